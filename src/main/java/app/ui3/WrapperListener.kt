/*
 * Bundles many unrelated callback roles into one class. The type code fixed at construction
 * decides how value is read, and each callback casts value to the object its role expects.
 * Constructors seed value with a latch, a set, an application context, a flow block or an object
 * the caller passes. The task callbacks count down the latch, the player and list callbacks drive
 * the held view or fragment, and the helper methods probe write access, start billing queries or
 * perform one panel drag step. A method whose cast does not match the stored value throws
 * ClassCastException, so an instance may only be used for the callbacks its type expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import com.android.billingclient.api.AsyncQueryCallable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.internal.ObjectConstructor
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mp3.cutter.ringtone.maker.trimmer.R
import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds
import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess
import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper
import mp3.cutter.ringtone.maker.trimmer.video.widget.ABVideoView
import app.media.files.MediaFiles
import app.ui.VideoCutResultFragment
import app.util.CommonUtils
import filemanager.FileUtils
import filemanager.DocumentFileUtils
import app.player.MediaPlayer2
import app.player.PlayerListener
import app.player.ErrorFilter
import app.player.PreparedListener
import app.player.StatusListener
import app.status.PlayerStatus
import app.media.files.ActionCallback
import unnamed.RecyclerHelper
import app.ads.MediaUtils
import audio.list.RowMoreClickListener
import app.album.ActionModeCallback
import app.core.ActivityCallback
import app.album.ActionModeCallback as AlbumActionModeCallback
import loading.ImageLoader
import unnamed.Analytics
import app.player2.VideoPlayerWrapper
import com.android.billingclient.api.e as BillingHolder
import com.android.billingclient.api.b as BillingClientImpl
import app.concurrent.DispatchTask as TimeoutTask
import unnamed.ContextHolder
import unnamed.Provider3
import mp3.cutter.ringtone.maker.trimmer.video.widget.TextureRenderView

class WrapperListener : PlayerListener, Flow<Any?>, ActionCallback, app.ads.ActionCallback, ObjectConstructor<Any?>,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ErrorFilter, StatusListener,
    RecyclerHelper.OnItemClickListener, PreparedListener, ActivityResultCallback<Any?>, Provider3 {

    // Selects which behaviour the shared callbacks below use.
    @JvmField
    val type: Int

    /**
     * Holds the single object that the callbacks act on. Its runtime class depends on the
     * constructor and type, and every method casts it without checking.
     */
    @JvmField
    var value: Any? = null

    constructor(type: Int) {
        this.type = type
        // Type 7 gets a one-shot latch for the task callbacks. Any other type gets a fresh
        // HashSet, which persistedPermissions reads.
        value = when (type) {
            7 -> CountDownLatch(1)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Leaves value null; the flag is never read and only selects this overload.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(context: Context) {
        type = 10
        // Keeps the application context instead of the context passed in; canWriteTo and
        // hasPersistedWriteAccess read it back as value.
        value = context.applicationContext
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * The player argument is not kept; only value and type are stored.
     */
    constructor(player: VideoPlayerWrapper, value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    constructor(activity: ActivityAds) {
        type = 18
        println()
        value = activity
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        type = 2
        // collect turns this block into a flow.
        value = block
    }

    /**
     * Types 11 and 21 are handled explicitly. Every other type expects value to be the album
     * ActionModeCallback.
     */
    override fun finishActionMode() {
        when (type) {
            11 -> {
                val d = value as ActionModeCallback
                val fragment = d.fragment
                // Type 11 finishes the whole hosting activity, not just an action mode.
                fragment.requireActivity().finish()
            }

            21 -> {
                val k = value as RowMoreClickListener
                val am = k.adapter.actionMode
                // Does nothing when no action mode is active.
                am?.finish()
            }

            else -> {
                val f = value as AlbumActionModeCallback
                val am = f.fragment.viewModel.actionMode
                am?.finish()
            }
        }
    }

    /**
     * Cancellation, failure and success all count down the same latch, so a thread waiting on the
     * type 7 latch is released however the task ends.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    /**
     * Requires value to be an ABVideoView. Sets its player state to 2, notifies its playback
     * activity, copies the video size and then starts playback or shows the controls, depending on
     * the size and target state.
     */
    override fun onPrepared(player: MediaPlayer2?) {
        val holder = value as ABVideoView
        holder.playerState = 2

        val activity = holder.playbackActivity
        activity?.onPrepared(null)

        // A null player throws NullPointerException here, after the state has already been changed
        // and the activity notified.
        holder.videoWidth = player!!.getVideoWidth()
        holder.videoHeight = player.getVideoHeight()

        val seekToPosition = holder.seekPosition
        // A seek position of zero skips the seek.
        if (seekToPosition != 0) {
            holder.seekTo(seekToPosition)
        }
        if (holder.videoWidth != 0 && holder.videoHeight != 0) {
            val resizeable = holder.renderView
            if (resizeable != null) {
                resizeable.setVideoSize(holder.videoWidth, holder.videoHeight)
                resizeable.setVideoSampleAspectRatio(holder.sarNum, holder.sarDen)
                // With a known size, playback is handled here only when the render view is a
                // TextureRenderView or the surface already matches the video size. If the target
                // state is 3 it starts; otherwise, if nothing is playing, the controls become
                // visible. In every other case nothing starts here.
                if (resizeable is TextureRenderView || holder.surfaceWidth == holder.videoWidth && holder.surfaceHeight == holder.videoHeight) {
                    if (holder.targetState == 3) {
                        holder.startPlayback()
                    } else if (!holder.isPlaying()) {
                        holder.controlView?.visibility = android.view.View.VISIBLE
                    }
                }
            }
        } else if (holder.targetState == 3) {
            // With a zero width or height, resizing is skipped and playback starts directly when
            // the target state is 3.
            holder.startPlayback()
        }
        // Runs after every branch above, whether or not playback started.
        CommonUtils.sendVideoPlayState()
    }

    /**
     * Wraps the stored block in a new flow on each call, so each collector runs the block from its
     * start.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        flow(value as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
    }

    override fun onStatusChanged(status: PlayerStatus?) {
        (value as StatusListener).onStatusChanged(status)
    }

    /**
     * Type 3 and the default branch do the same thing for two different fragment classes: they
     * open the audio editor for the clicked row's path, passing the file's name. When the adapter
     * is null, the click does nothing.
     */
    override fun onItemClicked(position: Int) {
        when (type) {
            3 -> {
                val f = value as VideoCutResultFragment
                val a = f.resultAdapter
                if (a != null) {
                    val path = a.getPath(position)
                    MediaUtils.openAudioEditor(f.activity, path, File(path).name)
                }
            }

            12 -> {
                val f = value as FragmentSearch
                if (f.adapter != null) {
                    try {
                        val wrappers = ArrayList<MediaWrapper>()
                        // Only the clicked item is passed, played from index 0. An out-of-range
                        // position or a failed cast is caught and printed instead of propagating.
                        wrappers.add(f.adapter!!.mediaList[position] as MediaWrapper)
                        MediaFiles.playVideos(f.requireContext(), MediaFiles.extractPaths(wrappers), 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                val f = value as app.result.VideoCutResultFragment
                val a = f.adapter

                if (a != null) {
                    val path = a.getPath(position)
                    MediaUtils.openAudioEditor(f.activity, path, File(path).name)
                }
            }
        }
    }

    override fun accepts(p0: Int, p1: Int): Boolean {
        return (value as ErrorFilter).accepts(p0, p1)
    }

    /**
     * Type 1 returns the package name of the holder's context. Any other type builds a new
     * ImageLoader from the holder's value on every call.
     */
    override fun get(): Any? {
        when (type) {
            1 -> {
                val p = value as ContextHolder
                // A null package name becomes a NullPointerException carrying this message.
                val packageName = (p.get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return packageName
            }

            else -> {
                val p = value as ContextHolder

                val c = p.value as Context
                val name = PlayerStatus(2)
                val name2 = PlayerStatus(1)
                val i = ImageLoader(c, name, name2)
                return i
            }
        }
    }

    /**
     * Returns null when value is null. A value that is not a byte array throws ClassCastException.
     */
    fun getBytes(): ByteArray? {
        return value as ByteArray?
    }

    /**
     * Calls the stored no-argument constructor reflectively. Instantiation failures and exceptions
     * thrown by the constructor are rethrown as RuntimeException naming the constructor.
     */
    override fun construct(): Any? {
        val constructor = value as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // Report the exception thrown by the constructor itself.
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            // An access failure is rethrown as AssertionError rather than RuntimeException.
            throw AssertionError(e)
        }
    }

    override fun onFailure(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Decides writability by creating a real probe file next to the target. It tries plain file IO
     * first and the document-file helper second, and needs value to be a Context. A file with no
     * parent returns false.
     */
    fun canWriteTo(file: File): Boolean {
        val context = value as Context
        val parent = file.parentFile ?: return false
        if (!parent.exists()) {
            // A missing parent is handled by checking that parent itself, which probes one
            // directory higher. For /a/b/c.txt with no b, the probe goes into /a.
            return canWriteTo(parent)
        }
        // Counts up from 0 until WriteAccessCheckN does not exist, so an existing file is never
        // reused. The first free name always ends the loop with a return.
        var counter = 0
        while (true) {
            val i = counter++
            // Probe with a file name that is not taken yet.
            val check = File(parent, "WriteAccessCheck$i")
            if (!check.exists()) {
                val existed = check.exists()
                var canWriteDirect = false
                try {
                    // Opening in append mode creates the file if the directory allows it. A
                    // FileNotFoundException leaves canWriteDirect false.
                    val stream = FileOutputStream(check, true)
                    try {
                        stream.close()
                    } catch (_: IOException) {
                    }
                    canWriteDirect = check.canWrite()
                    if (!existed) {
                        check.delete()
                    }
                } catch (_: FileNotFoundException) {
                }

                var canWriteDocument = false
                // The document route is tried only when direct IO failed. The probe must be absent
                // at that point, or IllegalArgumentException is thrown.
                if (!canWriteDirect) {
                    if (check.exists()) {
                        throw IllegalArgumentException("File must not exist. Use findFile() instead.")
                    }
                    val df = DocumentFileUtils.getDocumentFile(context, check, "image/png", true)
                    if (df != null) {
                        // Counts only if the document file reports write access and the probe
                        // actually appeared.
                        canWriteDocument = df.canWrite() && check.exists()
                    }
                }

                // Cleanup
                if (check.exists()) {
                    // A plain recursive delete comes first. If it fails and the probe still
                    // exists, the delete is retried through its document file.
                    var deleted = FileUtils.deleteRecursively(check)
                    if (!deleted) {
                        val d =
                            if (check.exists()) DocumentFileUtils.getDocumentFile(
                                context,
                                check,
                                null,
                                false
                            ) else null
                        if (d != null) {
                            deleted = d.delete()
                        }
                    }
                    if (deleted) {
                        check.exists()
                    }
                }
                // Success by either route is enough.
                return canWriteDirect || canWriteDocument
            }
        }
    }

    /**
     * Requires value to be the HashSet from the single-int constructor. Returns an unmodifiable
     * view, so later changes to the set still show through it.
     */
    val persistedPermissions: Set<Any?>
        get() {
            synchronized(value as HashSet<Any?>) {
                return Collections.unmodifiableSet(value as HashSet<Any?>)
            }
        }

    /**
     * Returns true when any persisted URI grant with write permission has the same storage root as
     * the file. Otherwise the answer comes from the probing in canWriteTo.
     */
    fun hasPersistedWriteAccess(file: File): Boolean {
        // fast check via a persisted permission
        val context = value as Context
        for (p in context.contentResolver.persistedUriPermissions) {
            val sameRoot = DocumentFileUtils.isSameFile(
                FileUtils.getStorageRootFor(context, file),
                DocumentFile.fromTreeUri(context, p.uri)
            )
            if (p.isWritePermission && sameRoot) {
                return true
            }
        }
        if (canWriteTo(file)) {
            return true
        } else {
            return false
        }
    }

    override fun onEvent() {
    }

    fun onBillingResult(result: BillingResult) {
        // Only a response code of 0 starts the query; any other code returns without calling the
        // callback.
        if (result.responseCode == 0) {
            val client = (value as BillingHolder).c as BillingClientImpl
            val callback = ActivityCallback(value, 15)
            // Submits the product query on the client's executor with a 30000 ms limit. A null
            // return means it was not scheduled.
            if (BillingClientImpl.executeAsync(
                    AsyncQueryCallable(client, callback),
                    30000L,
                    TimeoutTask(6, client, callback),
                    client.uiHandler(),
                    client.executor()
                ) == null
            ) {
                // When the query is not scheduled, the client records the service error and the
                // callback still receives a list, so it is called either way.
                val error = client.serviceErrorResult()
                client.y(zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, error)
                callback.deliverList(zzbt.q())
            }
        }
    }

    fun setProgressText(message: Int) {
        val presenter = value as ProgressHolder
        // Concatenating with an empty string shows the number itself, so the int is not treated as
        // a string resource id.
        presenter.label.text = "" + message
    }

    /**
     * The file-access activity finishes whatever the outcome. RESULT_OK logs a filedel analytics
     * event; any other result first shows a failure toast.
     */
    override fun onActivityResult(result: Any?) {
        val v = result as ActivityResult
        val a = value as ActivityFileAccess

        if (v.resultCode
            == android.app.Activity.RESULT_OK
        ) {
            Analytics.getInstance()
                .logEvent("filedel")
        } else {
            Toast.makeText(a, a.getString(R.string.failed), Toast.LENGTH_LONG)
                .show()
        }
        a.finish()
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Performs one drag step on the panel: it keeps the last non-dragging state, switches to
     * DRAGGING, computes the slide offset from the given top and dispatches the slide. It then
     * resizes the main view unless the panel is overlayed.
     */
    fun expandPanelTo(height: Int) {
        val panel = value as SlidingUpPanelLayout
        val wasSlideEnabled = panel.isOverlayed

        // Saving only outside DRAGGING keeps the pre-drag state across repeated calls.
        if (panel.slideState != PanelState.DRAGGING) {
            panel.lastNotDraggingState = panel.slideState
        }
        panel.slideState = PanelState.DRAGGING
        panel.slideOffset = panel.computeSlideOffset(height)
        panel.dispatchOnPanelSlide(panel.slideableView)

        // Resize the main view along with the panel unless slide is enabled.
        val lp = panel.mainView.layoutParams as SlidingUpPanelLayout.LayoutParams
        // Full main-view height above the collapsed panel, with bottomOffset always 0. For height
        // 1000, zero padding and panelHeight 100, this gives 900.
        val panelHeight =
            panel.height - panel.paddingBottom - panel.paddingTop - panel.panelHeight - panel.bottomOffset
        // At offset 0 or below, the main view ends at the panel's edge. For a panel sliding up
        // with top 800 and bottom padding 20, that is 780.
        if (panel.slideOffset <= 0f && !wasSlideEnabled) {
            if (panel.slidingUp) {
                lp.height = height - panel.paddingBottom
            } else {
                lp.height =
                    (panel.height - panel.paddingBottom - panel.slideableView
                        .measuredHeight) - height - panel.bottomOffset
            }
            panel.mainView.requestLayout()
        } else if (lp.height != panelHeight && !wasSlideEnabled) {
            lp.height = panelHeight
            panel.mainView.requestLayout()
        }
        panel.invalidate()
    }

    /**
     * Rejects null or empty input, then collects the distinct product types while skipping
     * play_pass_subs. inapp mixed with subs throws, but subs mixed with play_pass_subs passes. The
     * list then goes to zzbt.p, and the result replaces value.
     */
    fun setProductList(products: List<QueryProductDetailsParams.Product>?) {
        if (products == null || products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val productType: MutableSet<String?> = HashSet<String?>()

        val productListItr = products.listIterator(0)
        while (productListItr.hasNext()) {
            val product = productListItr.next()

            if ("play_pass_subs" != product.productType) {
                productType.add(product.productType)
            }
        }

        if (productType.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        this.value = zzbt.p(products)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: WrapperListener? = null
    }
}

// expandPanelTo is SlidingUpPanelLayout's own drag step; the served library keeps that state
// private, so these reach its fields and methods by their names there.
private fun SlidingUpPanelLayout.field(name: String): java.lang.reflect.Field =
    SlidingUpPanelLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Every access looks up the field again and opens it; nothing is cached between calls.
 */
private var SlidingUpPanelLayout.slideState: PanelState
    get() = field("mSlideState").get(this) as PanelState
    set(state) = field("mSlideState").set(this, state)

private var SlidingUpPanelLayout.lastNotDraggingState: PanelState
    get() = field("mLastNotDraggingSlideState").get(this) as PanelState
    set(state) = field("mLastNotDraggingSlideState").set(this, state)

private var SlidingUpPanelLayout.slideOffset: Float
    get() = field("mSlideOffset").getFloat(this)
    set(offset) = field("mSlideOffset").setFloat(this, offset)

private val SlidingUpPanelLayout.mainView: android.view.View
    get() = field("mMainView").get(this) as android.view.View

private val SlidingUpPanelLayout.slideableView: android.view.View
    get() = field("mSlideableView").get(this) as android.view.View

private val SlidingUpPanelLayout.slidingUp: Boolean
    get() = field("mIsSlidingUp").getBoolean(this)

// The served version keeps no offset below the panel.
private val SlidingUpPanelLayout.bottomOffset: Int
    get() = 0

/**
 * Invokes the panel's private computeSlideOffset with the given top. Any reflection failure
 * propagates out of expandPanelTo.
 */
private fun SlidingUpPanelLayout.computeSlideOffset(top: Int): Float =
    SlidingUpPanelLayout::class.java.getDeclaredMethod("computeSlideOffset", Int::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, top) as Float

private fun SlidingUpPanelLayout.dispatchOnPanelSlide(panel: android.view.View) {
    SlidingUpPanelLayout::class.java.getDeclaredMethod("dispatchOnPanelSlide", android.view.View::class.java)
        .apply { isAccessible = true }.invoke(this, panel)
}
