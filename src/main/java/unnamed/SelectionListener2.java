/*
 * Single-method callback interface that receives a chosen Clip.
 */
package unnamed;

/**
 * Callback that receives a clip.
 */

public interface SelectionListener2 {
    void onItemPicked(Clip clip);
}
