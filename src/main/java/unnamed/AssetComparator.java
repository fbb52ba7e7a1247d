/*
 * One Comparator covers thirteen orderings, chosen by the kind byte fixed at construction. Each
 * case casts both arguments to the type it expects, so a comparator must only sort values of that
 * type or a ClassCastException follows. Most kinds order ascending by one long field, and some add
 * tie-breakers.
 */
package unnamed;

import com.admob.ads.editor.PeakCache;

import java.io.File;
import java.util.Comparator;

public final class AssetComparator implements Comparator {
    public final byte kind;

    public AssetComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return Long.compare(((EnvelopePoint) obj).time, ((EnvelopePoint) obj2).time);
            case 1:
                return Long.compare(((AudioClip) obj).timelineStart, ((AudioClip) obj2).timelineStart);
            case 2:
                return Long.compare(((AudioClip) obj).timelineStart, ((AudioClip) obj2).timelineStart);
            case 3:
                Marker marker = (Marker) obj;
                Marker marker2 = (Marker) obj2;
                long j = marker.timeUs;
                long j2 = marker2.timeUs;
                // Markers with the same time fall back to id order, which keeps the order total,
                // e.g. two markers at time 5 sort by their ids.
                return j != j2 ? Long.compare(j, j2) : marker.id.compareTo(marker2.id);
            case 4:
                Region region = (Region) obj;
                Region region2 = (Region) obj2;
                long j3 = region.fromUs;
                long j4 = region2.fromUs;
                if (j3 != j4) {
                    return Long.compare(j3, j4);
                }
                long j5 = region.toUs;
                long j6 = region2.toUs;
                // Regions sort by start, then end, then id, e.g. two regions starting at 10 with
                // ends 40 and 30 put the one ending at 30 first.
                return j5 != j6 ? Long.compare(j5, j6) : region.id.compareTo(region2.id);
            case 5:
                return Long.compare(((AudioClip) obj).timelineStart, ((AudioClip) obj2).timelineStart);
            case 6:
                return Long.compare(((AudioClip) obj).timelineStart, ((AudioClip) obj2).timelineStart);
            case 7:
                return Long.compare(((long[]) obj)[0], ((long[]) obj2)[0]);
            case 8:
                return Long.compare(((AudioClip) obj).timelineStart, ((AudioClip) obj2).timelineStart);
            case 9:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // A shorter array always sorts first, whatever its content; only arrays of equal
                // length are compared byte by byte.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    if (b != b2) {
                        // Bytes compare as signed values, so a byte of -1 sorts before a byte of
                        // 1.
                        return b - b2;
                    }
                }
                return 0;
            case 10:
                NamedItem namedItem = (NamedItem) obj;
                NamedItem namedItem2 = (NamedItem) obj2;
                int compareToIgnoreCase = namedItem.name.compareToIgnoreCase(namedItem2.name);
                // Names compare without regard to case, and only names that are equal that way
                // fall back to the key.
                return compareToIgnoreCase == 0 ? namedItem.key.compareTo(namedItem2.key) : compareToIgnoreCase;
            case 11:
                return PeakCache.compareByModified((File) obj, (File) obj2);
            case 12:
                // The arguments are swapped, which gives descending count order: counts 3 and 7
                // put 7 first.
                return Long.compare(((CountedItem) obj2).count, ((CountedItem) obj).count);
            default:
                // Every other kind, including negative bytes, compares the first element of two
                // double arrays.
                return Double.compare(((double[]) obj)[0], ((double[]) obj2)[0]);
        }
    }
}
