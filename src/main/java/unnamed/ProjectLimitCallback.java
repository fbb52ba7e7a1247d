package unnamed;

/** Told, on the main thread, how many drafts are stored. */
public interface ProjectLimitCallback {
    void onDraftCount(int count);
}
