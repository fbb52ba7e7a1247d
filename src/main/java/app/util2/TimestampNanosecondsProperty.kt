/*
 * A property reference to Timestamp.nanoseconds lets code read that value through Kotlin's
 * property API; get throws ClassCastException for receivers that are not Timestamps.
 */
package app.util2

import com.google.firebase.Timestamp

public class TimestampNanosecondsProperty(name: String, signature: String) : kotlin.jvm.internal.PropertyReference1Impl(Timestamp::class.java, name, signature, 0) {
    override fun get(receiver: Any?): Any = (receiver as Timestamp).nanoseconds

    companion object {
        @JvmField
        val NANOSECONDS = TimestampNanosecondsProperty("nanoseconds", "getNanoseconds()I")
    }
}
