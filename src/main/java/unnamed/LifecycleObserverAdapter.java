/*
 * Forwards lifecycle events to the ConsentAdController stored as the holder's delegate. Destroy
 * calls the controller's destroy; pause and resume pause or resume its ad view.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.BaseAdView;

public final class LifecycleObserverAdapter implements DefaultLifecycleObserver {
    public final PurchaseCallback holder;

    public LifecycleObserverAdapter(PurchaseCallback holder) {
        this.holder = holder;
    }

    /**
     * Unlike pause and resume, destroy does not catch failures here, so they propagate to the
     * caller.
     */
    @Override
    public final void onDestroy(LifecycleOwner stateObservable) {
        ((ConsentAdController) this.holder.delegate).destroy();
    }

    @Override
    public final void onPause(LifecycleOwner stateObservable) {
        // The controller's origin is cast to BaseAdView. A non-BaseAdView origin throws
        // ClassCastException, which is caught and printed like any other failure, and a null
        // origin does nothing.
        ConsentAdController controller = (ConsentAdController) this.holder.delegate;
        try {
            BaseAdView pausable = (BaseAdView) controller.origin;
            if (pausable != null) {
                pausable.pause();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume(LifecycleOwner stateObservable) {
        ConsentAdController controller = (ConsentAdController) this.holder.delegate;
        try {
            BaseAdView pausable = (BaseAdView) controller.origin;
            if (pausable != null) {
                pausable.resume();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
