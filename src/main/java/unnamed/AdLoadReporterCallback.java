package unnamed;

import android.os.SystemClock;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

/**
 * Reports the outcome of one ad load to the ad reporter. In the first commit it shared its fields
 * (target, file, outputFile, tag, callback, startTime, onDone) with the audio editor's
 * AudioExportCallback; nothing in the program builds one.
 */
public final class AdLoadReporterCallback implements ResultCallback11 {
    public final Object target;
    public final Object file;
    public final Object outputFile;
    public final String tag;
    public final Object callback;
    public final long startTime;
    public final Object onDone;

    public AdLoadReporterCallback(AdReporter adReporter, long startTime, AdUnit adUnit, AdTemplate adTemplate, String tag, AdBuilder adBuilder, ServiceError serviceError) {
        this.startTime = startTime;
        this.file = adUnit;
        this.outputFile = adTemplate;
        this.tag = tag;
        this.callback = adBuilder;
        this.onDone = serviceError;
        Objects.requireNonNull(adReporter);
        this.target = adReporter;
    }

    @Override
    public final void onSuccess(Object obj) {
        AdReporter adReporter = (AdReporter) this.target;
        adReporter.config.getClass();
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        synchronized (adReporter) {
            if (adReporter.enabled) {
                adReporter.logger.logEvent((AdUnit) this.file, (AdTemplate) this.outputFile, 0, null, elapsed);
            }
            if (adReporter.stopped) {
                return;
            }
            AdTemplate adTemplate = (AdTemplate) this.outputFile;
            boolean matched;
            synchronized (adReporter) {
                VersionInfo version = (VersionInfo) adReporter.entries.get(adTemplate);
                matched = version != null && version.major == 8;
            }
            if (matched) {
                ((VersionInfo) adReporter.entries.get(adTemplate)).timestamp = elapsed;
            } else {
                adReporter.entries.put(adTemplate, new VersionInfo(this.tag, adTemplate.adapterName, 0, elapsed, null));
            }
            adReporter.recorder.record(adTemplate, elapsed, null, true);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        Integer causeCode;
        int status;
        AdReporter adReporter = (AdReporter) this.target;
        adReporter.config.getClass();
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        if (th instanceof TimeoutException) {
            causeCode = null;
            status = 2;
        } else if (th instanceof DeferredException) {
            causeCode = null;
            status = 3;
        } else if (th instanceof CancellationException) {
            causeCode = null;
            status = 4;
        } else if (th instanceof LifecycleException) {
            causeCode = null;
            status = 5;
        } else if (th instanceof CodedException) {
            CodedException codedException = (CodedException) th;
            EventSink sink = GeometryUtil.toEventSink(codedException);
            status = sink.errorCode != 3 ? 6 : 1;
            EventSink cause;
            if ((Boolean) ConfigHolder.instance.flags.getValue(FlagKeys.REPORT) && th instanceof AdException
                    && (cause = ((AdException) th).cause) != null) {
                causeCode = cause.errorCode;
            } else {
                causeCode = null;
            }
        } else {
            causeCode = null;
            status = 6;
        }
        synchronized (adReporter) {
            if (adReporter.enabled) {
                adReporter.logger.logEvent((AdUnit) this.file, (AdTemplate) this.outputFile, status, th instanceof AdException ? (AdException) th : null, elapsed);
            }
            FlagKey flagKey = FlagKeys.RECORD;
            if ((Boolean) ConfigHolder.instance.flags.getValue(flagKey)) {
                AdTemplate adTemplate = (AdTemplate) this.outputFile;
                adReporter.notifier.send(((AdBuilder) this.callback).build((ServiceError) this.onDone, adTemplate, false, "", "", adTemplate.params, null, null), adTemplate.reportKey);
            }
            if (adReporter.stopped) {
                return;
            }
            AdTemplate adTemplate = (AdTemplate) this.outputFile;
            adReporter.entries.put(adTemplate, new VersionInfo(this.tag, adTemplate.adapterName, status, elapsed, causeCode));
            EventSink error = GeometryUtil.toEventSink(th);
            if (error.errorCode == 3 || error.errorCode == 0) {
                EventSink errorCause = error.cause;
                if (errorCause != null && !errorCause.message.equals("")) {
                    error = GeometryUtil.toEventSink(new AdException(13, error.cause));
                }
            }
            adReporter.recorder.record(adTemplate, elapsed, error, false);
        }
    }
}
