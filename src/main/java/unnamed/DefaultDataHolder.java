/*
 * Coroutine context element whose only behaviour is the key passed to its superclass. It also
 * exposes a shared static StackProbeSupport constant.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class DefaultDataHolder extends AbstractCoroutineContextElement {
    public static final StackProbeSupport DEFAULT_CONFIG = new StackProbeSupport((byte) 22);

    public DefaultDataHolder(CoroutineContext.Key coroutineContextInit) {
        super(coroutineContextInit);
    }
}
