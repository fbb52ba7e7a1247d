/*
 * Receives events as an EventHandler and, while a weakly held AppComponents is still alive, marks
 * the event on its source and, when the configured event flag is on, records it on its receiver,
 * with an extra record when the map holds a non-empty "sccg" value. Mode 0 limits this to events
 * whose "eventName" is "_ac"; any other mode handles every event.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class EventForwarder implements EventHandler {
    public final WeakReference forwarderRef;
    public final byte mode;

    /**
     * Every mode value stores the same weak reference; mode only changes the filtering in
     * handleEvent.
     */
    public EventForwarder(AppComponents components, byte mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.forwarderRef = new WeakReference(components);
                return;
            default:
                this.forwarderRef = new WeakReference(components);
                return;
        }
    }

    @Override // unnamed.EventHandler
    public final void handleEvent(Object obj, Map map) {
        byte b = this.mode;
        Reference reference = this.forwarderRef;
        switch (b) {
            case 0:
                AppComponents appComponents2 = (AppComponents) reference.get();
                if (appComponents2 != null) {
                    EventReceiver receiver = appComponents2.receiver;
                    // Calling equals on the literal keeps a missing or null eventName from
                    // throwing; the map itself must be non-null.
                    if ("_ac".equals(map.get("eventName"))) {
                        // markEvent runs before the flag check, so it happens even when recording
                        // is switched off.
                        appComponents2.source.markEvent();
                        if (((Boolean) ConfigHolder.instance.flags.get(FlagKeys.eventFlag)).booleanValue()) {
                            receiver.recordEvent();
                            // TextUtils.isEmpty treats a missing key (null) and an empty value
                            // alike, so recordExtra runs only for a non-empty "sccg"; recordEvent
                            // has already run either way.
                            if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                                receiver.recordExtra();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AppComponents appComponents = (AppComponents) reference.get();
                if (appComponents != null) {
                    EventReceiver receiver2 = appComponents.receiver;
                    appComponents.source.markEvent();
                    if (((Boolean) ConfigHolder.instance.flags.get(FlagKeys.eventFlag)).booleanValue()) {
                        receiver2.recordEvent();
                        if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            receiver2.recordExtra();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
