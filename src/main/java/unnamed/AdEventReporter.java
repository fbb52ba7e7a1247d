/*
 * Sends an ad event report through the AppServices reporter and then calls the event listener, in
 * reaction to result callbacks. The report combines the stored context, config and webView with
 * the request's g value, the signal bundle, its d field and a visibility check made at report
 * time. A ServiceRequest error always runs reportAndClose, while the String and ServiceError
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;

public final class AdEventReporter implements ResultListener2, mb4 {
    public final ti4 eventListener;
    public final vx4 webView;
    public final tv4 adRequest;
    public final HeaderSource config;
    public final Context context;
    public final ij4 visibilityChecker;
    public final t36 signalBundle;

    public AdEventReporter(
            Context context,
            tv4 adRequest,
            HeaderSource config,
            t36 signalBundle,
            ti4 eventListener,
            vx4 webView,
            ij4 visibilityChecker) {
        this.context = context;
        this.adRequest = adRequest;
        this.config = config;
        this.signalBundle = signalBundle;
        this.eventListener = eventListener;
        this.webView = webView;
        this.visibilityChecker = visibilityChecker;
    }

    // reports the event when the flag is on, then always notifies the listener
    public final void reportAndClose() {
        FlagKey flag = FlagKeys.Z4;
        if (((Boolean) ConfigHolder.e.c.a(flag)).booleanValue()) {
            String requestValue = adRequest.g;
            rw3 signals = signalBundle.n();
            vt reporter = AppServices.B.k;
            boolean visible = visibilityChecker.f();
            reporter.s(context, config, false, signals, signals.d, requestValue, null, webView, null, null, visible);
        }
        eventListener.a();
    }

    @Override
    public final void onError(ServiceRequest request) {
        reportAndClose();
    }

    @Override
    public final void onError(String error) {
    }

    @Override
    public final void onResult(ServiceError error) {
    }

    @Override
    public final void onShown(ec3 exception) {
        FlagKey flag = FlagKeys.a5;
        // Two flags are in play here: a5 gates this call and Z4 gates the report inside
        // reportAndClose, so a shown event is reported only when both are true, and the listener
        // is still called when only a5 is true.
        if (((Boolean) ConfigHolder.e.c.a(flag)).booleanValue()) {
            reportAndClose();
        }
    }
}
