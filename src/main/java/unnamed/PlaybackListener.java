package unnamed;

/** What the cutter's preview controller reports back to its view model. */
public interface PlaybackListener {
    void onLoadFailed();

    void onPlaybackChanged(boolean playing);

    void onDecodeFinished();
}
