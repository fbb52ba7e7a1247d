/*
 * Lazily splits a character sequence into strings. Each piece is trimmed with the configured
 * CharMatcher, empty pieces can be skipped, and a piece limit can make the last piece take the
 * rest. Subclasses choose break points by overriding findSeparator and separatorStart. hasNext
 * computes and caches one piece at a time, next hands it out, and state records whether a value is
 * ready, must be computed, or the input is exhausted.
 */
package unnamed;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

public abstract class SplitIterator implements Iterator {
    public String nextValue;
    /**
     * 1 means nextValue is ready, 2 that the next piece must be computed, 3 that the input is
     * exhausted, and 4 that a computation is in progress.
     */
    public byte state = 2;
    /**
     * Start of the unread input, or -1 once the end has been consumed.
     */
    public int offset = 0;
    public final CharMatcher trimmer;
    public final boolean omitEmptyStrings;
    /**
     * Pieces allowed before the final one swallows the rest of the input. Integer.MAX_VALUE means
     * there is in practice no limit.
     */
    public int limit;
    public final CharSequence sequence;

    public SplitIterator(final SplitterConfig splitterConfig, final CharSequence sequence) {
        this.trimmer = (CharMatcher) splitterConfig.trimmerMatcher;
        this.omitEmptyStrings = splitterConfig.omitEmpty;
        this.limit = Integer.MAX_VALUE;
        this.sequence = sequence;
    }

    // Splits into chunks of 4000 characters by default
    public int findSeparator(final int start) {
        final int end = start + 4000;
        // Returns -1 when no more than 4000 characters remain after start, which marks the final
        // chunk.
        if (end < this.sequence.length()) {
            return end;
        }
        return -1;
    }

    /**
     * Gives where the next piece starts after a separator found at position. The default means
     * separators have zero width.
     */
    public int separatorStart(final int position) {
        return position;
    }

    @Override
    public final boolean hasNext() {
        Assertions.checkState(this.state != 4);
        final int n = this.state - 1;
        String nextValue = null;
        if (n == 0) {
            return true;
        }
        if (n == 2) {
            return false;
        }
        // Marks a computation in progress until a piece or the end is found.
        this.state = 4;
        int start = this.offset;
        while (true) {
            final int offset = this.offset;
            if (offset == -1) {
                this.state = 3;
                break;
            }
            int end = this.findSeparator(offset);
            final CharSequence sequence = this.sequence;
            int next;
            if (end == -1) {
                end = sequence.length();
                this.offset = -1;
                next = -1;
            }
            else {
                next = this.separatorStart(end);
                this.offset = next;
            }
            // An empty match right at the piece start is skipped by advancing one character.
            // offset becomes -1 once it passes the end of the input.
            if (next == start) {
                ++next;
                this.offset = next;
                if (next > sequence.length()) {
                    this.offset = -1;
                }
                continue;
            }
            final CharMatcher trimmer = this.trimmer;
            // Trimming moves start and end inward without crossing, so a piece made only of
            // trimmable characters becomes empty.
            while (start < end && trimmer.matches(sequence.charAt(start))) {
                ++start;
            }
            while (end > start && trimmer.matches(sequence.charAt(end - 1))) {
                --end;
            }
            // When omitEmptyStrings is set, empty pieces are dropped and the search resumes from
            // offset. If offset is already -1, the loop ends in state 3.
            if (this.omitEmptyStrings && start == end) {
                start = this.offset;
                continue;
            }
            final int limit = this.limit;
            // On the last allowed piece, the rest of the input from start is taken and only its
            // end is trimmed again. With comma separators, limit 2 on "a,b,c" yields "a" and then
            // "b,c".
            if (limit == 1) {
                end = sequence.length();
                this.offset = -1;
                while (end > start && trimmer.matches(sequence.charAt(end - 1))) {
                    --end;
                }
            }
            else {
                this.limit = limit - 1;
            }
            nextValue = sequence.subSequence(start, end).toString();
            break;
        }
        this.nextValue = nextValue;
        // Returns false with nextValue null when the end is reached without a piece.
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // Setting state to 2 makes the following hasNext compute a fresh piece. Clearing
            // nextValue stops the iterator from keeping the returned string.
            this.state = 2;
            final String nextValue = this.nextValue;
            this.nextValue = null;
            return nextValue;
        }
        ContextChecker.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
