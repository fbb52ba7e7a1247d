/*
 * Bundles several signal sources into one class, choosing the behaviour by the kind byte in both
 * getSignal and getSignalId. The three Object fields hold different types per kind and are cast
 * where each branch uses them, so the constructor arguments must match the branch that kind
 * selects. Every branch returns a future: kinds 1 and 3 submit work to an executor, kind 2
 * collects package data at once, and kind 0 and the default branch chain transforms, optional
 * timeouts and error mapping.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalSourceTask implements SignalSource {
    /**
     * Values 0 to 3 have their own branch; any other value takes the default branch.
     */
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final Object context;

    /**
     * Fixes kind 4, the default branch, and stores the scheduled executor in context and the task
     * executor in secondary, the slots that branch casts.
     */
    public SignalSourceTask(SignalParams signalParams, ScheduledExecutorService scheduledExecutorService, TaskExecutor taskExecutor) {
        this.kind = 4;
        this.primary = signalParams;
        this.context = scheduledExecutorService;
        this.secondary = taskExecutor;
    }

    /**
     * For example, kind 2 needs an ApplicationInfo, a PackageInfo that may be null, and a Context,
     * in that order.
     */
    public SignalSourceTask(Object obj, Object obj2, Object obj3, byte kind) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
        this.context = obj3;
    }

    @Override
    public final ExecutableFuture getSignal() {
        switch (this.kind) {
            case 0:
                // The primary future is mapped by toSignal on the secondary executor.
                ExecutableFuture future = StringUtil.transform((ExecutableFuture) this.primary, SignalFunctions.toSignal, (TaskExecutor) this.secondary);
                FlagKey flagKey = FlagKeys.signalTimeoutMs;
                FlagHolder flagHolder = ConfigHolder.instance.flags;
                // A timeout applies only when the flag holds a positive number of milliseconds;
                // zero or less leaves the future unbounded.
                if (((Integer) flagHolder.get(flagKey)).intValue() > 0) {
                    future = StringUtil.withTimeout(future, ((Integer) flagHolder.get(flagKey)).intValue(), TimeUnit.MILLISECONDS, (ScheduledExecutorService) this.context);
                }
                // Any Throwable from the transform or timeout is turned into a value by onFailure
                // rather than failing the returned future.
                return StringUtil.catching(future, Throwable.class, SignalFunctions.onFailure, (TaskExecutor) this.secondary);

            case 1:
                return ((TaskExecutor) this.primary).submit(new ContextWrapper2(this, (byte) 14));

            case 2: {
                Context context = (Context) this.context;

                ApplicationInfo applicationInfo = (ApplicationInfo) this.primary;
                String str = applicationInfo.packageName;
                PackageInfo packageInfo = (PackageInfo) this.secondary;
                // A null PackageInfo leaves both version code and version name null.
                Integer num = packageInfo == null ? null : packageInfo.versionCode;
                String str2 = packageInfo == null ? null : packageInfo.versionName;
                String valueOf = null;
                try {
                    PackageWrapperState wrapperState = PackageWrapperLoader.instance;
                    Context wrappedContext = PackageWrappers.wrap(context).context;
                    // The label stays null when either lookup throws NameNotFoundException.
                    valueOf = String.valueOf(wrappedContext.getPackageManager().getApplicationLabel(wrappedContext.getPackageManager().getApplicationInfo(str, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // the label stays null when the package is not found
                }
                String str4 = null;
                String str5 = null;
                // Install-source data is read only on API 30 and up with the flag on; otherwise
                // both names stay null.
                if (Build.VERSION.SDK_INT >= 30 && (Boolean) ConfigHolder.instance.flags.get(FlagKeys.installSourceEnabled)) {
                    try {
                        InstallSourceInfo installSourceInfo = context.getPackageManager().getInstallSourceInfo(str);
                        if (installSourceInfo != null) {
                            str4 = installSourceInfo.getInstallingPackageName();
                            // Empty names become null, so the signal never carries an empty string
                            // here.
                            if (TextUtils.isEmpty(str4)) {
                                Logger2.log("No installing package name found");
                                str4 = null;
                            }
                            str5 = installSourceInfo.getInitiatingPackageName();
                            if (TextUtils.isEmpty(str5)) {
                                Logger2.log("No initiating package name found");
                                str5 = null;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // The lookup throws before either name is assigned, so both stay null
                        // after the report.
                        AppServices.instance.errorReporter.report("PackageInfoSignalSource.getInstallSourceInfo", e);
                    }
                }
                // All the work above runs on the calling thread, and an already completed future
                // is returned.
                return StringUtil.immediateFuture(new PackageInfoSignal(str, num, str2, valueOf, str4, str5));
            }
            case 3:
                return ((TaskExecutor) this.secondary).submit(new ContextWrapper2(this, (byte) 27));

            default:
                // If either flag is off, an empty signal comes back at once without fetching.
                if (!(Boolean) ConfigHolder.instance.flags.get(FlagKeys.defaultSignalEnabled) || !((Boolean) ConfigHolder.instance.flags.get(FlagKeys.defaultSignalFetchEnabled))) {
                    return StringUtil.immediateFuture(new EmptySignal(null, -1, (byte) 2));
                }
                ExecutableFuture transformed = StringUtil.transform(FileUtils2.from(ObjectUtils.load(null)), SignalFunctions.toResult, (TaskExecutor) this.secondary);
                // The timeout is optional and follows its own flags rather than signalTimeoutMs.
                ExecutableFuture timed = ((Boolean) SignalFlags.timeoutEnabled.get()).booleanValue() ? StringUtil.withTimeout(transformed, ((Long) SignalFlags.timeoutMillis.get()).longValue(), TimeUnit.MILLISECONDS, (ScheduledExecutorService) this.context) : transformed;
                // Only Exception, not every Throwable, is caught here, and ErrorMapper may return
                // a new future.
                return StringUtil.catchingAsync(timed, Exception.class, new ErrorMapper(this, (byte) 6), (TaskExecutor) this.secondary);
        }
    }

    @Override
    public final int getSignalId() {
        // Each kind reports a fixed id: 0 gives 6, 1 gives 9, 2 gives 29, 3 gives 34, any other
        // gives 43.
        switch (this.kind) {
            case 0:
                return 6;
            case 1:
                return 9;
            case 2:
                return 29;
            case 3:
                return 34;
            default:
                return 43;
        }
    }
}
