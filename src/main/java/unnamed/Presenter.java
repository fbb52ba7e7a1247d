package unnamed;

/** Presents a view model's value as it changes; observed like any ResultCallback8. */
public interface Presenter extends ResultCallback8 {
}
