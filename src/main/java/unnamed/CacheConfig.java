/*
 * Holds the settings of one cache (type, count and size limits, timeout, name, eviction policy and
 * flags) and writes them to a Parcel. The first constructor builds it from caller values and turns
 * a policy name into an id from 1 to 3. The second constructor rebuilds it from parceled ints: the
 * enum comes back from its ordinal and the id from the zero-based index. writeToParcel stores the
 * ordinal and the index rather than the enum and the id, so both sides must keep that same
 * meaning.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class CacheConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CacheConfig> CREATOR = new FilterGenerator((byte) 26);
    public final Context context;
    public final int kindOrdinal;
    public final CacheType kind;
    public final int maxCount;
    public final int timeoutMillis;
    public final int maxSizeBytes;
    public final String name;
    public final int policyId;
    public final int policyIndex;
    public final int flags;

    public CacheConfig(Context context, CacheType cacheType, int maxCount, int timeoutMillis, int maxSizeBytes, String name, String policy) {
        int policyId;
        CacheType.values();
        this.context = context;
        int ordinal = cacheType.ordinal();
        this.kindOrdinal = ordinal;
        this.kind = cacheType;
        this.maxCount = maxCount;
        this.timeoutMillis = timeoutMillis;
        this.maxSizeBytes = maxSizeBytes;
        this.name = name;
        // "oldest" maps to 1, "lfu" to 3; "lru" and any other name fall back to 2
        if ("oldest".equals(policy)) {
            policyId = 1;
        } else if ("lru".equals(policy) || !"lfu".equals(policy)) {
            policyId = 2;
        } else {
            policyId = 3;
        }
        this.policyId = policyId;
        // Shifts the id 1..3 down to 0..2. This index is what gets parceled, and the second
        // constructor uses it to index its id table.
        this.policyIndex = policyId - 1;
        // Caller-built configs always start with no flags set.
        this.flags = 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each value is written under its own field number from 1 to 7, and each int is announced
        // with a size of 4. Any reader must expect the same numbers in the same meaning.
        int header = ParcelUtil.beginObjectHeader(parcel, 20293);
        ParcelUtil.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.kindOrdinal);
        ParcelUtil.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.maxCount);
        ParcelUtil.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.timeoutMillis);
        ParcelUtil.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.maxSizeBytes);
        ParcelUtil.writeString(parcel, 5, this.name);
        ParcelUtil.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.policyIndex);
        ParcelUtil.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.flags);
        ParcelUtil.finishObjectHeader(parcel, header);
    }

    /**
     * Parcel-side constructor, so there is no Context.
     */
    public CacheConfig(int kindOrdinal, int maxCount, int timeoutMillis, int maxSizeBytes, String name, int policyIndex, int flags) {
        CacheType[] values = CacheType.values();
        int[] policyIds = {1, 2, 3};
        int[] validFlags = {1};
        this.context = null;
        this.kindOrdinal = kindOrdinal;
        // An ordinal outside CacheType's range throws an index exception here.
        this.kind = values[kindOrdinal];
        this.maxCount = maxCount;
        this.timeoutMillis = timeoutMillis;
        this.maxSizeBytes = maxSizeBytes;
        this.name = name;
        this.policyIndex = policyIndex;
        // Index 1, for example, gives back id 2, which is the "lru" fallback id.
        this.policyId = policyIds[policyIndex];
        this.flags = flags;
        // Out-of-range parceled values fail here with an index exception
        int flagValue = validFlags[flags];
    }
}
