/*
 * MultiHandler is one class that plays many unrelated roles, chosen by the integer kind, and keeps
 * its two operands in the untyped fields target and spare. The roles shown here are: a billing
 * event logger that wraps events around a zzis config and hands them to the a0_2 in spare; a flow
 * operator; a monitor-guarded linked queue of PendingItem; a memory-cache decorator; a provider
 * that builds runtime objects; persistence of the installation JSON file; a process-wide file
 * lock; and binding a video player to a surface. It also discovers transport backends from
 * manifest metadata, moves files with a storage-permission fallback, and validates billing
 * builders. Each method casts target and spare to the types its own role expects, so it only works
 * on an instance built for that role.
 */
package app.core

import app.base.TypedHandler
import unnamed.CallbackTarget
import unnamed.MemoryCache
import unnamed.ConfigCache
import app.config.ConfigSnapshot
import com.google.android.datatransport.cct.CCTDestination
import unnamed.ValueProvider
import com.google.android.datatransport.Encoding
import app.errors.ConfigParseException
import app.events.InstanceHolder
import app.events.PendingItem
import app.scan.MediaScanner
import com.google.firebase.FirebaseApp
import app.flow.FlagCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.flow.PredicateCollector
import app.flowimpl.AbortCollectException
import app.flowimpl.ContextCollector
import unnamed.ImageSize
import app.installations.InstallationEntry
import app.player.InfoListener
import app.player.MediaPlayer2
import app.player.PreparedListener
import app.player2.VideoPlayerWrapper
import render.RatioSetter
import app.runtime.TransportHost
import com.google.android.datatransport.runtime.TransportContext
import app.saf.SafResultReceiver
import unnamed.ValueTriple
import filemanager.DocumentFileUtils
import unnamed.MediaSessionController
import unnamed.StorageOwner
import app.tasks.TaskAction
import app.ui2.ItemView
import backend.BackendRegistry
import backend.IntUtils
import loading.ImageLoader
import rollout.RolloutAssignment
import app.util2.RolloutEntryBuilder
import rollout.RolloutsState
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.y_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzfe
import com.google.android.gms.internal.play_billing.zzhv
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zziq
import com.google.android.gms.internal.play_billing.zzis
import com.google.android.gms.internal.play_billing.zzja
import com.google.android.gms.internal.play_billing.zzjf
import com.google.android.gms.internal.play_billing.zzjg
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.gms.internal.play_billing.zzjo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import kotlin.coroutines.coroutineContext
import mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity.SAFPermissionActivity
import mp3.cutter.ringtone.maker.trimmer.R
import mp3.cutter.ringtone.maker.trimmer.act.Activity_rmv_ads
import mp3.cutter.ringtone.maker.trimmer.video.widget.SurfaceRenderView
import mp3.cutter.ringtone.maker.trimmer.video.widget.TextureRenderView
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose handler; [kind] selects which role an instance plays and how
 * [target] and [spare] are interpreted.
 */
class MultiHandler : ValueProvider, Flow<Any?>, y_2, ItemView, PreparedListener, InfoListener, OnCompleteListener<Any?>, MemoryCache {
    /**
     * Fixed at construction and never changed. It picks the branch in collect, get, setSurface and
     * getRenderView. The dedicated constructors set 24, 9, 13, 14 and 10, and acquireLock sets 4.
     */
    @JvmField
    val kind: Int

