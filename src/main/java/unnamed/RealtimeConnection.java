package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The realtime config connection: one open HTTP stream at a time (inProgress), retried with
 * backoff until stopped; a 200 hands the stream to a fetcher (TaskDispatcher's default kind).
 */
public class RealtimeConnection {
    public HttpURLConnection connection;
    public int state;
    public boolean stopped;
    public boolean inProgress;
    public int failures;
    public final RemoteConfigStore metadata;
    public final ConsentAdController fetcher;
    public final FetchApi fetchApi;
    public final LinkedHashSet listeners;
    public final UpdateListener updateListener;
    public final ScheduledExecutorService scheduler;
    public Runnable starter;

    public RealtimeConnection(RemoteConfigStore metadata, ConsentAdController fetcher, FetchApi fetchApi,
                              LinkedHashSet listeners, UpdateListener updateListener, ScheduledExecutorService scheduler) {
        this.metadata = metadata;
        this.fetcher = fetcher;
        this.fetchApi = fetchApi;
        this.listeners = listeners;
        this.updateListener = updateListener;
        this.scheduler = scheduler;
    }

    /** The fetcher that reads the stream of this connection. */
    public ConsentAdController openStream(HttpURLConnection connection) {
        return new ConsentAdController(connection, fetcher, fetchApi, listeners, updateListener, scheduler, metadata);
    }

    public void closeStreams(InputStream input, InputStream error) {
        closeQuietly(input);
        closeQuietly(error);
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Schedules the next attempt after a backoff that doubles with each failure (up to 8 minutes). */
    public synchronized void scheduleRetry(Date now) {
        if (stopped) {
            return;
        }
        failures++;
        long delayMs = Math.min(8L * 60L * 1000L, 1000L << Math.min(failures, 9));
        metadata.setBackoffMetadata(failures, new Date(now.getTime() + delayMs));
        if (starter != null) {
            scheduler.schedule(starter, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /** A failure that is not retried ends the connection. */
    public synchronized void handleFailure() {
        stopped = true;
    }

    /** Opens the connection again at once unless it is stopped or already in progress. */
    public synchronized void restart() {
        failures = 0;
        if (!stopped && !inProgress && starter != null) {
            scheduler.execute(starter);
        }
    }

    /** Codes worth another attempt: timeouts, throttling and temporary server failures. */
    public static boolean isRetryable(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** The error body sent by the server, or a fixed text when it can't be read. */
    public static String readError(InputStream error) {
        if (error == null) {
            return "Unable to connect to the server. Access denied.";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = error.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "Unable to connect to the server. Access denied.";
        }
    }
}
