/*
 * Binder client for the IAttributionInfo interface. Each getter sends a parcel from obtainParcel
 * with its own transaction code, 3 for getEntries and 2 for getSessionId, then reads the reply and
 * recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

public final class AttributionInfoProxy extends BaseProxy implements IRemoteSessionService {
    public AttributionInfoProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo", (byte) 4);
    }

    @Override
    public final ArrayList getEntries() {
        final Parcel reply = this.transactAndRead(this.obtainParcel(), 3);
        // The ParcelUtils class loader is used to unmarshal the list elements.
        final ArrayList entries = reply.readArrayList(ParcelUtils.CLASS_LOADER);
        // The reply is recycled only after the value is read, because reading a recycled parcel is
        // invalid.
        reply.recycle();
        return entries;
    }

    @Override
    public final String getSessionId() {
        final Parcel reply = this.transactAndRead(this.obtainParcel(), 2);
        final String string2 = reply.readString();
        reply.recycle();
        return string2;
    }
}
