/*
 * Initialization listener for the mobile ads SDK that ignores the status it receives.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpListener2 implements OnInitializationCompleteListener {
    public NoOpListener2() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
