/*
 * Serves an app-install native ad to a remote caller over Binder. dispatchTransaction maps each
 * transaction code to one piece of ad data or one action, and writes the answer into the reply
 * parcel. Values come from the NativeAdAssets, the NativeAdEngine listener or the headline given
 * at construction. Every handled code writes the no-exception header before any payload, which is
 * the order a Binder proxy reads them in.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public final class NativeAppInstallAdStub extends BinderStub implements IInterface {

    public final String headline;
    public final NativeAdEngine listener;
    public final NativeAdAssets adData;

    public NativeAppInstallAdStub(String headline, NativeAdEngine listener, NativeAdAssets adData) {
        // The descriptor string names the remote interface this stub answers for.
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
        this.headline = headline;
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        NativeAdEngine listener = this.listener;
        NativeAdAssets adData = this.adData;
        switch (code) {
            case 2: {
                // The listener is wrapped so it can be sent as a strong binder interface.
                WrappedObject wrapper = new WrappedObject(listener);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, wrapper);
                break;
            }
            case 3: {
                // Text codes 3, 5 and 7 return the title, body and action text through the ad
                // data's getters.
                String text = adData.getTitleText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            }
            case 4: {
                List images;
                // Plain fields of the ad data are read under its monitor, while the codes that use
                // getters call them without taking that lock here.
                synchronized (adData) {
                    images = adData.images;
                }
                reply.writeNoException();
                reply.writeList(images);
                break;
            }
            case 5: {
                String text = adData.getBodyText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            }
            case 6: {
                IconImage icon;
                synchronized (adData) {
                    icon = adData.icon;
                }
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, icon);
                break;
            }
            case 7: {
                String text = adData.getActionText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            }
            case 8: {
                double rating;
                synchronized (adData) {
                    rating = adData.starRating;
                }
                reply.writeNoException();
                reply.writeDouble(rating);
                break;
            }
            case 9: {
                String store;
                synchronized (adData) {
                    // Store and price come from the string assets under fixed keys, and are read
                    // inside the lock.
                    store = adData.getStringAsset("store");
                }
                reply.writeNoException();
                reply.writeString(store);
                break;
            }
            case 10: {
                String price;
                synchronized (adData) {
                    price = adData.getStringAsset("price");
                }
                reply.writeNoException();
                reply.writeString(price);
                break;
            }
            case 11: {
                Bundle extras = adData.getExtras();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, extras);
                break;
            }
            case 12: {
                // Code 12 releases the listener and replies with only the header.
                listener.release();
                reply.writeNoException();
                break;
            }
            case 13: {
                VideoControllerHandle video = adData.getVideoHandle();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, video);
                break;
            }
            case 14: {
                // Codes 14 to 16 read one Bundle argument and then require that no data is left in
                // the request parcel before acting on it.
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                // The delegate call is made while holding the listener's monitor; code 15 calls
                // acceptBundle without taking it.
                synchronized (listener) {
                    listener.delegate.applyBundle(bundle);
                }
                reply.writeNoException();
                break;
            }
            case 15: {
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                // The boolean result goes back as an int: 1 for accepted and 0 otherwise.
                int accepted = listener.acceptBundle(bundle) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(accepted);
                break;
            }
            case 16: {
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                synchronized (listener) {
                    listener.delegate.forwardBundle(bundle);
                }
                reply.writeNoException();
                break;
            }
            case 17: {
                ImageSourceHandle source = adData.getImageSource();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, source);
                break;
            }
            case 18: {
                ObjectHandle view;
                synchronized (adData) {
                    view = adData.wrappedView;
                }
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, view);
                break;
            }
            case 19: {
                // Returns the headline passed to the constructor, not a value read from the ad
                // data.
                String headline = this.headline;
                reply.writeNoException();
                reply.writeString(headline);
                break;
            }
            default:
                // Unknown codes, including 1 and anything above 19, return false without writing
                // to the reply.
                return false;
        }
        return true;
    }
}
