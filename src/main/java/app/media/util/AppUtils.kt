/*
 * Gathers helpers used across the app: opening links, storing and reading list sort orders,
 * setting up media player options, building channels and buffers, argument checks and lenient
 * string formatting. Sort orders live in the private "sortpref" preferences file. saveSortOrder
 * reads the current value through getSortOrder before writing, so both must use the same keys and
 * defaults. configurePlayer takes its settings from the preferences and context held by an
 * SdCardAccess and passes them to the player as options. None of the other members keeps state
 * between calls.
 */
package app.media.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.sdcard.SdCardAccess
import app.util.CommonUtils
import buffers.LinkedBuffer
import com.admob.ads.media.player.abMediaPlayer
import mp3.cutter.ringtone.maker.trimmer.R
import results.FailureHolder
import java.io.BufferedReader
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.URLDecoder
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object AppUtils {

    /**
     * Formats the message only when debug logging is enabled for the tag; the result is not logged.
     */
    inline fun logDebug(arg: Any?, tag: String, format: String) {
        if (Log.isLoggable(logTag(tag), Log.DEBUG)) {
            String.format(format, arg)
        }
    }

    /**
     * Prefixes the tag with "TRuntime." and, below API 26, cuts the result to 23 characters, the
     * tag length older Android versions accept. The prefix takes 9 characters, so at most 14
     * characters of the caller's tag survive there.
     */
    fun logTag(tag: String): String = "TRuntime.$tag".let {
        if (Build.VERSION.SDK_INT < 26) it.take(23) else it
    }

    fun openUrl(context: Context, input: String) {
        var input = input
        if (!input.startsWith("http://") && !input.startsWith("https://")) {
            input = "http://$input"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(input))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * A null reader is ignored, and close failures are swallowed. Use this only where a failed
     * close does not matter.
     */
    fun closeQuietly(reader: BufferedReader?) {
        try {
            reader?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Stores the chosen sort order for the given list type; choosing the current order again
     * stores its reversed counterpart.
     */
    @JvmStatic
    fun saveSortOrder(context: FragmentActivity, sortOrder: Int, sortType: Int) {
        // Each list type keeps its orders in pairs, the base value and the base plus one. Choosing
        // the base while it is already current stores the other half of the pair. Choosing it
        // otherwise stores the base. Example: dirsort is 100 and 100 is chosen, so 101 is stored.
        // Choosing 100 again sees 101 and stores 100. Values outside the listed bases, and list
        // types other than 4, 5 and 6, change nothing.
        try {
            val preferences = context.getSharedPreferences("sortpref", Context.MODE_PRIVATE)
            when (sortType) {
                4 -> {
                    // The current value comes from getSortOrder, so a key that was never saved
                    // counts as that method's default. For dirsort that is 100, so the first
                    // choice of 100 already stores 101.
                    val current = getSortOrder(context, 4)
                    when (sortOrder) {
                        100 -> if (current == 100) {
                            // commit writes synchronously, so a getSortOrder call made right after
                            // this sees the new value.
                            preferences.edit().putInt("dirsort", 101).commit()
                        } else {
                            preferences.edit().putInt("dirsort", 100).commit()
                        }
                        102 -> if (current == 102) {
                            preferences.edit().putInt("dirsort", 103).commit()
                        } else {
                            preferences.edit().putInt("dirsort", 102).commit()
                        }
                        104 -> if (current == 104) {
                            preferences.edit().putInt("dirsort", 105).commit()
                        } else {
                            preferences.edit().putInt("dirsort", 104).commit()
                        }
                    }
                }
                // Video lists use the "vidsort" key with the pairs 106/107, 108/109, 110/111 and
                // 112/113.
                5 -> {
                    val current = getSortOrder(context, 5)
                    when (sortOrder) {
                        106 -> if (current == 106) {
                            preferences.edit().putInt("vidsort", 107).commit()
                        } else {
                            preferences.edit().putInt("vidsort", 106).commit()
                        }
                        108 -> if (current == 108) {
                            preferences.edit().putInt("vidsort", 109).commit()
                        } else {
                            preferences.edit().putInt("vidsort", 108).commit()
                        }
                        110 -> if (current == 110) {
                            preferences.edit().putInt("vidsort", 111).commit()
                        } else {
                            preferences.edit().putInt("vidsort", 110).commit()
                        }
                        112 -> if (current == 112) {
                            preferences.edit().putInt("vidsort", 113).commit()
                        } else {
                            preferences.edit().putInt("vidsort", 112).commit()
                        }
                    }
                }
                // Browser lists share the 100/101 and 102/103 pairs with directories, but they
                // store them under their own "browsersort" key, next to the 1006/1007 and
                // 1008/1009 pairs.
                6 -> {
                    val current = getSortOrder(context, 6)
                    when (sortOrder) {
                        100 -> if (current == 100) {
                            preferences.edit().putInt("browsersort", 101).commit()
                        } else {
                            preferences.edit().putInt("browsersort", 100).commit()
                        }
                        102 -> if (current == 102) {
                            preferences.edit().putInt("browsersort", 103).commit()
                        } else {
                            preferences.edit().putInt("browsersort", 102).commit()
                        }
                        1006 -> if (current == 1006) {
                            preferences.edit().putInt("browsersort", 1007).commit()
                        } else {
                            preferences.edit().putInt("browsersort", 1006).commit()
                        }
                        1008 -> if (current == 1008) {
                            preferences.edit().putInt("browsersort", 1009).commit()
                        } else {
                            preferences.edit().putInt("browsersort", 1008).commit()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both messages show the full entry, so a failure reveals which side was null and what the
     * other side held.
     */
    fun checkNotNullEntry(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=" + value)
        } else if (value == null) {
            throw NullPointerException("null value in entry: " + key + "=null")
        }
    }

    /**
     * a must be as long as b or exactly one character longer. Characters alternate starting with
     * a. Example: "ace" and "bd" give "abcde". "ab" and "abc" fail the check because the
     * difference is -1.
     */
    fun interleave(a: String, b: String): String {
        if (a.length - b.length !in 0..1) {
            throw IllegalArgumentException("Invalid input received")
        } else {
            val sb = StringBuilder(a.length + b.length)
            for (i in a.indices) {
                sb.append(a[i])
                if (b.length > i)
                    sb.append(b[i])
            }
            return sb.toString()
        }
    }

    @JvmStatic
    fun configurePlayer(player: abMediaPlayer, sdCardAccess: SdCardAccess?, useMediaCodec: Boolean) {
        val enabledOption = CommonUtils.decodeSafely("c3VidGl0bGU%3D%0A")
        val codecOption1 = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1tcGVnNA%3D%3D%0A")
        val codecOption2 = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1hdmM%3D%0A")
        val codecOption3 = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1oZXZj%0A")
        val codecOption4 = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1tcGVnMg%3D%3D%0A")
        val codecOption5 = CommonUtils.decodeSafely("bWVkaWFjb2RlYy00aw%3D%3D%0A")
        val autoRotateOption = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1hdXRvLXJvdGF0ZQ%3D%3D%0A")
        val resolutionChangeOption = CommonUtils.decodeSafely("bWVkaWFjb2RlYy1oYW5kbGUtcmVzb2x1dGlvbi1jaGFuZ2U%3D%0A")
        val mediaCodecOption = CommonUtils.decodeSafely("bWVkaWFjb2RlYw%3D%3D%0A")
        val openSlOption = CommonUtils.decodeSafely("b3BlbnNsZXM%3D%0A")
        val valueFiveOption = CommonUtils.decodeSafely("ZnJhbWVkcm9w%0A")
        val pixelFormatOption = CommonUtils.decodeSafely("b3ZlcmxheS1mb3JtYXQ%3D%0A")
        CommonUtils.decodeSafely("dm4%3D%0A")
        val zeroOption = CommonUtils.decodeSafely("c3RhcnRPcGVyYXRpb24tb24tcHJlcGFyZWQ%3D%0A")
        val sdkVersionOption = CommonUtils.decodeSafely("YW5kcm9pZF92ZXJzaW9u%0A")
        val categoryOneOption = CommonUtils.decodeSafely("aHR0cC1kZXRlY3QtcmFuZ2Utc3VwcG9ydA%3D%3D%0A")
        val categoryTwoOption = CommonUtils.decodeSafely("c2tpcF9sb29wX2ZpbHRlcg%3D%3D%0A")
        sdCardAccess?.let {
            val sharedPreferences = it.prefs
            val context = it.context
            player.setLongOption(4, 1L, enabledOption)
            context.getString(R.string.pref_key_using_media_codec)
            // With the hardware codec on, each codec option gets 1, and auto-rotate and
            // resolution-change handling follow their preferences. They default to on and off.
            // With it off, only the general codec option is set to 0.
            if (useMediaCodec) {
                val value = 1L
                player.setLongOption(4, value, codecOption1)
                player.setLongOption(4, value, codecOption2)
                player.setLongOption(4, value, codecOption3)
                player.setLongOption(4, value, codecOption4)
                player.setLongOption(4, value, codecOption5)
                if (sharedPreferences.getBoolean(context.getString(R.string.pref_key_using_media_codec_auto_rotate), true)) {
                    player.setLongOption(
                        4,
                        value, autoRotateOption
                    )
                } else {
                    player.setLongOption(
                        4,
                        0, autoRotateOption
                    )
                }
                if (sharedPreferences.getBoolean(
                        context.getString(R.string.pref_key_media_codec_handle_resolution_change),
                        false
                    )
                ) {
                    player.setLongOption(
                        4, value,
                        resolutionChangeOption
                    )
                } else {
                    player.setLongOption(
                        4, 0,
                        resolutionChangeOption
                    )
                }
            } else {
                player.setLongOption(4, 0, mediaCodecOption)
            }
            if (sharedPreferences.getBoolean(context.getString(R.string.pref_key_using_opensl_es), false)) {
                player.setLongOption(4, 1L, openSlOption)
            } else {
                player.setLongOption(4, 0L, openSlOption)
            }
            player.setLongOption(4, 5L, valueFiveOption)
            // An empty or missing pixel-format preference sends the fixed numeric format as a long
            // option. A non-empty one is sent as a string. isEmpty is true for null, so the !!
            // below only runs on a non-empty value.
            val overlayFormat = sharedPreferences.getString(context.getString(R.string.pref_key_pixel_format), "")
            if (TextUtils.isEmpty(overlayFormat)) {
                player.setLongOption(
                    4,
                    842225234L, pixelFormatOption
                )
            } else {
                player.setStringOption(
                    pixelFormatOption,
                    overlayFormat!!
                )
            }
            player.setLongOption(4, 0L, zeroOption)
            // The device's SDK level is passed to the player as a number.
            player.setLongOption(
                4, Build.VERSION.SDK_INT.toLong(),
                sdkVersionOption
            )
            player.setLongOption(1, 0L, categoryOneOption)
            player.setLongOption(2, 48L, categoryTwoOption)
        }
    }

    @JvmStatic
    fun getSortOrder(context: Context?, type: Int): Int {
        try {
            val preferences = context!!.getSharedPreferences("sortpref", Context.MODE_PRIVATE)
            when (type) {
                4 -> return preferences.getInt("dirsort", 100)
                5 -> return preferences.getInt("vidsort", 106)
                6 -> return preferences.getInt("browsersort", 100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (type == 4) 100 else 108
    }

    fun nullSafeEquals(a: Any?, b: Any?): Boolean {
        // Gives the same result as Kotlin's ==, which already handles null on either side.
        return if (a == null) b == null else a == b
    }

    fun <T> ReceiveChannel<T>.asFlow(): Flow<T> {
        return receiveAsFlow()
    }

    fun wrapSingle(element: Any?): List<Any?> {
        // Returns a one-element list that can hold null. The list cannot be resized.
        return Collections.singletonList(element)
    }

    @JvmStatic
    fun applyVisibility(view: View?, visibility: Int) {
        // A null view is skipped, so callers can pass views that may not exist in the current
        // layout.
        if (view != null) {
            view.visibility = visibility
        }
    }

    fun failure(exception: Throwable): FailureHolder {
        return FailureHolder(exception)
    }

    fun <E> createBuffer(): LinkedBuffer<E> {
        // Every buffer starts with the constructor argument 10, whatever the caller needs.
        return LinkedBuffer(10)
    }

    fun createStateHolder(p: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> {
        // The iterator is its own receiver and completion: the block starts on the first
        // hasNext or next.
        return iterator(p)
    }

    @Suppress("UNCHECKED_CAST")
    fun <E> closeBuffer(instance: LinkedBuffer<E>): LinkedBuffer<E> {
        // Marks the buffer read-only in place. When the buffer is empty, the shared EMPTY instance
        // is returned instead, so callers must use the return value and not compare it with the
        // buffer they passed in.
        instance.checkIsMutable()
        instance.isReadOnly = true
        return if (instance.size > 0) instance else LinkedBuffer.EMPTY as LinkedBuffer<E>
    }

    /**
     * Creates a channel for the given capacity; -2 stands for the default buffered capacity and
     * -1 for a conflated channel.
     */
    fun <E> createChannel(buffered: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> {
        // Example: 0 with SUSPEND gives a rendezvous channel. 0 with DROP_LATEST becomes capacity
        // 1 with DROP_LATEST. Int.MAX_VALUE always gives an unlimited channel and ignores the
        // overflow argument.
        when (buffered) {
            -2 -> {
                return if (onBufferOverflow === BufferOverflow.SUSPEND) {
                    Channel(Channel.BUFFERED)
                } else {
                    Channel(1, onBufferOverflow)
                }
            }
            -1 -> {

                // A conflated channel already drops old values, so any other overflow policy is
                // rejected with IllegalArgumentException.
                require(onBufferOverflow === BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }

                return Channel(1, BufferOverflow.DROP_OLDEST)
            }
            0 -> {
                return if (onBufferOverflow === BufferOverflow.SUSPEND) {
                    Channel(0)
                } else {
                    Channel(1, onBufferOverflow)
                }
            }
            Int.MAX_VALUE -> return Channel(Int.MAX_VALUE)
            else -> return if (onBufferOverflow === BufferOverflow.SUSPEND) {
                Channel(buffered)
            } else {
                Channel(buffered, onBufferOverflow)
            }
        }
    }

    @JvmStatic
    fun rethrowFailure(result: Any?) {
        try {
            if (result is FailureHolder) {
                throw result.exception
            }
        } catch (thrown: Throwable) {
            throw thrown
        }
    }

    /**
     * Returns null when there is no handler. Otherwise it builds a proxy that sends every
     * interface call to the handler, loaded with this object's class loader. classToProxy must be
     * an interface, or newProxyInstance throws.
     */
    fun <T> createProxy(classToProxy: Class<T>, invocationHandler: InvocationHandler?): T? {
        if (invocationHandler == null)
            return null
        return ((classToProxy?.cast(
            Proxy.newProxyInstance(
                AppUtils::class.java.classLoader,
                arrayOf<Class<*>>(classToProxy),
                invocationHandler
            )
        )) as T?)
    }

    @JvmStatic
    fun decodeUrlBase64(encodedString: String): String {
        val decodedBytes: ByteArray?
        var temp = encodedString
        // URL-decodes first, so "%3D" becomes "=" and "%0A" a newline, then Base64-decodes and
        // reads the bytes as UTF-8. On failure the result is temp. That is the URL-decoded text if
        // only the Base64 step failed, and the original input if URL decoding failed.
        return try {

            temp = URLDecoder.decode(temp, "UTF-8")
            decodedBytes = Base64.decode(temp, Base64.DEFAULT)
            String(decodedBytes, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            temp
        }
    }

    /**
     * Finds the largest texture size by creating a throwaway EGL display, an ES2 config, a 64x64
     * pbuffer surface and a context. It makes them current, queries GL_MAX_TEXTURE_SIZE, then
     * releases and destroys everything. It returns 0 when no matching config exists.
     */
    fun getMaxTextureSize(): Int {
        val dpy: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val vers = IntArray(2)
        EGL14.eglInitialize(dpy, vers, 0, vers, 1)
        val configAttr = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfig = IntArray(1)
        EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, 1, numConfig, 0)
        if (numConfig[0] == 0) {
            return 0
        }
        val config = configs[0]
        val surfAttr = intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE)
        val surf: EGLSurface = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr!!, 0)
        val ctxAttrib = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        val ctx: EGLContext = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0)
        // glGetIntegerv reads from the current context, so this call must come before the query or
        // the value is not read from this context.
        EGL14.eglMakeCurrent(dpy, surf, surf, ctx)
        val maxSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        // The context is released before it is destroyed, so the calling thread is not left bound
        // to a destroyed context.
        EGL14.eglMakeCurrent(
            dpy,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_CONTEXT
        )
        EGL14.eglDestroySurface(dpy, surf)
        EGL14.eglDestroyContext(dpy, ctx)
        EGL14.eglTerminate(dpy)
        return maxSize[0]
    }

    /**
     * Checks that the items in the array instance at each position [0..length) are non-null. Throws
     * a NullPointerException if any value is null.
     */
    fun checkNotNullElements(length: Int, instance: Array<Any?>) {
        // Checks only the first length slots. A length of zero or less checks nothing, and a
        // length past the array size throws ArrayIndexOutOfBoundsException.
        for (i in 0..length - 1) {
            if (instance[i] == null) {
                throw NullPointerException("at index " + i)
            }
        }
    }

    fun arrayToString(
        elements: Array<Any?>,
        offset: Int, length: Int, collection: Collection<*>
    ): String {
        // Reserves room for the brackets plus about three characters per element. The builder
        // grows if elements are longer.
        val sb = StringBuilder(2 + 3 * length)
        sb.append('[')
        for (i in 0..length - 1) {
            if (i > 0) {
                sb.append(", ")
            }
            val calé = elements[offset + i]
            // An element that is the given collection itself is printed as "(this Collection)"
            // instead of through its own toString.
            if (calé === collection) {
                sb.append("(this Collection)")
            } else {
                sb.append(calé)
            }
        }
        return sb.append(']').toString()
    }

    /**
     * Checks that the specified value [instance] is not negative.
     */
    fun checkNonNegative(instance: Int, name: String) {
        if (instance < 0) {
            throw java.lang.IllegalArgumentException("$name cannot be negative but was: $instance")
        }
    }

    /**
     * Replaces each "%s" in [template] with the next argument; arguments left over are appended in
     * square brackets. An argument whose toString() throws is shown by its class and identity hash.
     * The arguments are replaced by their string forms in place.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        // Runs every toString up front, before any formatting, and writes the text back into the
        // vararg array.
        for (index in values.indices) {
            val arg = values[index]
            values[index] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }
        val builder = StringBuilder(template.length + 16 * values.size)
        var templateStart = 0
        var i = 0
        // Fills placeholders from left to right until the arguments or the "%s" markers run out.
        // Example: "%s + %s" with 1, 2 and 3 becomes "1 + 2", and 3 is left over.
        while (i < values.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(values[i++])
            templateStart = placeholderStart + 2
        }
        // The rest of the template is copied as is, so unused "%s" markers stay literally when
        // arguments run out.
        builder.append(template, templateStart, template.length)
        // Leftover arguments are appended after the text. Continuing the example, the result is "1
        // + 2 [3]".
        if (i < values.size) {
            builder.append(" [")
            builder.append(values[i++])
            while (i < values.size) {
                builder.append(", ")
                builder.append(values[i++])
            }
            builder.append(']')
        }
        return builder.toString()
    }
}
