/*
 * Reports the outcome of an API call for one ApiKey. When the task completes, onComplete checks
 * that the client is ready, that the service config does not disable reporting and that a
 * ServiceWrapper is registered for the key. It then builds a StatusRecord with the status code, a
 * retry-after value, timing data and the service priority, wraps it in a ReportRequest with retry
 * limits, and posts it as message 18 on the client's handler. findBackoffRule decides whether a
 * service's policy allows a given code.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class StatusReporter implements StatusCallback {
    public final ApiClient client;
    public final short sequence;
    public final ApiKey key;

    public final long baseMillis;
    public final long startMillis;

    public StatusReporter(ApiClient client, int sequence, ApiKey key, long startMs, long baseMs) {
        this.client = client;
        this.sequence = (short) sequence;
        this.key = key;
        this.startMillis = startMs;
        this.baseMillis = baseMs;
    }

    /**
     * Returns the policy's rule only when the rule exists and is enabled, the code passes the
     * lists, and the record has made fewer attempts than maxAttempts. An allow list, when present,
     * decides alone and the block list is ignored: allowed {7, 8} rejects code 9.
     */
    public static BackoffRule findBackoffRule(ClientRecord record, ServiceWrapper service, int code) {
        var policyHolder = service.policy;
        var rule = policyHolder == null ? null : policyHolder.rule;

        if (rule == null || !rule.enabled) return null;

        int[] allowed = rule.allowedCodes;
        if (allowed != null) {
            // The code has to be one of the allowed codes
            boolean listed = false;
            for (int value : allowed) {
                if (value == code) {
                    listed = true;
                    break;
                }
            }
            if (!listed) return null;
        } else {
            int[] blocked = rule.blockedCodes;
            if (blocked != null) {
                for (int b : blocked) {
                    if (b == code) return null;
                }
            }
        }

        // With maxAttempts 3, attempts 0 to 2 return the rule and attempt 3 returns null.
        return record.attempts < rule.maxAttempts ? rule : null;
    }

    /**
     * Called when a task completes; posts a status record for it to the client's handler.
     */
    @Override
    public final void onComplete(FetchTask taskRef) {
        if (!client.isReady()) return;

        // Config gate for status reporting
        var configHolder = ServiceConfigRegistry.getInstance();
        ServiceConfig svcCfg = (ServiceConfig) configHolder.config;
        // A missing config doesn't block reporting; only a present config with enabled set to
        // false does.
        if (svcCfg != null && !svcCfg.enabled) return;

        ApiKey ownerKey = key;
        ClientRecord clientRec = client.clients.get(ownerKey);
        if (clientRec == null) return;

        ListenerCell listenerRaw = clientRec.service;
        if (!(listenerRaw instanceof ServiceWrapper)) return;

        ServiceWrapper service = (ServiceWrapper) listenerRaw;

        // Timing is reported only when a positive start time was given at construction.
        boolean eligibleRetry = startMillis > 0L;
        short priority = service.priority;

        // Defaults used when there is no config: 100 retries, an interval of 5000 and no extra
        // delay.
        int retryCount = 100;
        int retryInterval = 5000;
        int extraDelay = 0;

        if (svcCfg != null) {
            eligibleRetry &= svcCfg.retryable;
            retryCount = svcCfg.maxRetries;
            extraDelay = svcCfg.delayMs;
            retryInterval = svcCfg.timeoutMs;

            if (service.policy != null && !service.isConnecting()) {
                // The rule is looked up with this reporter's sequence number as the code; if no
                // rule matches, the report is dropped entirely.
                BackoffRule backoff = findBackoffRule(clientRec, service, sequence);
                if (backoff == null) return;

                // A matching rule replaces the config's retry flag and retry count, but a positive
                // start time is still required.
                eligibleRetry = backoff.retryable && startMillis > 0L;
                retryCount = backoff.maxAttempts;
            }
        }

        ApiClient parentClient = client;
        boolean success = taskRef.isSuccessful();
        int status = 100;
        int retryAfterMs = 0;

        // Status 0 marks success, a canceled task keeps the default 100, an ApiException supplies
        // its own status code, and any other failure uses 101. retryAfterMs stays 0 on success and
        // becomes -1 for cancellation, non-API failures or missing details.
        if (success) {
            status = 0;
        } else if (!taskRef.canceled) {
            Exception ex = taskRef.getException();
            if (ex instanceof ApiException) {
                Status s = ((ApiException) ex).t;
                status = s.t;
                StatusDetails d = s.w;
                if (d != null) {
                    retryAfterMs = d.retryAfterMs;
                } else {
                    retryAfterMs = -1;
                }
            } else {
                status = 101;
                retryAfterMs = -1;
            }
        } else {
            retryAfterMs = -1;
        }

        long epochStart = 0;
        long epochEnd = 0;   // epoch ms
        int elapsedRealtimeMs = -1;

        if (eligibleRetry) {
            epochStart = startMillis;
            epochEnd = System.currentTimeMillis();
            // Elapsed time is measured on the monotonic clock from baseMillis and cast to int,
            // while the two epoch fields come from the wall clock.
            elapsedRealtimeMs = (int) (SystemClock.elapsedRealtime() - baseMillis);
        }

        short seqReq = sequence;

        StatusRecord record = new StatusRecord(
                seqReq, status, retryAfterMs, epochStart, epochEnd,
                null, null,
                priority, elapsedRealtimeMs
        );

        ReportRequest reqPayload = new ReportRequest(
                record,
                extraDelay,
                retryInterval,
                retryCount
        );

        // Posting to the handler moves the report off this callback and onto the handler's thread.
        Handler handler = parentClient.handler;
        handler.sendMessage(handler.obtainMessage(18, reqPayload));
    }

}
