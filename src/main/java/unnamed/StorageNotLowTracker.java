package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tracks whether device storage is not low, from the sticky storage-low / storage-ok broadcasts. */
public final class StorageNotLowTracker extends SourceKey {
    public StorageNotLowTracker(Context context, ServiceHelper taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Object compute() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        Intent intent = appContext.registerReceiver(null, filter);
        // No sticky broadcast, or the last one said storage is fine, counts as not low.
        return intent == null || intent.getAction() == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
    }

    @Override
    public void start() {
        value = compute();
    }

    @Override
    public void stop() {
    }
}
