/*
 * Identifies a client by package name and an explicitly-allowed flag. Equality and hashing vary
 * only with those two fields, since everything else they mix in is constant.
 */
package unnamed;

import java.util.Arrays;

public final class ClientIdentity {
    public final String packageName;
    public final boolean explicitlyAllowed;

    public ClientIdentity(String packageName, boolean explicitlyAllowed) {
        ChannelUtils.checkNotEmpty(packageName);
        this.packageName = packageName;
        ChannelUtils.checkNotEmpty("com.google.android.gms");
        this.explicitlyAllowed = explicitlyAllowed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ClientIdentity)) {
            return false;
        }

        ClientIdentity identity = (ClientIdentity)other;
        // Only packageName and explicitlyAllowed differ between instances; the remaining
        // comparisons are constants against themselves.
        return ObjectUtils.equal(this.packageName, identity.packageName) && ObjectUtils.equal("com.google.android.gms", "com.google.android.gms") && ObjectUtils.equal(null, null) && this.explicitlyAllowed == identity.explicitlyAllowed;
    }

    @Override
    public final int hashCode() {
        // Mixing the same two varying fields with fixed constants keeps the hash consistent with
        // equals.
        return Arrays.hashCode(new Object[] { this.packageName, "com.google.android.gms", null, 4225, this.explicitlyAllowed });
    }

    @Override
    public final String toString() {
        // toString returns just the package name.
        String packageName = this.packageName;
        if (packageName == null) {
            ChannelUtils.checkNotNull(null);
            throw null;
        } else {
            return packageName;
        }
    }
}
