package unnamed;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdListenerAdapter extends ki2 {
    public final byte kind;
    public final Object target;

    public AdListenerAdapter(ConsentAdController consentAdController) {
        this.kind = 0;
        this.target = consentAdController;
    }

    @Override
    public void q() {
    }

    @Override
    public final void r() {
        switch (this.kind) {
            case 0:
                ((ConsentAdController) this.target).pendingAd = null;
                return;
            default:
                uv3 listener = (uv3) this.target;
                oa3.d("#008 Must be called on the main UI thread.");
                eh4.c("Adapter called onAdOpened.");
                try {
                    ((bq3) listener.u).k();
                } catch (RemoteException e) {
                    eh4.i("#007 Could not call remote method.", e);
                }
        }
    }

    @Override
    public final void p() {
        switch (this.kind) {
            case 0:
                break;
            default:
                uv3 listener = (uv3) this.target;
                oa3.d("#008 Must be called on the main UI thread.");
                eh4.c("Adapter called onAdClosed.");
                try {
                    ((bq3) listener.u).c();
                } catch (RemoteException e) {
                    eh4.i("#007 Could not call remote method.", e);
                }
        }
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    public AdListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, gc1 listener) {
        this.kind = 1;
        this.target = listener;
    }
}
