package unnamed;

/** A cascading menu popup; suppressed is raised while a submenu closes on its behalf. */
public final class CascadingPopup {
    public boolean suppressed;
}
