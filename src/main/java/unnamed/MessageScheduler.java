package unnamed;

import java.util.concurrent.Executor;

/** Sends ad messages on an executor: the clock it stamps them with, the request it sends and the two handlers of replies. */
public final class MessageScheduler {
    public final Executor executor;
    public final NtpClock clock;
    public final HttpRequest request;
    public final MessageHandler handler;
    public final MessageHandler fallbackHandler;

    public MessageScheduler(Executor executor, NtpClock clock, HttpRequest request, MessageHandler handler, MessageHandler fallbackHandler) {
        this.executor = executor;
        this.clock = clock;
        this.request = request;
        this.handler = handler;
        this.fallbackHandler = fallbackHandler;
    }
}
