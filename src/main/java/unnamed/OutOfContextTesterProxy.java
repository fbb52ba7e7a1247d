/*
 * Client-side binder proxy for the interface named by the descriptor string. invokeTester writes a
 * string and two wrapped objects into a parcel and sends it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OutOfContextTesterProxy extends BaseProxy implements OutOfContextTester {
    public OutOfContextTesterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester", (byte) 4);
    }

    @Override // unnamed.OutOfContextTester
    public final void invokeTester(String str, IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2) {
        Parcel data = obtainData();
        data.writeString(str);
        // The write order has to match the order the receiving side reads: the string, then the
        // two wrappers.
        ParcelUtil.writeStrongInterface(data, objectWrapper);
        ParcelUtil.writeStrongInterface(data, objectWrapper2);
        sendTransaction(data, 1);
    }
}