    /**
     * First operand, whose type depends on the role. Some methods replace it at run time:
     * logEventWithCode and logEventWithCodeAndFlag store the updated config, poll advances the
     * queue head, and getInstallationFile caches the resolved file here.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second operand. It also holds mutable state for some roles: the queue tail for enqueue and
     * poll, and the cached backend map for createBackendFactory.
     */
    @JvmField
    var spare: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * General constructor that stores first in target and second in spare. acquireLock uses it
     * with kind 4, the channel and the lock.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.target = first
        this.spare = second
    }

    /**
     * Backend-discovery role. spare starts null so that createBackendFactory reads the manifest
     * metadata on its first call.
     */
    constructor(context: Context) {
        this.kind = 24
        this.spare = null
        this.target = context
    }

    /**
     * Billing logger role (kind 9). Setup of the transport is attempted here, and any Throwable
     * during it is caught and recorded by setting builder.l, so the constructor itself never
     * fails; the sender is stored either way.
     */
    constructor(context: Context, connectionProvider: zzis?) {
        this.kind = 9
        val builder = a0_2()
        try {
            // The host must be initialised before instance() is called on the next line.
            TransportHost.init(context)
            val legacy = TransportHost.instance().factoryFor(CCTDestination.LEGACY_INSTANCE)
            val encoding = Encoding.of("proto")
            val transformer = TypedHandler(8)
            // The factory returns a triple: supported encodings first, then the TransportContext,
            // then the host. The proto encoding must be in that set, otherwise the
            // IllegalArgumentException falls into the catch below.
            val supported = legacy.first as Set<*>
            if (!supported.contains(encoding)) {
                throw IllegalArgumentException("%s is not supported byt this factory. Supported encodings are: %s.".format(
                    encoding,
                    supported
                ))
            }
            val backendName = legacy.second as TransportContext
            val extras = legacy.third as TransportHost
            // Encoding, context, the TypedHandler(8) transformer and the host are bundled into
            // builder.m only when every cast and check above has passed.
            builder.m = ValueTriple(backendName, encoding, transformer, extras)
        } catch (err: Throwable) {
            builder.l = true
        }
        // spare now holds the a0_2 that every send method passes its message to through d().
        // target holds the zzis config that each message is built with; it may be null.
        this.spare = builder
        this.target = connectionProvider
    }

    constructor(callback: CallbackTarget?) {
        this.kind = 13
        // spare starts as an empty map wrapped by Collections.synchronizedMap, so single calls on
        // it are serialised across threads.
        this.spare = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.target = callback
    }

    constructor(source: File, newName: String) {
        this.kind = 14
        // Rename-pair role (kind 14). target is a sibling of source in the same directory with the
        // new name; for example /music/a.mp3 with "b.mp3" gives /music/b.mp3. moveOrCopyFile reads
        // exactly this pair: spare is the source and target is the destination.
        this.target = File(source.parent, newName)
        this.spare = source
    }

    /**
     * The argument order is spare first, then target, which is the reverse of the three-argument
     * constructor; kind comes from type.
     */
    constructor(spareValue: Any?, targetValue: Any?, type: Int, param: Boolean) {
        this.kind = type
        this.spare = spareValue
        this.target = targetValue
    }

    constructor(firebaseApp: FirebaseApp) {
        // Installation-file role (kind 10). target stays null until getInstallationFile fills it
        // in lazily.
        this.kind = 10
        this.spare = firebaseApp
    }

    companion object {
        /**
         * Takes an exclusive lock on a file shared by all processes of the app;
         * returns null when the lock cannot be taken.
         */
        @JvmStatic
        fun acquireLock(context: Context): MultiHandler? {
            // Both handles are kept outside the try so the cleanup below can release whatever was
            // obtained before a failure.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // The lock file sits in the app's files directory, so every process of the app
                // contends on the same path.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // FileChannel.lock() blocks until the exclusive lock is free. It throws
                // OverlappingFileLockException when this JVM already holds a lock on the file, and
                // that case also ends in a null return.
                lock = channel.lock()
                // The caller owns the result and must call releaseFileLock on it, which releases
                // the lock in spare and closes the channel in target.
                return MultiHandler(4, channel, lock)
            } catch (err: IOException) {
            } catch (err: Error) {
            } catch (err: OverlappingFileLockException) {
            }
            // Reached only on failure. Partial resources are released in reverse order, and errors
            // while doing so are ignored.
            if (lock != null) {
                try {
                    lock.release()
                } catch (err: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (err: IOException) {
                }
            }
            return null
        }
    }

    /**
     * Sends the event with the current config in target. Any failure, including a null or
     * wrong-typed target, is caught and passed to zzc.i with the tag, so the caller never sees an
     * exception.
     */
    fun logEvent(event: zzhx?) {
        try {
            sendEvent(event, this.target as zzis)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * The code is written into a rebuilt config that replaces target, so every later log call
     * carries it. The timestamp is applied only to a further copy used for this one event and is
     * not stored; 0 means no timestamp.
     */
    fun logEventWithCode(event: zzhx?, code: Int, timestamp: Long) {
        try {
            val builder: zzfe = (this.target as zzis).h() as zziq
            builder.f()
            zzis.r(builder.m as zzis, code)
            var config = builder.c() as zzis
            this.target = config
            if (timestamp != 0L) {
                val timeBuilder: zzfe = config.h() as zziq
                timeBuilder.f()
                zzis.t(timeBuilder.m as zzis, timestamp)
                config = timeBuilder.c() as zzis
            }
            sendEvent(event, config)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * The flag is written into a rebuilt copy of the event's nested zzjf, and the event is rebuilt
     * around it; the caller's event object is not the one sent. target is left unchanged, and a
     * non-zero timestamp only affects this send.
     */
    fun logEventWithFlag(event: zzhx?, timestamp: Long, flag: Boolean) {
        try {
            val eventBuilder: zzfe = event!!.h() as zzhv
            val detailBuilder: zzfe = event.q().h() as zzja
            detailBuilder.f()
            zzjf.p(detailBuilder.m as zzjf, flag)
            eventBuilder.f()
            zzhx.t(eventBuilder.m as zzhx, detailBuilder.c() as zzjf)
            val updated = eventBuilder.c() as zzhx
            val config: zzis = if (timestamp == 0L) {
                this.target as zzis
            } else {
                val timeBuilder: zzfe = (this.target as zzis).h() as zziq
                timeBuilder.f()
                zzis.t(timeBuilder.m as zzis, timestamp)
                timeBuilder.c() as zzis
            }
            sendEvent(updated, config)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * Combines the two previous methods. The code persists in target as in logEventWithCode, while
     * the flag and the timestamp apply to this event only. Because target is reassigned first, the
     * timestamp copy below already includes the new code.
     */
    fun logEventWithCodeAndFlag(event: zzhx?, code: Int, timestamp: Long, flag: Boolean) {
        try {
            val configBuilder: zzfe = (this.target as zzis).h() as zziq
            configBuilder.f()
            zzis.r(configBuilder.m as zzis, code)
            this.target = configBuilder.c() as zzis
            val eventBuilder: zzfe = event!!.h() as zzhv
            val detailBuilder: zzfe = event.q().h() as zzja
            detailBuilder.f()
            zzjf.p(detailBuilder.m as zzjf, flag)
            eventBuilder.f()
            zzhx.t(eventBuilder.m as zzhx, detailBuilder.c() as zzjf)
            val updated = eventBuilder.c() as zzhx
            val config: zzis = if (timestamp == 0L) {
                this.target as zzis
            } else {
                val timeBuilder: zzfe = (this.target as zzis).h() as zziq
                timeBuilder.f()
                zzis.t(timeBuilder.m as zzis, timestamp)
                timeBuilder.c() as zzis
            }
            sendEvent(updated, config)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * Wraps the zzjo details with the current config and passes the result straight to the sender.
     * Unlike sendEvent, there is no early return for a null argument.
     */
    fun logDetails(details: zzjo?) {
        try {
            val sender = this.spare as a0_2
            val builder: zzjg = zzji.v()
            builder.h(this.target as zzis)
            builder.f()
            zzji.t(builder.m as zzji, details)
            sender.d(builder.c() as zzji)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * Shared sink for the logEvent family. A null event is dropped silently, which also covers a
     * null passed to logEvent.
     */
    fun sendEvent(event: zzhx?, config: zzis?) {
        if (event == null) {
            return
        }
        try {
            val builder: zzjg = zzji.v()
            builder.h(config)
            builder.f()
            zzji.p(builder.m as zzji, event)
            val message = builder.c() as zzji
            (this.spare as a0_2).d(message)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * Same path as sendEvent, but the payload is set through zzji.q with no null check before it.
     */
    fun sendOutcome(outcome: zzib?, config: zzis?) {
        try {
            val builder: zzjg = zzji.v()
            builder.h(config)
            builder.f()
            zzji.q(builder.m as zzji, outcome)
            (this.spare as a0_2).d(builder.c() as zzji)
        } catch (err: Throwable) {
            zzc.i("BillingLogger")
        }
    }

    /**
     * Kind 1 runs the start action held in [target] before collecting the flow in [spare];
     * the other kinds collect the flow in [target] through a wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // target and spare mean something different in each branch, so the kind must match the
        // constructor arguments used.
        when (this.kind) {
            1 -> {
                // The start action in target receives a wrapper around the downstream collector,
                // built with the caller's coroutine context, rather than the raw collector.
                val checkedCollector = ContextCollector(collector, coroutineContext)
                try {
                    (this.target as suspend FlowCollector<Any?>.() -> Unit).invoke(checkedCollector)
                } finally {
                    // Runs in finally so the wrapper is released even when the start action
                    // throws; in that case the upstream flow in spare is never collected.
                    checkedCollector.releaseIntercepted()
                }
                (this.spare as Flow<Any?>).collect(collector)
            }
            2 -> {
                // A new BooleanRef is created on each collect call, so separate collections of the
                // same flow do not share the flag.
                val flag = kotlin.jvm.internal.Ref.BooleanRef()
                (this.target as MultiHandler).collect(FlagCollector(flag, collector, this.spare as Function2<*, *, *>?))
            }
            else -> {
                // spare is the predicate. The collector wrapping it can end the collection early
                // by throwing AbortCollectException.
                val whileCollector = PredicateCollector(this.spare as Function2<*, *, *>?, collector)
                try {
                    (this.target as MultiHandler).collect(whileCollector)
                } catch (err: AbortCollectException) {
                    // The owner is compared by identity so that only this collector's own abort is
                    // treated as normal completion. An abort raised by another collector, such as
                    // a nested one, is rethrown to its own owner.
                    if (err.owner !== whileCollector) {
                        throw err
                    }
                }
            }
        }
    }

    /**
     * Fixed ItemView answers: there is no view, every drawable or bitmap is reported as applied,
     * and the item is never active.
     */
    override fun getView(): View? {
        return null
    }

    override fun applyDrawable(params: Drawable?): Boolean {
        return true
    }

    override fun applyBitmap(bitmap: Bitmap?): Boolean {
        return true
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun getWidth(): Int {
        // Valid only for instances whose spare holds ImageSize; any other value throws
        // ClassCastException.
        return (this.spare as ImageSize).width
    }

    override fun getHeight(): Int {
        return (this.spare as ImageSize).height
    }

    /**
     * Forwards the event to the listener in target, but passes the VideoPlayerWrapper held in
     * spare in place of the player that raised it.
     */
    override fun onInfo(mediaPlayer: MediaPlayer2?, what: Int, width: Int, height: Int, param: Int) {
        (this.target as InfoListener).onInfo(this.spare as VideoPlayerWrapper?, what, width, height, param)
    }

    /**
     * Same substitution as onInfo, for the prepared callback.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer2?) {
        (this.target as PreparedListener).onPrepared(this.spare as VideoPlayerWrapper?)
    }

    override fun getPosition(): Int {
        return 2
    }

    /**
     * A non-empty string key in target gives a stable id; for example "abc" yields 96354. A null
     * or empty key falls back to this object's identity hash, which differs between instances.
     */
    override fun getId(): Int {
        val key: String? = this.target as String?
        return if (TextUtils.isEmpty(key)) hashCode() else key!!.hashCode()
    }

    /**
     * Only a successful task triggers TaskAction with code 6; failed or cancelled tasks are
     * ignored.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            TaskAction(this, 6).execute(null)
        }
    }

    @Synchronized
    fun enqueue(token: PendingItem) {
        // Singly linked FIFO with the head in target and the tail in spare. Both are null or both
        // are set, and enqueue throws when it finds a head with no tail.
        val tail = this.spare as PendingItem?
        if (tail != null) {
            tail.next = token
            this.spare = token
        } else if (this.target as PendingItem? != null) {
            throw IllegalStateException("Head present, but no tail")
        } else {
            this.spare = token
            this.target = token
        }
        (this as Object).notifyAll()
    }

    @Synchronized
    fun poll(): PendingItem? {
        // Returns null when the queue is empty. Otherwise the head is unlinked, and the tail is
        // cleared when the queue becomes empty, which keeps the both-null invariant.
        val head = this.target as PendingItem?
        if (head != null) {
            this.target = head.next
            if (this.target == null) {
                this.spare = null
            }
        }
        return head
    }

    @Synchronized
    @Throws(java.lang.InterruptedException::class)
    fun takeWithTimeout(): PendingItem? {
        // Waits once, for at most 1000 ms, only when the queue is empty. wait releases the monitor
        // so enqueue can run meanwhile. The following poll may still return null after a timeout
        // or a spurious wakeup.
        if (this.target as PendingItem? == null) {
            (this as Object).wait(1000)
        }
        return this.poll()
    }

    override fun put(key: String, value: Bitmap?): Boolean {
        // Under the cache's own lock, the first existing key that the comparator in spare treats
        // as equal to the new key is removed, so equivalent keys do not pile up. Only one match is
        // removed, and the put below runs after the lock is released.
        synchronized(this.target as MemoryCache) {
            for (k in (this.target as MemoryCache).keys()) {
                val candidate = k as String
                if ((this.spare as Comparator<String>).compare(key, candidate) == 0) {
                    (this.target as MemoryCache).remove(candidate)
                    break
                }
            }
        }
        return (this.target as MemoryCache).put(key, value)
    }

    override fun get(key: String): Bitmap? {
        return (this.target as MemoryCache).get(key)
    }

    override fun keys(): Collection<String> {
        return (this.target as MemoryCache).keys()
    }

    override fun remove(key: String): Bitmap? {
        return (this.target as MemoryCache).remove(key)
    }

    override fun clear() {
        (this.target as MemoryCache).clear()
    }

    /**
     * Each call builds a new object and caches nothing. Kind 0 assembles a RuntimeAssembly from
     * the store supplied by the provider in target. Any other kind builds a BackendRegistry from
     * the context in the InstanceHolder and the ImageLoader supplied by spare.
     */
    override fun get(): Any? {
        when (this.kind) {
            0 -> {
                val primary = TypedHandler(2)
                val secondary = TypedHandler(1)
                val store = (this.target as ValueProvider).get() as StoreComponent
                return RuntimeAssembly(
                    primary,
                    secondary,
                    DefaultSchedule.DEFAULT,
                    store,
                    this.spare as ValueProvider?
                )
            }
            else -> {
                return BackendRegistry(
                    (this.target as InstanceHolder).instance as Context,
                    (this.spare as ValueProvider).get() as ImageLoader
                )
            }
        }
    }

    fun getInstallationFile(): File {
        // Double-checked lazy initialisation: the common path skips the lock, and the second check
        // inside it stops two threads from both building the file. The name embeds the app's
        // persistence key; a key "k" gives files/PersistedInstallation.k.json.
        if (this.target as File? == null) {
            synchronized(this) {
                if (this.target as File? == null) {
                    val app = this.spare as FirebaseApp
                    // getApplicationContext fails once the app has been deleted.
                    app.getApplicationContext()
                    this.target = File(app.applicationContext.filesDir, "PersistedInstallation." + (this.spare as FirebaseApp).getPersistenceKey() + ".json")
                }
            }
        }
        return this.target as File
    }

    fun readPersistedInstallation(): InstallationEntry {
        val fb = ByteArrayOutputStream()
        // The file is read in 16 KiB chunks into memory and parsed as one string.
        val buffer = ByteArray(1024 * 16)
        val json: JSONObject = try {
            FileInputStream(getInstallationFile()).use { obj ->
                while (true) {
                    val len = obj.read(buffer, 0, buffer.size)
                    if (len < 0) {
                        break
                    }
                    fb.write(buffer, 0, len)
                }
            }
            JSONObject(fb.toString())
            } catch (err: IOException) {
                    // A missing, unreadable or malformed file is treated as an empty JSON object,
                    // so the fields below take their defaults.
                    val o = JSONObject()
            o
            } catch (err: JSONException) {
                val o = JSONObject()
            o
            }
        val fid = json.optString("Fid", null as String?)
        // The stored ordinal is mapped back through IntUtils.copyPrefix(5); an absent Status reads
        // as index 0. A mapped value of 0 is rejected with the NullPointerException below instead
        // of producing an entry.
        var obj = IntUtils.copyPrefix(5)[json.optInt("Status", 0)]
        if (obj != 0) {
            return InstallationEntry(fid, obj, json.optString("AuthToken", null), json.optString("RefreshToken", null), json.optLong("ExpiresInSecs", 0), json.optLong("TokenCreationEpochInSecs", 0), json.optString("FisError", null))
        }
        throw NullPointerException("Null registrationStatus")
    }

    fun writePersistedInstallation(installation: InstallationEntry) {
        try {
            // Every field is written, including nulls; JSONObject.put with a null value removes
            // the key, so those fields read back as their defaults.
            val obj = JSONObject()
            obj.put("Fid", installation.fid)
            // Status is stored as an ordinal; readPersistedInstallation uses it as an index into
            // IntUtils.copyPrefix(5).
            obj.put("Status", IntUtils.decrement(installation.status))
            obj.put("AuthToken", installation.authToken)
            obj.put("RefreshToken", installation.refreshToken)
            obj.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs)
            obj.put("ExpiresInSecs", installation.expiresInSecs)
            obj.put("FisError", installation.fisError)
            val dir = this.spare as FirebaseApp
            dir.getApplicationContext()
            // The JSON is written to a temp file in the same directory and then renamed over the
            // real file, so the final path never holds a partly written file.
            val tmp = File.createTempFile("PersistedInstallation", "tmp", dir.applicationContext.filesDir)
            FileOutputStream(tmp).use { fd ->
                fd.write(obj.toString().toByteArray(charset("UTF-8")))
            }
            if (!tmp.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (err0: JSONException) {
        } catch (err1: IOException) {
        }
    }

    /**
     * Counterpart of acquireLock. The lock is released before the channel is closed; if release
     * throws, the close is skipped.
     */
    fun releaseFileLock() {
        try {
            (this.spare as FileLock).release()
            (this.target as FileChannel).close()
        } catch (err: IOException) {
        }
    }

    fun setSurface(player: MediaPlayer2?) {
        when (this.kind) {
            // SurfaceHolder path. Any SurfaceTexture the wrapper still owns is released and
            // detached first, so the holder set next is the only output.
            20 -> {
                if (player != null) {
                    if (player is VideoPlayerWrapper) {
                        val videoPlayer: VideoPlayerWrapper = player
                        if (videoPlayer.surfaceTexture != null) {
                            videoPlayer.releaseSurfaceTexture()
                            videoPlayer.surfaceTexture = null
                            videoPlayer.setSurfaceInternal(null)
                        }
                    }
                    player.setDisplay(this.spare as SurfaceHolder?)
                }
            }
            else -> {
                // Texture path: spare is the view's SurfaceTexture, which may be null, and target
                // is the TextureRenderView.
                val holder = this.spare as SurfaceTexture?
                val view = this.target as TextureRenderView
                if (player != null) {
                    if (player is VideoPlayerWrapper) {
                        val navigator: VideoPlayerWrapper = player
                        view.renderCallback.releaseOnDestroy = false
                        val current = navigator.surfaceTexture
                        // If the wrapper already owns a texture, the view takes that texture, so
                        // playback keeps its existing output across view changes.
                        if (current != null) {
                            view.setSurfaceTexture(current)
                        } else {
                            // current is null on this branch, so the wrapper adopts the view's
                            // texture and gets a new Surface over it only when the view has one.
                            if (current != holder) {
                                navigator.releaseSurfaceTexture()
                                navigator.surfaceTexture = holder
                                if (holder == null) {
                                    navigator.setSurfaceInternal(null)
                                } else {
                                    navigator.setSurfaceInternal(Surface(holder))
                                }
                            }
                            // Linking the view's render callback lets the wrapper reach the view
                            // later.
                            navigator.textureView = view.renderCallback
                        }
                    } else {
                        // Players other than the wrapper get a fresh Surface from the texture, or
                        // null to detach.
                        player.setSurface(if (holder != null) Surface(holder) else null)
                    }
                }
            }
        }
    }

    /**
     * Kind 20 holds a SurfaceRenderView and every other kind a TextureRenderView, matching the two
     * branches of setSurface.
     */
    fun getRenderView(): RatioSetter {
        return when (this.kind) {
            20 -> {
                this.target as SurfaceRenderView
            }
            else -> {
                this.target as TextureRenderView
            }
        }
    }

    @Throws(ConfigParseException::class)
    fun parseRollouts(StateString: ConfigSnapshot): RolloutsState {
        val rolloutsState = StateString.rolloutsMetadata
        val lastUpdateTimestamp = StateString.timestamp
        val iter = HashSet<RolloutAssignment>()
        var i = 0
        while (i < rolloutsState.length()) {
            try {
                val constructor = rolloutsState.getJSONObject(i)
                val rolloutId = constructor.getString("rolloutId")
                val affectedParameterKeys = constructor.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        rolloutId,
                        affectedParameterKeys
                    )
                }
                // Only the first affected key is used. An empty key array gives the key "", which
                // is then looked up like any other key.
                val key = affectedParameterKeys.optString(0, "")
                // The value comes from the cache in target first, then from the cache in spare,
                // then defaults to "". For example, if key "k" is absent from target and spare
                // holds k="x", the value is "x".
                var affectedParameters = (this.target as ConfigCache).getCached()
                var value = if (affectedParameters != null) try {
                    affectedParameters.values.getString(key)
                } catch (err: JSONException) {
                    null
                } else null
                if (value == null) {
                    affectedParameters = (this.spare as ConfigCache).getCached()
                    value = if (affectedParameters != null) try {
                        affectedParameters.values.getString(key)
                    } catch (err: JSONException) {
                        null
                    } else null
                    if (value == null) {
                        value = ""
                    }
                }
                val builder = RolloutEntryBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = constructor.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (key == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = key
                builder.parameterValue = value
                builder.timestamp = lastUpdateTimestamp
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                iter.add(builder.build())
                i++
            } catch (err: JSONException) {
                throw ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", err)
            }
        }
        return RolloutsState(iter)
    }

    fun createBackendFactory(name: String): CctBackendFactory? {
        // The name-to-class map is built once and cached in spare. A missing service or metadata
        // caches an empty map, so later calls return null without querying the package manager
        // again.
        if (this.spare as Map<*, *>? == null) {
            val context = this.target as Context
            val bundle: BaseBundle? = try {
                val pm: PackageManager? = context.packageManager
                if (pm != null) {
                    val serviceInfo: ServiceInfo? = pm.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    serviceInfo?.metaData
                } else {
                    null
                }
            } catch (err: PackageManager.NameNotFoundException) {
                null
            }
            val result: Map<String, String> = if (bundle == null) {
                Collections.EMPTY_MAP as Map<String, String>
            } else {
                val map = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only String entries whose key starts with "backend:" count, and each
                    // comma-separated name maps to the class name after that 8-character prefix.
                    // For example, key "backend:com.x.Factory" with value "cct, legacy" maps both
                    // "cct" and "legacy" to com.x.Factory. Blank names are skipped, and a later
                    // key overwrites an earlier one with the same name.
                    if (value is String && key.startsWith("backend:")) {
                        val arr = value.split(",")
                        for (split in arr) {
                            val trimmed = split.trim()
                            if (trimmed.isNotEmpty()) {
                                map[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map
            }
            this.spare = result
        }
        val backendName = (this.spare as Map<String, String>)[name] ?: return null
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor. Every
            // listed reflection failure ends in the null return below.
            return Class.forName(backendName).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (err: ClassNotFoundException) {
            StringBuilder().append("Class ").append(backendName).append(" is not found.").toString()
        } catch (err: IllegalAccessException) {
            StringBuilder().append("Could not instantiate ").append(backendName).append(".").toString()
        } catch (err: InstantiationException) {
            StringBuilder().append("Could not instantiate ").append(backendName).append(".").toString()
        } catch (err: NoSuchMethodException) {
            "Could not instantiate $backendName"
        } catch (err: InvocationTargetException) {
            "Could not instantiate $backendName"
        }
        return null
    }

    fun moveOrCopyFile(context: MediaScanner, sourceFileState: MultiHandler) {
        // target is the StorageOwner whose helper decides storage access. sourceFileState is a
        // kind-14 rename pair, with the source in spare and the destination in target.
        val root = (this.target as StorageOwner).helper as MediaSessionController
        val arrayList = context.paths
        val s = sourceFileState.spare as File
        val dest = sourceFileState.target as File
        if (s.isDirectory) {
            // Paths are collected before the move, so the scanner receives the old locations; a
            // directory contributes its contained files.
            DocumentFileUtils.collectFilePaths(arrayList, s)
        } else {
            arrayList.add(s.absolutePath)
        }
        // An existing destination counts as done; otherwise a plain rename is tried first.
        val move = dest.exists() || s.renameTo(dest)
        if (move) {
            context.scanPath(true, sourceFileState)
            return
        }
        // When direct rename fails but access to the destination is granted, the file is renamed
        // through DocumentFile. This works because the rename pair always shares a parent
        // directory, so only the name changes. A missing source counts as failure.
        if (root.hasAccess(dest)) {
            var result = true
            if (!dest.exists()) {
                val document: DocumentFile? = if (s.exists()) {
                    DocumentFileUtils.getDocumentFile(context.context, s, null, false)
                } else
                    null
                if (document == null || !document.renameTo(dest.name)) {
                    result = false
                }
            }
            context.scanPath(result, sourceFileState)
        } else {
            // Without access, the file operation continues asynchronously. The receiver gets this
            // handler, the scanner and the rename pair, so it can finish once the permission
            // activity broadcasts its result.
            val all = ValueTriple(this, context, sourceFileState)
            val ctx = root.context as Context
            val localBroadcastManager = LocalBroadcastManager.getInstance(ctx)
            localBroadcastManager.registerReceiver(SafResultReceiver(root, localBroadcastManager, dest, all), IntentFilter("com.uplayer.SAF_RESULT"))
            val intent = Intent(ctx, SAFPermissionActivity::class.java)
            // Required because ctx may not be an Activity; starting an activity from another
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    fun buildProduct(): com.android.billingclient.api.j_2 {
        // target is the product id and spare the product type. The type "first_party" is always
        // rejected here. The builder is passed whole to j_2, so that constructor reads these
        // fields directly.
        if ("first_party" == this.spare as String?) {
            throw java.lang.IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (this.target as String? == null) {
            throw java.lang.IllegalArgumentException("Product id must be provided.")
        }
        if (this.spare as String? == null) {
            throw java.lang.IllegalArgumentException("Product type must be provided.")
        }
        return com.android.billingclient.api.j_2(this)
    }

    fun buildFlowParams(): com.android.billingclient.api.e {
        val productDetailsParamsList = this.target as ArrayList<*>?
        val hasProducts = productDetailsParamsList != null && !productDetailsParamsList.isEmpty()
        if (!hasProducts) {
            throw java.lang.IllegalArgumentException("Details of the products must be provided.")
        }
        val checkedList = this.target as ArrayList<*>?
        if (checkedList != null) {
            for (productDetailsParams in checkedList) {
                if (productDetailsParams as com.android.billingclient.api.c_2? == null) {
                    throw java.lang.IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }
        }
        val result = com.android.billingclient.api.e()
        // Set only when the first product's details contain a non-empty packageName.
        result.a = hasProducts && !((this.target as ArrayList<*>)[0] as com.android.billingclient.api.c_2).a.b.optString("packageName").isEmpty()
        val info = this.spare as com.android.billingclient.api.d
        // All three inputs are null constants, so hasTokenOrId is false and noExternalId is true.
        // The first check below therefore never throws, and the second throws exactly when info.a
        // is false.
        val hasTokenOrId = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noExternalId = TextUtils.isEmpty(null)
        if (hasTokenOrId && !noExternalId) {
            throw java.lang.IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!info.a && !hasTokenOrId && noExternalId) {
            throw java.lang.IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }
        result.b = TypedHandler(4)
        result.d = ArrayList<Any?>()
        val products = this.target as ArrayList<*>?
        result.c = if (products != null)
            zzbt.p(products)
        else
            zzbt.q()
        return result
    }

    /**
     * Code 0 with a list forwards the purchases to the e object in spare with true. Code 1 is
     * ignored, code -1 shows a long toast on the activity in target, and other codes do nothing.
     * Any exception is printed rather than propagated.
     */
    fun onPurchasesUpdated(result: com.android.billingclient.api.f_2?, purchases: List<*>?) {
        if (result != null) {
            try {
                val code = result.a
                if (code == 0 && purchases != null) {
                    com.android.billingclient.api.e.c(this.spare as com.android.billingclient.api.e?, purchases, true)
                } else if (code == 1) {
                } else if (code == -1) {
                    Toast.makeText(this.target as Activity_rmv_ads, R.string.plz_try_again, 1).show()
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
    }
}
