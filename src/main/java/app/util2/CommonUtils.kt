/*
 * Static helpers sit in a companion object: bounds and null checks that throw with formatted
 * messages, thin wrappers over the coroutine intrinsics, an ASF header-to-tag converter, a
 * fixed-size thread pool builder, a cache directory lookup, and duration, easing and bounding-box
 * math. The position checks share describeBadPosition for their messages, and all index messages
 * are built through AppUtils.lenientFormat. The companion holds no fields, so no call depends on
 * an earlier one. Each result comes only from the arguments, the given Context or the device
 * environment.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Environment
import org.jaudiotagger.tag.asf.AsfFieldKey
import org.jaudiotagger.tag.asf.AsfTag
import org.jaudiotagger.tag.asf.AsfTagBannerField
import org.jaudiotagger.tag.asf.AsfTagCoverField
import org.jaudiotagger.tag.asf.AsfTagField
import org.jaudiotagger.tag.asf.AsfTagTextField
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.media.util.AppUtils
import org.jaudiotagger.audio.asf.data.AsfHeader
import org.jaudiotagger.audio.asf.data.ContainerType
import org.jaudiotagger.audio.asf.data.MetadataContainer
import org.jaudiotagger.audio.asf.data.MetadataDescriptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import unnamed.NamedThreadFactory2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * Subclasses implement the two abstract hooks at the end; the companion's static helpers need no
 * instance.
 */
abstract class CommonUtils {

