/*
 * Takes two integer codes and returns a boolean; registered through setOnErrorListener.
 */
package app.player;

public interface ErrorFilter {
    boolean accepts(int what, int extra);
}
