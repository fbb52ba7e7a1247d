package unnamed;

/**
 * {@link SplitIterator} subclass that adds nothing of its own.
 */
public final class SimpleSplitIterator extends SplitIterator {

	/**
	 * @param splitter the split strategy.
	 * @param sequence the input text to iterate.
	 */
	public SimpleSplitIterator(SplitterConfig splitter, CharSequence sequence) {
		super(splitter, sequence);
	}
}
