/*
 * PermissionChecker built over a set, with a public dirty flag.
 */
package unnamed;

import java.util.Set;

public final class SetBackedRequest extends PermissionChecker {
    public boolean dirty;

    public SetBackedRequest(Set set) {
        super(set);
    }
}
