package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Tracks whether the device is charging, from the sticky battery-changed broadcast. */
public final class BatteryChargingTracker extends SourceKey {
    public BatteryChargingTracker(Context context, ServiceHelper taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Object compute() {
        Intent status = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return false;
        }
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public void start() {
        value = compute();
    }

    @Override
    public void stop() {
    }
}
