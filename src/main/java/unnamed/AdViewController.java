package unnamed;

/** Controls a native ad's views; viewState is the state of the views now bound (null when none). */
public final class AdViewController {
    public AdViewState viewState;
}
