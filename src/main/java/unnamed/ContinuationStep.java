package unnamed;

import com.google.android.gms.tasks.Continuation;

/** A continuation step: v maps the completed task, w receives the outcome. */
public final class ContinuationStep {
    public Continuation v;
    public Sink w;

    /** m: the source was cancelled; l: it failed; k: its mapped result. */
    public interface Sink {
        void m();

        void l(Exception e);

        void k(Object result);
    }
}
