/*
 * TypedHolder fixed to type code 29. In mode 1, collectPrimary and collectSecondary both return
 * the shared empty set; every other mode defers to the superclass.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyWhenCollapsed extends TypedHolder {
    public final byte mode;

    public EmptyWhenCollapsed(ServiceOwnerHolder serviceOwnerHolder, PlayerHolder playerHolder, byte b) {
        super((byte) 29, serviceOwnerHolder, playerHolder, false);
        this.mode = b;
    }

    @Override // unnamed.TypedHolder
    public Set collectPrimary(QueryContext context) {
        switch (this.mode) {
            case 1:
                // Collections.EMPTY_SET is immutable, so callers cannot add to this result.
                return Collections.EMPTY_SET;
            default:
                return super.collectPrimary(context);
        }
    }

    @Override // unnamed.TypedHolder
    public Set collectSecondary(QueryContext context) {
        switch (this.mode) {
            case 1:
                return Collections.EMPTY_SET;
            default:
                return super.collectSecondary(context);
        }
    }
}
