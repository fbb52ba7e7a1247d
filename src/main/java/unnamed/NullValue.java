/*
 * Script value for null: it converts to false and 0.0, reports its type as "null", and rejects
 * every function call by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements JsValue {
    @Override
    public final JsValue getUndefined() {
        return JsValue.UNDEFINED;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Double asNumber() {
        return Double.valueOf(0.0d);
    }

    @Override
    public final Iterator iterator() {
        // No iterator is supplied; the result is null, not an empty iterator.
        return null;
    }

    @Override
    public final JsValue callFunction(String str, ResponseBundle variables, ArrayList parameters) {
        throw new IllegalStateException("null has no function ".concat(str));
    }

    @Override
    public final String typeName() {
        return "null";
    }

    /**
     * All NullValue instances compare equal, so they share the constant hash code 1.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof NullValue;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
