/*
 * Single callback that receives a boolean whenever the auto setting changes.
 */
package unnamed;

public interface StateListener {
    void onAutoChanged(boolean auto);
}
