/*
 * A Parcelable creator rebuilds a Firebase Timestamp by reading the seconds as a long, then the
 * nanoseconds as an int, matching the order in which they were written.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

class TimestampCreator : Parcelable.Creator<Timestamp> {
    override fun createFromParcel(parcel: Parcel): Timestamp {
        val long = parcel.readLong()
        val int = parcel.readInt()
        return Timestamp(long, int)
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
