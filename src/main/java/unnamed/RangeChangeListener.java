package unnamed;

/**
 * Told when the user has chosen a new range on a RangeSelectionView, in the view's own time
 * (microseconds from the start of what it shows).
 */
public interface RangeChangeListener {
    void onRangeChanged(long selectionStart, long selectionEnd);
}
