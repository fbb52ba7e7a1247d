/*
 * A property reference to Timestamp.seconds reads the seconds through Kotlin's property API; get
 * throws ClassCastException for receivers that are not Timestamps.
 */
package app.util2

import com.google.firebase.Timestamp

public class TimestampSecondsProperty(name: String, signature: String) : kotlin.jvm.internal.PropertyReference1Impl(Timestamp::class.java, name, signature, 0) {
    override fun get(receiver: Any?): Any = (receiver as Timestamp).seconds

    companion object {
        @JvmField
        val SECONDS = TimestampSecondsProperty("seconds", "getSeconds()J")
    }
}
