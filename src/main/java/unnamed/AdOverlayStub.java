/*
 * Routes incoming binder calls for the ad overlay interface, named by the descriptor passed to
 * StubBase, to abstract lifecycle callbacks that subclasses implement. dispatchTransaction reads
 * each call's arguments from the parcel in the order the caller wrote them, then rejects leftover
 * data. It then invokes the matching callback and writes a no-exception header, plus a result for
 * codes 6 and 11. Codes it does not recognize return false and leave the reply untouched.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AdOverlayStub extends StubBase implements ServiceCallbacks {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Each handled code ends by reaching the final return true; only the default branch
        // reports the call as unhandled.
        switch (code) {
            case 1: {
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
                // Checked after every argument is read, so a parcel carrying more data than this
                // code expects is rejected before the callback runs.
                ParcelUtil.enforceNoDataAvail(parcel);
                onRestoreState(bundle);
                reply.writeNoException();
                break;
            }
            case 2:
                onPause();
                reply.writeNoException();
                break;
            case 3:
                onBackPressed();
                reply.writeNoException();
                break;
            case 4:
                onDestroy();
                reply.writeNoException();
                break;
            case 5:
                onDestroyView();
                reply.writeNoException();
                break;
            case 6: {
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                onSaveState(bundle);
                reply.writeNoException();
                // The same Bundle instance is written back after onSaveState, so whatever the
                // callback stored in it travels to the caller after the no-exception header.
                ParcelUtil.writeParcelable(reply, bundle);
                break;
            }
            case 7:
                onResume();
                reply.writeNoException();
                break;
            case 8:
                onCreate();
                reply.writeNoException();
                break;
            case 9:
                onStop();
                reply.writeNoException();
                break;
            case 10:
                onLowMemory();
                reply.writeNoException();
                break;
            case 11: {
                // The boolean travels as an int, 1 for true and 0 for false, written after the
                // header.
                int foreground = isInForeground() ? 1 : 0;
                reply.writeNoException();
                ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
                reply.writeInt(foreground);
                break;
            }
            case 12: {
                // Reads must match the sender's write order: request code, result code, then the
                // Intent.
                int requestCode = parcel.readInt();
                int resultCode = parcel.readInt();
                Intent data = (Intent) ParcelUtil.readParcelable(parcel, Intent.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                onActivityResult(requestCode, resultCode, data);
                reply.writeNoException();
                break;
            }
            case 13: {
                IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(parcel);
                reply.writeNoException();
                break;
            }
            case 14:
                onStart();
                reply.writeNoException();
                break;
            case 15: {
                // Arguments arrive as request code, permission names, then grant results, in that
                // order.
                int requestCode = parcel.readInt();
                String[] createStringArray = parcel.createStringArray();
                int[] createIntArray = parcel.createIntArray();
                ParcelUtil.enforceNoDataAvail(parcel);
                onRequestPermissionsResult(requestCode, createStringArray, createIntArray);
                reply.writeNoException();
                break;
            }
            default:
                // A false return leaves the unknown code for the caller to handle.
                return false;
        }
        return true;
    }
}
