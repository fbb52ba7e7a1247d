/*
 * Builds an asynchronous ad-loading pipeline for one request: a fetch task on the network client's
 * fetch executor, error recovery, mapping to the final result, an optional timeout and a
 * completion listener. loadAd chains these stages through StringUtil helpers, and each stage runs
 * on the executor passed with it. One SessionRecorder is attached to both the intermediate chain
 * and the final result. The returned future is the mapped, possibly timed-out result, with the
 * completion listener already registered.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class AdRequestExecutor implements AdLoader {
    public static final Pattern HTTP_ERROR_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");
    public final Context context;
    public final AppSettings settings;
    public final ResponseBundle networkClient;
    public final TaskExecutor callbackExecutor;
    public final ScheduledExecutorService scheduler;
    public final AdConfig adConfig;
    public final RecordingSink listenerExecutor;

    public AdRequestExecutor(Context context, AppSettings settings, ResponseBundle networkClient, TaskExecutor callbackExecutor, ScheduledExecutorService scheduler, AdConfig adConfig, RecordingSink listenerExecutor) {
        this.context = context;
        this.settings = settings;
        this.networkClient = networkClient;
        this.callbackExecutor = callbackExecutor;
        this.scheduler = scheduler;
        this.adConfig = adConfig;
        this.listenerExecutor = listenerExecutor;
    }

    @Override
    public final ExecutableFuture loadAd(ServiceRequest request) {
        ResponseBundle client = this.networkClient;
        TaskExecutor taskExecutor = (TaskExecutor) client.resultExecutor;
        String adUnit = request.adUnit;
        UrlHelper urlHelper = AppServices.INSTANCE.urlHelper;
        // An empty ad unit fails at once with ErrorResult(1) and never reaches the fetch executor;
        // otherwise an ExecutionException from the fetch is replaced by
        // Fallbacks.EXECUTION_FALLBACK on the result executor.
        ListenableResult chain = UrlHelper.isEmpty(adUnit) ? StringUtil.immediateFailure(new ErrorResult(1)) : StringUtil.catching(((TaskExecutor) client.fetchExecutor).submit(new FetchTask(client, request, (byte) 9)), ExecutionException.class, Fallbacks.EXECUTION_FALLBACK, (TaskExecutor) client.resultExecutor);
        Class<ErrorResult> errorType = ErrorResult.class;
        // The calling uid is read now, on the calling thread, because it is handed to
        // ResultChainFunction, which runs later on taskExecutor.
        int uid = Binder.getCallingUid();
        ChainedResult chained = StringUtil.catching(chain, errorType, new ResultChainFunction(client, request, uid, (byte) 0), taskExecutor);
        SessionRecorder builder = SessionRecorder.create(this.context, 11);
        ParcelUtil.attachRecorder(chained, builder);
        ListenableResult result = StringUtil.transform(chained, new ResultMapper(this, (byte) 5), this.callbackExecutor);
        ConfigHolder holder = ConfigHolder.INSTANCE;
        // The timeout stage is added only when TIMEOUT_ENABLED is true; a TimeoutException after
        // TIMEOUT_SECONDS seconds on the scheduler becomes Fallbacks.TIMEOUT_FALLBACK, applied on
        // the thread that completes the future.
        if (((Boolean) holder.flags.get(FlagKeys.TIMEOUT_ENABLED)).booleanValue()) {
            long timeout = ((Integer) holder.flags.get(FlagKeys.TIMEOUT_SECONDS)).intValue();
            ScheduledExecutorService scheduler = this.scheduler;
            result = StringUtil.catching(StringUtil.withTimeout(result, timeout, TimeUnit.SECONDS, scheduler), TimeoutException.class, Fallbacks.TIMEOUT_FALLBACK, DirectExecutors.DIRECT);
        }
        ParcelUtil.attachSink(result, this.listenerExecutor, builder, false);
        Mutex completion = new Mutex(this, (byte) 3);
        TaskExecutor executor = DirectExecutors.DIRECT;
        // Registered last so the CallbackTask watches the final future, including any timeout
        // stage, and runs completion on whichever thread completes it.
        result.addListener(new CallbackTask(result, completion, (byte) 0), executor);
        return result;
    }
}
