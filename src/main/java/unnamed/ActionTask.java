/*
 * Runs one of four jobs for a ServiceHost, chosen by the action byte: refreshing accessibility
 * state, binding a Custom Tabs service, registering an error listener with a dynamically loaded
 * flag retriever, or rechecking a stored flag against its permission. Each job reads the host's
 * context, config, flags client or request info. Shared process-wide state, such as the Custom
 * Tabs connection, the settings store and the permission checker, comes from AppServices.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

public final class ActionTask implements Runnable {
    public final byte action;
    public final ServiceHost host;

    public ActionTask(ServiceHost host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JobStatus jobStatus;
        byte action = this.action;
        ServiceHost host = this.host;
        // Actions 0, 1 and 2 have their own cases, and every other value runs the settings recheck
        // in default.
        switch (action) {
            case 0:
                AccessibilityUtils.refresh(host.context, true);
                return;
            case 1:
                AppServices appServices = AppServices.INSTANCE;
                CustomTabsConnection customTabsConnection = appServices.customTabsConnection;
                Context context = host.context;
                RuntimeConfig config = host.config;
                // getAndSet lets only the first run get past this point, even if that run then
                // returns without binding; later runs leave the stored context and config as they
                // are.
                if (!customTabsConnection.started.getAndSet(true)) {
                    customTabsConnection.context = context;
                    customTabsConnection.config = config;
                    // An existing client means a connection is already in place, so no second bind
                    // is made.
                    if (customTabsConnection.client != null) {
                        return;
                    }
                    if (context != null) {
                        String packageName = PackageNameResolver.resolve(context);
                        // A bind is made only when a provider package was resolved and it is not
                        // this app's own package; otherwise the task ends with nothing bound.
                        if (packageName != null && !packageName.equals(context.getPackageName())) {
                            customTabsConnection.appContext = context.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            // An empty package name leaves the intent implicit instead of pinning
                            // it to one package.
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            context.bindService(intent, customTabsConnection, 33);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DynamiteErrorListener errorListener = new DynamiteErrorListener("com.google.android.gms.ads.internal.report.IDynamiteErrorEventListener");
                FlagsClient flagsClient = host.flagsClient;
                flagsClient.getClass();
                Context flagsContext = flagsClient.context;
                try {
                    // The proxy class is loaded through ClockSource. Any failure there is wrapped
                    // as a ModuleLoadException, logged, and ends the task.
                    IBinder iBinder = (IBinder) ClockSource.load(flagsContext).instantiate("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
                    if (iBinder == null) {
                        jobStatus = null;
                    } else {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
                        // A binder in the same process returns its local FlagRetrieverProxy, which
                        // is used directly; a remote binder is wrapped in a new proxy for the same
                        // interface name.
                        if (queryLocalInterface instanceof FlagRetrieverProxy) {
                            jobStatus = (FlagRetrieverProxy) queryLocalInterface;
                        } else {
                            jobStatus = new FlagRetrieverProxy(iBinder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy", (byte) 4);
                        }
                    }
                } catch (Exception e) {
                    ModuleLoadException loadException = new ModuleLoadException(e);
                    Logger2.warn("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:".concat(String.valueOf(loadException.getMessage())));
                    return;
                }
                try {
                    Parcel request = jobStatus.obtainRequest();
                    // The error listener is written as a binder and sent as a one-way transaction
                    // with code 1, so the call does not wait for a reply; a RemoteException is
                    // only logged.
                    ParcelUtils.writeBinder(request, errorListener);
                    jobStatus.transactOneway(request, 1);
                    return;
                } catch (RemoteException e) {
                    Logger2.warn("Error calling setFlagsAccessedBeforeInitializedListener: ".concat(String.valueOf(e.getMessage())));
                    return;
                }
            default:
                AppServices appServices2 = AppServices.INSTANCE;
                SharedSettings settings = appServices2.settingsStore.getSettings();
                // awaitLoaded runs before each read so the flag is not taken from settings that
                // are still loading, and each read happens under the settings lock.
                settings.awaitLoaded();
                boolean flagEnabled;
                synchronized (settings.lock) {
                    flagEnabled = settings.flagEnabled;
                }
                if (flagEnabled) {
                    SharedSettings settings2 = appServices2.settingsStore.getSettings();
                    settings2.awaitLoaded();
                    String str;
                    synchronized (settings2.lock) {
                        str = settings2.flagValue;
                    }
                    // If the permission check fails for the stored value and the host's request
                    // data, the flag is turned off and its value cleared; a passing check leaves
                    // both unchanged.
                    if (appServices2.permissionChecker.check(host.context, str, host.requestInfo.data)) {
                        return;
                    }
                    appServices2.settingsStore.getSettings().setFlagEnabled(false);
                    appServices2.settingsStore.getSettings().setFlagValue("");
                    return;
                }
                return;
        }
    }
}
