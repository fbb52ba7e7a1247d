package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

/**
 * Sort key of a draft folder: the newest modification time of anything inside it.
 */
public final class LastModifiedKey implements ToLongFunction {
    public final byte kind;

    public LastModifiedKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object file) {
        return DraftStore.lastModifiedRecursive((File) file);
    }
}
