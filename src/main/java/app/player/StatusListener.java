/*
 * Receives a PlayerStatus value; registered through MediaPlayer2's setOnStatusListener.
 */
package app.player;

import app.status.PlayerStatus;

public interface StatusListener {
    void onStatusChanged(PlayerStatus status);
}
