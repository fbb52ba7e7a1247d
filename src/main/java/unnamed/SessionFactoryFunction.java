/*
 * Function that builds a new SessionWrapper around a ContextStore of source and converter on every
 * call and records the call in invoked[0].
 */
package unnamed;

import java.util.function.Function;

public final class SessionFactoryFunction implements Function {

    public final SessionSource source;

    public final ResourceRequest converter;

    public final boolean[] invoked;

    public SessionFactoryFunction(SessionSource source, ResourceRequest converter, boolean[] invoked) {
        this.source = source;
        this.converter = converter;
        this.invoked = invoked;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a String or the cast throws ClassCastException; the wrapper built
        // does not depend on its value.
        String key = (String) obj;
        SessionWrapper wrapper = new SessionWrapper(new ContextStore(source, converter));
        invoked[0] = true;
        return wrapper;
    }
}
