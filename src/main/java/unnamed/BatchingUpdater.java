package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Gathers consecutive updates of one type (1 insert, 2 remove, 3 change) into one range call
 * before it hands them to the wrapped callback; flush sends the pending one.
 */
public final class BatchingUpdater {
    public final ListUpdateCallback wrapped;
    public int pendingType;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload;

    public BatchingUpdater(ListUpdateCallback wrapped) {
        this.wrapped = wrapped;
    }

    public void flush() {
        switch (pendingType) {
            case 1:
                wrapped.onInserted(pendingPosition, pendingCount);
                break;
            case 2:
                wrapped.onRemoved(pendingPosition, pendingCount);
                break;
            case 3:
                wrapped.onChanged(pendingPosition, pendingCount, pendingPayload);
                break;
            default:
                break;
        }
        pendingPayload = null;
        pendingType = 0;
    }

    public void move(int fromPosition, int toPosition) {
        flush();
        wrapped.onMoved(fromPosition, toPosition);
    }

    /** Joins a change that overlaps or touches the pending change with the same payload. */
    public void change(int position, int count, Object payload) {
        if (pendingType == 3 && position <= pendingPosition + pendingCount
                && position + count >= pendingPosition && pendingPayload == payload) {
            int end = Math.max(pendingPosition + pendingCount, position + count);
            pendingPosition = Math.min(position, pendingPosition);
            pendingCount = end - pendingPosition;
            return;
        }
        flush();
        pendingPosition = position;
        pendingCount = count;
        pendingPayload = payload;
        pendingType = 3;
    }
}
