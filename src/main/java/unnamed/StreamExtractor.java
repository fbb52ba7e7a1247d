/*
 * Contract for a media extractor: sniff checks whether the input matches, init attaches the
 * output, read consumes input, seek repositions and release frees resources. getDetails defaults
 * to an empty list.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface StreamExtractor {
    default List getDetails() {
        SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
        return ArraySequence.EMPTY;
    }

    boolean sniff(ExtractorInput extractorInput) throws IOException;

    void release();

    void init(ExtractorOutput extractorOutput);

    int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);
}