    companion object {

        /**
         * Builds the message for a position that is out of range; callers invoke it only after a
         * check has failed. For index -1 it reports that the index must not be negative, and for
         * index 7 with size 5 that it must not be greater than size (5).
         */
        @JvmStatic
        fun describeBadPosition(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                AppUtils.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                // A negative size is a caller error rather than a bad index, so it throws
                // IllegalArgumentException instead of producing a message.
                throw IllegalArgumentException("negative size: $size")
            } else {
                AppUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 until size, so index 5 with size 5 fails with "index (5)
            // must be less than size (5)". When index is not negative and size is negative, this
            // throws IllegalArgumentException rather than IndexOutOfBoundsException.
            if (index < 0 || index >= size) {
                val message: String? = if (index < 0) {
                    AppUtils.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    AppUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike an element index, a position may equal size, which is the slot after the last
            // element, so index 5 with size 5 passes.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(describeBadPosition(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Accepts any range with 0 <= start <= end <= size, so an empty range such as start 5,
            // end 5, size 5 passes.
            if (start < 0 || end < start || end > size) {
                // Reports the start first, then the end, and only blames their order when both lie
                // in range; start 3, end 2, size 5 yields "end index (2) must not be less than
                // start index (3)".
                val message: String? = if (start < 0 || start > size) {
                    describeBadPosition(start, size, "start index")
                } else if (end < 0 || end > size) {
                    describeBadPosition(end, size, "end index")
                } else {
                    AppUtils.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                }

                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked, and a toIndex equal to size passes as an exclusive
            // end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun createCoroutine(
            receiver: Continuation<*>,
            completion: Continuation<*>,
            block: (Any?, Continuation<Any?>) -> Any?
        ): Continuation<*> {
            // A compiled suspend lambda creates its own continuation; any other block is wrapped,
            // and an empty context takes a separate wrapper that receives no context argument
            // (the split kotlin.coroutines.intrinsics makes).
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
        }

        /**
         * Fixed-size pool; a queue kind of 2 selects the alternative task queue.
         */
        @JvmStatic
        fun newThreadPool(size: Int, priority: Int, queueKind: Int): ThreadPoolExecutor {
            // Core and maximum sizes are equal and the keep-alive is zero, so the pool keeps a
            // fixed number of threads. The factory receives the priority and the "uil-pool-" name
            // prefix.
            val queue: BlockingQueue<Runnable>
            // Any queue kind other than 2 gives an unbounded LinkedBlockingQueue, so extra tasks
            // wait rather than being rejected.
            if (queueKind == 2) queue = b5.a<Runnable>()
            else queue = LinkedBlockingQueue()
            return ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, queue, NamedThreadFactory2(priority, "uil-pool-"))
        }

        @JvmStatic
        fun convertToAsfTag(tags: AsfHeader): AsfTag {

            // Every container type is visited in turn, so the tag collects descriptors from all
            // containers the header holds; containers absent from the header add nothing.
            val asfTags = AsfTag(true)

            for (tag in ContainerType.values()) {
                // Looked up in the header first, then in the extended header (GUID_HEADER_EXTENSION),
                // which must be present then: the lookup throws if it is missing.
                val _tag: MetadataContainer? = tags.findMetadataContainer(tag)

                if (_tag != null) {
                    _tag.descriptors.forEach {
                        val descriptor = it as MetadataDescriptor

                        // keyName holds the descriptor's data type and isStringField holds its
                        // name, and the field type is chosen from these two values.
                        val keyName = descriptor.type
                        val isStringField = descriptor.name

                        // Type 1 entries are binary; cover art and banner images get their own field types
                        asfTags.addField(
                            if (keyName == 1) {
                                if (isStringField == AsfFieldKey.COVER_ART.fieldName)
                                    AsfTagCoverField(descriptor) else
                                    if (isStringField == AsfFieldKey.BANNER_IMAGE.fieldName) AsfTagBannerField(descriptor)
                                    else AsfTagField(descriptor)
                            } else AsfTagTextField(descriptor)
                        )
                    }
                }
            }
            return asfTags
        }

        @JvmStatic
        fun easeInOutCubic(time: Float, change: Float, duration: Float): Float {

            // Cubic ease-in over the first half of the duration, ease-out over the second half
            val t = time / (duration / 2.0f)
            val c = change / 2.0f

            if (t < 1.0f) return c * t * t * t + 0.0f

            val ts = t - 2.0f

            return c * (ts * ts * ts + 2.0f) + 0.0f
        }

        @JvmStatic
        fun createStringData(string: String): i5.f_2 {
            // The string is encoded as UTF-8 bytes before it is wrapped.
            val byteData = i5.f_2(string.toByteArray(Charsets.UTF_8))
            byteData.n = string

            return byteData
        }

        @JvmStatic
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity < 0)
                // A negative minimum means the required size already overflowed Int.
                throw AssertionError("cannot store more than MAX_VALUE elements")

            // Grow by about half; an overflow to a negative value is clamped below
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1

            if (newCapacity < minCapacity)
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1

            // When the power-of-two jump or the growth step overflows, the result is capped at
            // Int.MAX_VALUE.
            if (newCapacity < 0)
                newCapacity = Int.MAX_VALUE

            return newCapacity
        }

        @JvmStatic
        fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
            var file: File? = null
            // If reading the storage state throws, the state stays empty and external storage is
            // skipped.
            var state = ""
            try {
                state = Environment.getExternalStorageState()
            } catch (ignored: NullPointerException) {
            } catch (ignored: IncompatibleClassChangeError) {
            }

            // External storage is used only when asked for, mounted and writable with the granted
            // permission; the path is Android/data/<package>/cache under the external root.
            if (preferExternal && Environment.MEDIA_MOUNTED == state &&
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {

                file = File(File(File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.packageName +
                        File.separator + "cache" + File.separator)

                // The .nomedia marker is created only when the directory is newly made, and a
                // failure to create it is ignored; a directory that cannot be made falls through
                // to internal storage.
                if (!file.exists()) {
                    if (!file.mkdirs())
                        file = null
                    else {
                        try {
                            File(file, ".nomedia").createNewFile()
                        } catch (e: IOException) {
                        }
                    }
                }
            }

            if (file == null)
                file = context.cacheDir

            // The last fallback builds the conventional internal cache path by hand for when
            // context.cacheDir returns null.
            if (file == null) file = File("/data/data/" + context.packageName + "/cache/")

            return file
        }

        @JvmStatic
        fun getWrapperClass(declaration: KClass<*>): Class<*> {
            // The cast requires a class-backed KClass such as one from ::class, and any other
            // implementation throws ClassCastException.
            val clazz = (declaration as ClassBasedDeclarationContainer).jClass

            // Primitive classes map to their boxed types and void maps to Void; every
            // non-primitive class is returned unchanged.
            if (clazz.isPrimitive)
                when (clazz.name) {
                    "int" -> return Int::class.javaObjectType
                    "byte" -> return Byte::class.javaObjectType
                    "char" -> return Char::class.javaObjectType
                    "long" -> return Long::class.javaObjectType
                    "void" -> return Void::class.java
                    "boolean" -> return Boolean::class.javaObjectType
                    "float" -> return Float::class.javaObjectType
                    "short" -> return Short::class.javaObjectType
                    "double" -> return Double::class.javaObjectType
                }

            return clazz
        }

        @JvmStatic
        fun getRatePreferences(context: Context): SharedPreferences {
            // The private file is always opened under the same name, so every caller shares one
            // set of rating preferences.
            return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun intercepted(continuation: Continuation<*>): Continuation<*> {
            // Only ContinuationImpl continuations are intercepted; any other, or a null from
            // intercepted(), falls back to the continuation itself.
            return continuation.intercepted()
        }

        @JvmStatic
        fun createLazy(initializer: () -> Any?): Lazy<Any?> {
            // The default lazy is synchronized, so the initializer runs at most once even when
            // several threads read the value.
            return lazy(initializer)
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            return try {
                // Splits the absolute milliseconds into fields and adds the sign back as a prefix.
                // For 3725000 that is 3725 s, giving 5 s, 62 min, 2 min and 1 h, which formats as
                // "1:02:05".
                val milliseconds = Math.abs(duration)
                val negative = duration < 0
                val totalSeconds = milliseconds / 1000
                val seconds = (totalSeconds % 60).toInt()
                val totalMinutes = totalSeconds / 60
                val minutes = (totalMinutes % 60).toInt()
                val hours = (totalMinutes / 60).toInt()
                // The US-locale "00" pattern zero-pads minutes and seconds with ASCII digits
                // whatever the device locale.
                val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
                format.applyPattern("00")

                val sb = StringBuilder(32)
                if ((totalMinutes / 60) > 0) {
                    if (!negative) sb.append("")
                    else sb.append("-")
                    return sb.append(hours).append(":").append(format.format(minutes.toLong())).append(":").append(format.format(seconds.toLong())).toString()
                }

                if (!negative) sb.append("")
                else sb.append("-")

                // Under an hour the minutes are not padded, so -65000 gives "-1:05"; this
                // expression is the try block's result.
                sb.append(minutes).append(":").append(format.format(seconds.toLong())).toString()

            } catch (e: Exception) {
                e.printStackTrace()
                ""

            } as String
        }

        /**
         * Returns `true` if [text] starts with any of the [prefixes] specified.
         */
        @JvmStatic
        fun startsWithAny(text: String, prefixes: Array<String>): Boolean = prefixes.any { text.startsWith(it) }

        @JvmStatic
        fun formatTimeMillis(duration: Int): String? {
            return try {
                // Zero and negative durations give an empty string.
                if (duration < 1) return ""
                // For 3725000 ms this yields 1 h, 125000 ms left, 2 min, 5000 ms and 5 s, which
                // formats as "01:02:05"; under an hour only the minutes and seconds appear, as in
                // "01:05".
                val hours = duration / 3600000
                val remainingmillis = duration - hours * 3600000
                val minutes = remainingmillis / 60000
                val remainingseconds = remainingmillis - minutes * 60000
                val seconds = remainingseconds / 1000
                var strduration = ""
                if (hours > 0) strduration = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                else strduration = String.format("%02d:%02d", minutes, seconds)

                strduration

            } catch (e: Exception) {
                e.printStackTrace()
                ""

            } as String?
        }

        /**
         * Bounding box of the (x, y) pairs in [points], each coordinate rounded to one decimal.
         */
        @JvmStatic
        fun boundsOf(points: FloatArray): RectF {
            // The box starts inverted at infinities so that the first point sets all four edges.
            val bounds2 = RectF(Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY)

            var i = 1
            // Reads values in (x, y) pairs, and a trailing unpaired value is ignored. Rounding
            // through Math.round turns 1.26 into 13 / 10 = 1.3.
            while (i < points.size) {
                var x = (Math.round(points[i - 1] * 10.0f) / 10.0f)
                var y = (Math.round(points[i] * 10.0f) / 10.0f)
                bounds2.left = min(x, bounds2.left)
                bounds2.top = min(y, bounds2.top)
                bounds2.right = max(x, bounds2.right)
                bounds2.bottom = max(y, bounds2.bottom)
                i += 2
            }

            // With fewer than two values the edges stay inverted, and sorting swaps them, giving
            // left and top of negative infinity and right and bottom of positive infinity.
            bounds2.sort()

            return bounds2
        }

        @JvmStatic
        fun invokeSuspend(block: (Any?, Continuation<Any?>) -> Any?, receiver: Any?, completion: Continuation<*>): Any? {
            // Runs the block in the caller's thread until its first suspension. It returns
            // COROUTINE_SUSPENDED if the block suspends, and completion is resumed later with the
            // result; otherwise the result is returned directly.
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, completion as Continuation<Any?>)
        }
    }

    /**
     * Subclasses supply the work and receive its result; nothing in this class calls either hook.
     */
    abstract fun execute(vararg args: Any?): Any?

    abstract fun onResult(result: Any?)
}
