package unnamed;

/** Asked to refresh an icon's description. */
public interface DialogListener {
    void refreshDescription();
}
