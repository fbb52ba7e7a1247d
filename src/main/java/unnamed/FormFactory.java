package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the loaded consent form, if any, and the executor its work runs on.
 */
public class FormFactory {
    public final AtomicReference formRef = new AtomicReference();
    public final Executor executor;

    /** What loads the form, when the form comes from one. */
    public Object source;

    public FormFactory(Executor executor) {
        this.executor = executor;
    }

    public FormFactory(Object source, Executor executor) {
        this.executor = executor;
        this.source = source;
    }
}
