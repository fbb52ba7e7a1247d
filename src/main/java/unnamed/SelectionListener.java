/*
 * Callback pair for reacting to a selection change and to a reset.
 */
package unnamed;

public interface SelectionListener {
    void onSelectionChanged();

    void reset();
}
