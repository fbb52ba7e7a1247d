/*
 * Adapts ad callbacks for two kinds of receiver, chosen by constructor. Kind 0 holds an
 * AdLoaderClient, an ad unit id (kept in lock) and an AdHolder. On load it forwards the unit and
 * holder to the client, on failure it hands over the wrapped result, and it ignores the other
 * callbacks. Kind 1 holds an AdRequestHolder. On load or failure it first refreshes the holder's
 * ResultHandler from the remote InterstitialCallback, then forwards every event to the delegate
 * Callback under the lock.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Objects;

public final class CallbackProxy extends Callback {
    /**
     * 0 for the loader-client form and 1 for the request-holder form; every callback switches on
     * it.
     */
    public final byte kind;
    public final Object target;
    public Object delegate;
    /**
     * For kind 0 this is the ad unit id string, passed to requestAd; for kind 1 it is a fresh
     * monitor guarding reads of delegate.
     */
    public final Object lock;

    /**
     * Forwards load results for the given ad unit to an AdLoaderClient.
     */
    public CallbackProxy(AdLoaderClient client, String adUnitId, AdHolder listener) {
        kind = 0;
        lock = adUnitId;
        delegate = listener;
        // requireNonNull makes a null client fail here instead of at the first callback.
        target = Objects.requireNonNull(client);
    }
 
    /**
     * Updates the request holder's result and forwards callbacks to the delegate.
     */
    public CallbackProxy(AdRequestHolder holder) {
        // delegate starts null for this kind, so events are dropped until a Callback is assigned
        // to it.
        kind = 1;
        target = holder;
        lock = new Object();
    }
    
    @Override
	public void onAdClosed() {
        switch (kind) {
            case 1: {
                // delegate is read and null-checked inside the lock, so a callback that arrives
                // before a delegate is set is silently dropped.
                synchronized (lock) {
                    Callback holder = (Callback) delegate;
                    if (holder != null) {
                        holder.onAdClosed();
                    }
                }
            } break;
            default: break;
        }
	}
      
    @Override
    public void onAdImpression() {
        switch (kind) {
            case 1: {
                synchronized (lock) {
                    Callback holder = (Callback) delegate;
                    if (holder != null) {
                        holder.onAdImpression();
                    }
                }
            } break;
            default: break;
        }
    }
    
    @Override
    public void onAdOpened() {
        switch (kind) {
            case 1: {
                synchronized (lock) {
                    Callback holder = (Callback) delegate;
                    if (holder != null) {
                        holder.onAdOpened();
                    }
                }
            } break;
            default: break;
        }
    }
    
    @Override
    public void onAdClicked() {
        switch (kind) {
            case 1: {
                synchronized (lock) {
                    Callback holder = (Callback) delegate;
                    if (holder != null) {
                        holder.onAdClicked();
                    }
                }
            } break;
            default: break;
        }
    }
      

    /**
     * Passes the ad unit and listener to the client, or updates the holder's
     * result and forwards the callback to the delegate.
     */
    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0: {
                AdLoaderClient client = (AdLoaderClient) target;
                client.requestAd((String) lock, (AdHolder) delegate);
            } return;
            default: {
                AdRequestHolder holder = (AdRequestHolder) target;
                ResultHandler handler = holder.resultHandler;
                InterstitialCallback provider = holder.callback;
                AdResult result = null;
                // When the holder has no callback, or the remote call throws RemoteException, null
                // is passed to update; the error is logged and the delegate is still notified.
                if (provider != null) {
                    try {
                        result = provider.getResult();
                    } catch(RemoteException e) {
                        ErrorLogger.error("#007 Could not call remote method.", e);
                    }
                }
                // The result handler is updated before the delegate is notified.
                handler.update(result);
                synchronized (lock) {
                    Callback holder2 = (Callback) delegate;
                    if (holder2 != null) {
                        holder2.onAdLoaded();
                    }
                }
            } 
        }

    }
    
    /**
     * Hands the wrapped result to the client, or updates the holder's
     * result and forwards the callback to the delegate.
     */
    @Override
    public final void onAdFailedToLoad(Result result) {
        switch (kind) {
            case 0: {
                AdLoaderClient client = (AdLoaderClient) target;
                // The failure result passes through AdLoaderClient.wrapResult before delivery; the
                // AdHolder is not used on this path.
                client.deliverResult(AdLoaderClient.wrapResult(result));
            } return;
            default: {
                AdRequestHolder holder = (AdRequestHolder) target;
                ResultHandler handler = holder.resultHandler;
                InterstitialCallback provider = holder.callback;
                AdResult result2 = null;
                if (provider != null) {
                    try {
                        result2 = provider.getResult();
                    } catch(RemoteException e) {
                        ErrorLogger.error("#007 Could not call remote method.", e);
                    }
                }
                handler.update(result2);
                synchronized (lock) {
                    Callback holder2 = (Callback) delegate;
                    if (holder2 != null) {
                        // The delegate receives the original failure result, not the remote
                        // result2.
                        holder2.onAdFailedToLoad(result);
                    }
                }
            } 
        }
    }
}
