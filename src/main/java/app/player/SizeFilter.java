/*
 * Takes a width and height, returns a boolean; registered as the video-size listener.
 */
package app.player;

public interface SizeFilter {
    boolean accept(int width, int height);
}
