/*
 * Creates a rewarded ad object for one ad unit and request by three routes overriding
 * AdLoaderBase: a fallback that reports the rewarded format unavailable, a creator instantiated by
 * class name through ClockSource, and a RemoteCreator passed in. Both remote routes wrap the
 * context in a MediaViewHolder before handing it over. Binder results are first checked for an
 * in-process implementation of the interface and otherwise wrapped in a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class RewardedAdLoader extends AdLoaderBase {
    public final Context context;
    public final String adUnitId;
    public final AdRequestData adRequest;

    public RewardedAdLoader(AdManager adManager, Context context, String adUnitId, AdRequestData request) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = request;
    }

    @Override
    public final Object createFallback() {
        AdManager.reportUnavailable(this.context, "rewarded");
        return new FallbackAd();
    }

    @Override
    public final Object createRemote() {
        Context ctx = this.context;
        String unit = this.adUnitId;
        AdRequestData request = this.adRequest;
        MediaViewHolder wrap = new MediaViewHolder(ctx);
        Exception ex = null;
        try {
            RemoteAdCreator creator;
            try {
                // Any exception while obtaining the creator, including a failed cast, becomes a
                // RemoteFailure so it is logged with the other remote errors below.
                IBinder creatorBinder = (IBinder) ClockSource.forContext(ctx).instantiate("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
                if (creatorBinder == null) {
                    creator = null;
                } else {
                    // queryLocalInterface yields the object itself when the creator lives in this
                    // process; otherwise a RemoteAdCreator proxy is built over the binder with
                    // this descriptor.
                    IInterface found = creatorBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                    if (found instanceof RemoteAdCreator) {
                        creator = (RemoteAdCreator)found;
                    } else {
                        creator = new RemoteAdCreator(creatorBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", (byte) 4);
                    }
                }
            } catch (Exception e) {
                // Any failure while loading the creator is reported as a remote failure
                throw new RemoteFailure(e);
            }
            IBinder adBinder = creator.createRewardedAd(wrap, unit, request);
            if (adBinder == null) {
                // A null binder from the creator means no ad and is returned as null without
                // logging.
                return null;
            }
            IInterface adIface = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            if (adIface instanceof RewardedAd) {
                return (RewardedAd)adIface;
            }
            return new RewardedAdProxy(adBinder);
        } catch (RemoteFailure e) {
            ex = e;
        } catch (RemoteException e) {
            ex = e;
        }
        // Both failure kinds end here: the error is logged and null is returned, so callers see
        // the same result as a missing ad.
        Logger2.logError("#007 Could not call remote method.", ex);
        return null;
    }

    @Override
    public final Object createFromCreator(RemoteCreator remoteCreator) {
        MediaViewHolder wrap = new MediaViewHolder(this.context);
        String unitId = this.adUnitId;
        AdRequestData request = this.adRequest;
        // Unlike createRemote, this call is not wrapped in a try, so anything it throws reaches
        // the caller.
        return remoteCreator.newRewardedAd(wrap, unitId, request, 263305000);
    }
}
