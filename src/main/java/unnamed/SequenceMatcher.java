/*
 * Checks a start-to-end range of a sequence with an extractor, and supplies a value.
 */
package unnamed;

public interface SequenceMatcher {
    boolean matches(CharSequence seq, int start, int end, KeyExtractor extractor);

    Object getValue();
}
