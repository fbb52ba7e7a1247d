/*
 * Splits a CharSequence into lines on demand, treating a lone LF, a lone CR or a CR LF pair as one
 * line break, and leaves the breaks out of the returned strings. hasNext scans from position to
 * the next break and caches where the line ends and how long the break is; next returns that slice
 * and moves position past the break. A state byte records whether a line is pending, so repeated
 * hasNext calls don't rescan. The last line is always returned, even when it is empty, so a text
 * ending in a break yields a final empty string.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator {
    /**
     * 0 means no line has been scanned yet, 1 means a line is ready, and 2 means iteration has
     * ended.
     */
    public byte state;
    public final CharSequence text;
    public int position;
    public int lineEnd;
    /**
     * Despite its name, this holds the length of the break after the pending line (1 or 2). It is
     * -1 once a line was found with no break after it, and starts at 0 so the first scan proceeds.
     */
    public int nextLineStart;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        byte current = this.state;
        if (current == 0) {
            int separator = this.nextLineStart;
            // A negative value means the previous line reached the end of the text, so nothing is
            // left.
            if (separator < 0) {
                this.state = (byte) 2;
                return false;
            }
            CharSequence charSequence = this.text;
            int separatorLength = -1;
            // If no break is found, the line runs to the end of the text and separatorLength stays
            // at -1.
            int length = charSequence.length();
            int index = this.position;
            int end = charSequence.length();
            while (true) {
                if (index >= end) {
                    break;
                }
                char charAt = charSequence.charAt(index);
                if (charAt != '\n' && charAt != '\r') {
                    index++;
                    continue;
                }
                length = index;
                // "\r\n" counts as one two-character line break
                separatorLength = (charAt != '\r' || index + 1 >= charSequence.length() || charSequence.charAt(index + 1) != '\n') ? 1 : 2;
                break;
            }
            this.state = (byte) 1;
            this.nextLineStart = separatorLength;
            this.lineEnd = length;
            return true;
        }
        // While a line is pending this returns true without rescanning; after the end it keeps
        // returning false.
        return current == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.state = (byte) 0;
            int start = this.position;
            // Example: for a, CR, LF, b, the first line ends at 1 with a break of length 2, so
            // position moves to 3 and "a" is returned. The next scan finds no break, returns "b"
            // and marks the end.
            this.position = this.lineEnd + this.nextLineStart;
            return this.text.subSequence(start, this.lineEnd).toString();
        }
        // No line remains here. ContextChecker.noSuchElement is called, and null is returned if
        // that call completes.
        ContextChecker.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Lines are only read from the text, so removal is rejected.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
