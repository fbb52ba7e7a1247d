/*
 * Splits a character sequence into an Iterator of pieces according to a SplitterConfig.
 */
package unnamed;

import java.util.Iterator;

public interface TokenSplitter {
    Iterator split(SplitterConfig separator, CharSequence sequence);
}
