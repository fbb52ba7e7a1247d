/*
 * An ID3 "APIC" picture frame carrying the MIME type, an optional description, a picture type code
 * and the raw image bytes. writeTo hands only the type code and bytes to the output. Equality and
 * hashing compare the byte contents, not the array identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AttachedPictureFrame extends Id3Frame {
    public final String description;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;

    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final void writeTo(FrameOutput fo) {
        fo.setPicture(this.pictureType, this.pictureData);
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null) {
                return false;
            }
            if (AttachedPictureFrame.class != o.getClass()) {
                return false;
            }
            AttachedPictureFrame other = (AttachedPictureFrame) o;
            // The description may be null and is compared null-safely. mimeType is dereferenced,
            // so it must be non-null here and in hashCode.
            if (this.pictureType == other.pictureType && this.mimeType.equals(other.mimeType) && Objects.equals(this.description, other.description) && Arrays.equals(this.pictureData, other.pictureData)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // 527 is 17 * 31. Each further field is mixed in by multiplying by 31 and adding its hash,
        // with 0 for a null description.
        int result = this.pictureType + 527;
        int result2 = result*31 + this.mimeType.hashCode();
        String str = this.description;
        return ((result2*31 + (str != null ? str.hashCode() : 0))*31) + Arrays.hashCode(this.pictureData);
    }

    @Override // java.lang.Object
    public final String toString() {
        String frameId = this.id;
        String mimeType = this.mimeType;
        String description = this.description;
        // Sizes the builder as the id plus both label strings (11 and 14 chars) plus the
        // description's text, where null becomes "null". The picture bytes are left out of the
        // text.
        StringBuilder sb = new StringBuilder(frameId.length() + 11 + mimeType.length() + 14 + String.valueOf(description).length());
        StringAppender.appendAll(sb, frameId, ": mimeType=", mimeType, ", description=");
        return sb.append(description).toString();
    }
}
