package app.media.files;

/** Told when a menu action on the selected files has been handled, so the caller can end its action mode. */
public interface ActionCallback {
    void finishActionMode();
}
