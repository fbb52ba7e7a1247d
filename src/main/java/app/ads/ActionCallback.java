package app.ads;

/** Told when a song action from a list or its selection has been handled, so the caller can end its mode. */
public interface ActionCallback {
    void finishActionMode();
}
