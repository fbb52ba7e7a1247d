/*
 * Pairs an IntentFilter with a local BroadcastReceiver, plus registered and dead flags for its owner
 * to set.
 * toString gives forms such as "Receiver{r filter=f DEAD}".
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public boolean registered;
    public boolean dead;
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        // 128 is the starting capacity, which grows if the text is longer.
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
