/*
 * Parcelable carrier for a file descriptor, cached, seekable and streamed flags, and a size. The
 * descriptor can be taken once as an auto-closing input stream, after which hasFileDescriptor
 * reports false. Access to the descriptor locks on the instance.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class FileDescriptorHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FileDescriptorHolder> CREATOR = new ParcelCreator((byte) 27);
    /**
     * Not final because takeInputStream clears it after handing it over.
     */
    public ParcelFileDescriptor fileDescriptor;
    public final boolean cached;
    public final boolean seekable;
    public final long size;
    public final boolean streamed;

    public FileDescriptorHolder(ParcelFileDescriptor parcelFileDescriptor, boolean z, boolean z2, long j, boolean z3) {
        this.fileDescriptor = parcelFileDescriptor;
        this.cached = z;
        this.seekable = z2;
        this.size = j;
        this.streamed = z3;
    }

    public final boolean hasFileDescriptor() {
        boolean z;
        synchronized (this) {
            z = this.fileDescriptor != null;
        }
        return z;
    }

    /**
     * The first call wraps the descriptor in a stream that closes it when the stream closes, then
     * clears the field; later calls return null, so one reader owns it.
     */
    public final synchronized ParcelFileDescriptor.AutoCloseInputStream takeInputStream() {
        if (this.fileDescriptor == null) {
            return null;
        }
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(this.fileDescriptor);
        this.fileDescriptor = null;
        return autoCloseInputStream;
    }

    public final synchronized boolean isSeekable() {
        return this.seekable;
    }

    public final synchronized boolean isStreamed() {
        return this.streamed;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are numbered 2 to 6; the booleans are written as 4-byte ints and the size as an
        // 8-byte long, each after a header with its field number and byte length.
        int header = ParcelUtil.beginObjectHeader(parcel, 20293);
        synchronized (this) {
            ParcelUtil.writeParcelable(parcel, 2, this.fileDescriptor, i);
        }
        synchronized (this) {
            ParcelUtil.writeHeader(parcel, 3, 4);
            parcel.writeInt(this.cached ? 1 : 0);
        }
        ParcelUtil.writeHeader(parcel, 4, 4);
        parcel.writeInt(isSeekable() ? 1 : 0);
        synchronized (this) {
            ParcelUtil.writeHeader(parcel, 5, 8);
            parcel.writeLong(this.size);
        }
        ParcelUtil.writeHeader(parcel, 6, 4);
        parcel.writeInt(isStreamed() ? 1 : 0);
        ParcelUtil.finishObjectHeader(parcel, header);
    }
}
