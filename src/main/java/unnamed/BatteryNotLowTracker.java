package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Tracks whether the battery is not low: charging, or above 15 percent. */
public final class BatteryNotLowTracker extends SourceKey {
    public BatteryNotLowTracker(Context context, ServiceHelper taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Object compute() {
        Intent status = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return false;
        }
        int plugged = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        float level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return plugged == BatteryManager.BATTERY_STATUS_CHARGING || level > 0.15f;
    }

    @Override
    public void start() {
        value = compute();
    }

    @Override
    public void stop() {
    }
}
