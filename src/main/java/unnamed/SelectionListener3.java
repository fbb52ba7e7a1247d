/*
 * Callback interface for the selection of an index and for an on/off toggle.
 */
package unnamed;

public interface SelectionListener3 {
    void onSelected(int index);

    void onToggled(boolean enabled);
}
