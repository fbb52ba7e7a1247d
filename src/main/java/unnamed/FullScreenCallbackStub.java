/*
 * Binder stub registered under the full-screen content callback descriptor. It turns incoming
 * transactions into calls forwarded to a ParcelUtil, and a null callback makes every forward a
 * no-op.
 */
package unnamed;

import android.os.Parcel;

public final class FullScreenCallbackStub extends StubBase implements AdCallbackInterface {
    public final ParcelUtil callback;

    public FullScreenCallbackStub(ParcelUtil callback) {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Code 1 reads an AdEvent, 2 dismisses and 3 shows. Codes 4 and 5 are acknowledged with no
        // action, and any other code returns false without touching the reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                    }
                }
                else {
                    this.onShown();
                }
            }
            else {
                this.onDismissed();
            }
        }
        else {
            AdEvent event = (AdEvent) ParcelUtils.readTyped(data, AdEvent.CREATOR);
            ParcelUtils.finishRead(data);
            this.onMetadataChanged(event);
        }

        // Every handled code writes the no-exception header to the reply before returning true.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onDismissed() {
        ParcelUtil callback = this.callback;
        if (callback != null) {
            callback.notifyDismissed();
        }
    }

    /**
     * Impression and paid events are accepted but do nothing.
     */
    @Override
    public final void onImpression() {
    }

    @Override
    public final void onMetadataChanged(AdEvent event) {
        ParcelUtil callback = this.callback;
        if (callback != null) {
            event.getDetails();
            callback.notifyMetadataChanged();
        }
    }

    @Override
    public final void onPaidEvent() {
    }

    @Override
    public final void onShown() {
        ParcelUtil callback = this.callback;
        if (callback != null) {
            callback.notifyShown();
        }
    }
}
