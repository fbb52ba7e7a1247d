/*
 * Unifies binding statement parameters and reading result rows by column index; being
 * `AutoCloseable`, it fits try-with-resources.
 */
package unnamed;

public interface RowCursor extends AutoCloseable {
   void bindBlob(int index, byte[] value);

   String getString(int index);

   int getColumnCount();

   byte[] getBlob(int index);

   long getLong(int index);

   String getColumnName(int index);

   boolean moveToNext();

   void bindString(int index, String value);

   void bindLong(int index, long value);

   boolean isNull(int index);

   void bindNull(int index);

   void reset();
}
