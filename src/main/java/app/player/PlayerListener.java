/*
 * No-argument callback that MediaPlayer2 takes as its completion listener.
 */
package app.player;

public interface PlayerListener {
    void onEvent();
}
