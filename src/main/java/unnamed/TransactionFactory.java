package unnamed;

import android.view.SurfaceControl;

public final class TransactionFactory {
    private TransactionFactory() {
    }

    public static SurfaceControl.Transaction obtain() {
        return new SurfaceControl.Transaction();
    }
}
