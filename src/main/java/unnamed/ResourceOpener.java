/*
 * Declares a closeable source that opens a named resource as a RowCursor.
 */
package unnamed;

public interface ResourceOpener extends AutoCloseable {
    RowCursor openResource(String str);
}
