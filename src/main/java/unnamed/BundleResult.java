package unnamed;

import android.os.Bundle;

/**
 * The Bundle a remote service answered with, as ChildHelper kind 2's requestDetails returns it.
 */
public final class BundleResult {
    public final Bundle bundle;
    public final byte kind;

    public BundleResult(Bundle bundle, byte kind) {
        this.bundle = bundle;
        this.kind = kind;
    }
}
