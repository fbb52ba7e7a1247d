/*
 * Callback handed the MediaPlayer2 instance, registered through setOnPreparedListener.
 */
package app.player;

public interface PreparedListener {
    void onPrepared(MediaPlayer2 mediaPlayer);
}
