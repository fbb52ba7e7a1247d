/*
 * Callback given a player plus four integers, registered through setOnInfoListener.
 */
package app.player;

public interface InfoListener {
    void onInfo(MediaPlayer2 mp, int code, int pos, int total, int error);
}
