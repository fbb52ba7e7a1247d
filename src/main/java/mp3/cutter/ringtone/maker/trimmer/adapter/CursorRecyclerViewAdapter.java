/*
 * A base RecyclerView adapter that reads its rows from a Cursor. Subclasses implement the
 * three-argument onBindViewHolder and receive the cursor already moved to the row. The dataValid
 * flag is set from whether a cursor is present and then flipped by a DataSetObserver on the
 * cursor. Each change refreshes the whole list, and changeCursor swaps in a new cursor and closes
 * the old one.
 */
package mp3.cutter.ringtone.maker.trimmer.adapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DataSetObserver observer;
    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;

    CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        // In the constructor a missing "_id" column gives -1, whereas changeCursor uses
        // getColumnIndexOrThrow and throws instead.
        rowIdColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;

        observer = new CursorObserver();
        if (this.cursor != null) {
            // The observer is registered only on a non-null cursor, and changeCursor moves it from
            // the old cursor to the new one.
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {

        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row's "_id" value serves as the item id; 0 is returned when the data is invalid or
        // the position cannot be reached.
        if (dataValid && cursor != null) {
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * This must only be called while the data is valid and the position lies within the cursor;
     * otherwise it throws IllegalStateException.
     */
    @Override public void onBindViewHolder(VH holder, int position) {
        if (dataValid) {
            if (!cursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
        } else {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        onBindViewHolder(holder, cursor, position);
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

    /**
     * Passing the current cursor again does nothing and does not close it. Otherwise the adapter
     * takes ownership of the new cursor and closes the old one only after the switch and the
     * refresh.
     */
    public void changeCursor(Cursor cursor) {

        Cursor deleteCursor = null;
        if (cursor != this.cursor) {
            deleteCursor = this.cursor;
            if (deleteCursor != null && observer != null) {
                deleteCursor.unregisterDataSetObserver(observer);
            }
            this.cursor = cursor;
            if (cursor != null) {
                if (observer != null) {
                    cursor.registerDataSetObserver(observer);
                }
                rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                dataValid = true;
                notifyDataSetChanged();
            } else {
                rowIdColumn = -1;
                dataValid = false;
                notifyDataSetChanged();
                //There is no notifyDataSetInvalidated() method in RecyclerView.Adapter
            }
        }
        if (deleteCursor != null) {
            deleteCursor.close();
        }

    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are always switched on whatever the argument says, so every row's "_id" must
        // be unique.
        super.setHasStableIds(true);
    }

    private final class CursorObserver extends DataSetObserver {
        @Override public void onChanged() {
            super.onChanged();
            // A change notification from the cursor marks the data usable again and rebinds all
            // rows.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override public void onInvalidated() {
            super.onInvalidated();
            // Once the cursor is invalidated, the item count drops to 0 and binding would throw
            // until valid data returns.
            dataValid = false;
            notifyDataSetChanged();
            //There is no notifyDataSetInvalidated() method in RecyclerView.Adapter
        }
    }
}
