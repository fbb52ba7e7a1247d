package unnamed;

import com.admob.ads.editor.PreviewSession;

/** Runs one job on a preview session off the main thread; kind 0 closes a session that was not adopted. */
public final class SessionTask implements Runnable {
    public final PreviewSession session;
    public final byte kind;

    public SessionTask(PreviewSession session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.close();
    }
}
