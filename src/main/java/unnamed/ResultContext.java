package unnamed;

/**
 * What an editor's export results are delivered to: the session that holds the pending export
 * (its document pick lands in MultiCallback's default kind) and the holder that retries the export
 * when the error notice asks for it (CallbackWrapper kind 19).
 */
public final class ResultContext {
    public final RecorderSession session;
    public final Notifier2 holder;

    public ResultContext(RecorderSession session, Notifier2 holder) {
        this.session = session;
        this.holder = holder;
    }
}
