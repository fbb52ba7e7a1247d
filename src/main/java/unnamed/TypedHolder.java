/*
 * Packs many small, unrelated helpers into one class. The byte kind chosen at construction decides
 * which interface role an instance plays, and the two untyped slots primary and secondary hold
 * that role's state. Each constructor pairs a kind with what goes into the slots, and each method
 * casts the slots to the types it expects, so a method must only be called on an instance built
 * for it. Recurring shapes include a SimpleArrayMap plus LongSparseArray of pooled ViewRecords, a locked
 * FIFO of PooledMessages, wrappers around a SavedStateRegistry, and a scanner that seeks by
 * timestamp through a peeked byte window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.widget.AbsSeekBar;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.TintTypedArray;
import androidx.cardview.widget.CardView;

import com.google.android.ump.ConsentForm;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity.SAFPermissionActivity;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

public class TypedHolder implements SequenceMatcher, Factory, ResultCallback5, SeekableSource, TaskFactory2, BufferResettable, SourceProvider, ResultCallback11, PurchasesUpdatedListener {

    /**
     * Only the constructor, onSuccess, onFailure and toString branch on kind; other methods rely
     * on the slot types alone.
     */
    public final byte kind;
    /**
     * Untyped slots whose meaning depends on the constructor used; methods cast them without
     * checking, so a mismatched instance fails with ClassCastException.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 17 sets up the record map and array that setPostInfo, consumeInfo and removeInfo use.
     * Kind 19 holds a 500-byte direct ByteBuffer. Any other kind captures the Choreographer and
     * Looper of the calling thread.
     */
    public TypedHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                this.primary = new SimpleArrayMap();
                this.secondary = new LongSparseArray();
                return;
            case 19:
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            default:
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
        }
    }

    public TypedHolder(Object value, byte kind) {
        this.kind = kind;
        this.primary = value;
    }

    /**
     * The flag argument only separates this overload from the others and is not stored; the
     * constructors at 132 and 142 use theirs the same way.
     */
    public TypedHolder(byte kind, Object value, boolean flag) {
        this.kind = kind;
        this.secondary = value;
    }

    public TypedHolder(byte kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The first argument goes to secondary and the second to primary, the reverse of the order in
     * the constructor at 142.
     */
    public TypedHolder(Object second, Object first, byte kind) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    public TypedHolder(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 16 keeps the Resources and the package name that owns a fixed resource id;
     * getStringByName uses both to look strings up by name.
     */
    public TypedHolder(Context context) {
        this.kind = 16;
        java.util.Objects.requireNonNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(2131886858);
    }

    /**
     * Kind 21 pairs a PtsAdjuster with a fresh LimitedByteReader, which findSeekPosition reuses as its scan
     * buffer on every call.
     */
    public TypedHolder(PtsAdjuster adjuster) {
        this.kind = 21;
        this.primary = adjuster;
        this.secondary = new LimitedByteReader();
    }

    /**
     * Kind 14 describes a rename, in the layout renameFile reads: primary is the new File in the
     * source's parent directory and secondary is the source. With source /a/b.txt and name c.txt,
     * primary is /a/c.txt.
     */
    public TypedHolder(File source, String name) {
        this.kind = 14;
        File file = new File(source.getParent(), name);
        this.primary = file;
        this.secondary = source;
    }

    /**
     * The host argument is not kept; only the controller and the container are stored.
     */
    public TypedHolder(HostView host, PanelController controller, FrameLayout container) {
        this.kind = 9;
        this.primary = controller;
        this.secondary = container;
    }

    /**
     * For each entry whose sequence is 1, secondary is replaced by a ParsedFrame built from it, so
     * the last such entry wins. If that entry throws FrameParseException, secondary becomes null.
     * Other entries leave secondary untouched.
     */
    public void convertEntries(ArrayList entries) {
        int index = 0;
        while (index < entries.size()) {
            if (((FrameData) entries.get(index)).sequence == 1) {
                FrameData frame = (FrameData) entries.get(index);
                ParsedFrame parsed = null;

                try {
                    parsed = new ParsedFrame(frame);
                } catch (FrameParseException e) {
                    // an unparsable frame leaves the result unset
                }

                this.secondary = parsed;
            }

            ++index;
        }
    }

    /**
     * Binds the listener to TaskExecutors.primaryExecutor inside an immutable one-element set;
     * wrapSingletonCopy does exactly the same.
     */
    public Set wrapSingleton(ComponentListener listener) {
        Executor executor = TaskExecutors.primaryExecutor;
        return Collections.singleton(new ListenerBinding(listener, executor));
    }

    public Set wrapSingletonCopy(ComponentListener listener) {
        Executor executor = TaskExecutors.primaryExecutor;
        return Collections.singleton(new ListenerBinding(listener, executor));
    }

    /**
     * Layers a ByteSource over the secondary bytes, bounded to their length, on top of a source
     * freshly created by the provider in primary; secondary must be non-null for data.length to
     * work.
     */
    @Override
    public Attachable createSource() {
        Attachable source = ((SourceProvider) this.primary).createSource();
        byte[] data = (byte[]) this.secondary;
        return new BoundedSource(new ByteSource(data), data.length, source);
    }

    /**
     * Returns the span buffer that matches builds, or null while no match has added a span.
     */
    @Override
    public Object getValue() {
        return (SpanBuffer) this.primary;
    }

    /**
     * Peeks at most 20000 bytes from the current read position without consuming them and scans
     * for the int 442 as read by ByteUtils.peekInt. After each hit a value is read by ScrReader,
     * passed through the PtsAdjuster and compared with targetTimestamp. The answer is a TimeStamps
     * built with -1, 0 or -2, or TimeStamps.UNSET when no valid value was found.
     */
    @Override
    public TimeStamps findSeekPosition(SeekInput input, long targetTimestamp) throws IOException {
        long startPosition = input.getPosition();
        // Caps the window at what is left of the input: with length 50000 and position 45000, only
        // 5000 bytes are peeked.
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - startPosition);
        LimitedByteReader buffer = (LimitedByteReader) this.secondary;
        buffer.y(bytesToSearch);
        input.peekFully(buffer.a, 0, bytesToSearch);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // -9223372036854775807 marks "no timestamp", both for ScrReader's result and for
        // lastScrTimestamp until a valid value is seen.
        long lastScrTimestamp = -9223372036854775807L;

        while (buffer.B() >= 4) {
            // No hit at this offset, so the scan moves one byte with E(1) and retries, which tests
            // every byte offset.
            if (ByteUtils.peekInt(buffer.b, buffer.a) != 442) {
                buffer.E(1);
                continue;
            }

            buffer.E(4);
            long scrValue = ScrReader.readScrValue(buffer);
            if (scrValue != -9223372036854775807L) {
                long scrTimestamp = ((PtsAdjuster) this.primary).adjust(scrValue);
                if (scrTimestamp > targetTimestamp) {
                    if (lastScrTimestamp == -9223372036854775807L) {
                        // The very first valid timestamp is already past the target, so the target
                        // lies before this window; kind -1 carries that timestamp and the window
                        // start.
                        return new TimeStamps(-1, scrTimestamp, startPosition);
                    }

                    // An earlier value was at or below the target, so the answer is the offset
                    // recorded after reading that earlier value, added to startPosition.
                    return new TimeStamps(0, -9223372036854775807L, startPosition + lastScrPosition);
                }

                lastScrTimestamp = scrTimestamp;
                lastScrPosition = buffer.b;
                // Stops early when within 100000 of the target: with target 1,000,000 and an
                // adjusted value of 950,000, 950,000 + 100,000 exceeds the target, so the current
                // offset is returned without scanning further.
                if (100000L + lastScrTimestamp > targetTimestamp) {
                    return new TimeStamps(0, -9223372036854775807L, startPosition + lastScrPosition);
                }
            }

            // limit keeps buffer.c from before the skip, and every branch below that finds too few
            // bytes by buffer.B() hands it to buffer.D instead of reading further.
            int limit = buffer.c;
            // skips the rest of the pack: header, optional system header and following packets
            packHeader:
            {
                if (buffer.B() < 10) {
                    buffer.D(limit);
                } else {
                    buffer.E(9);
                    // The low three bits of this byte give the number of bytes skipped next: a
                    // byte of 250 gives 250 & 7 = 2.
                    int stuffingLength = buffer.I() & 7;
                    if (buffer.B() < stuffingLength) {
                        buffer.D(limit);
                    } else {
                        buffer.E(stuffingLength);
                        if (buffer.B() >= 4) {
                            // An optional 443 word is followed by a length read with J(), and that
                            // many bytes are skipped when they are all available.
                            if (ByteUtils.peekInt(buffer.b, buffer.a) == 443) {
                                buffer.E(4);
                                int headerLength = buffer.J();
                                if (buffer.B() < headerLength) {
                                    buffer.D(limit);
                                    break packHeader;
                                }

                                buffer.E(headerLength);
                            }

                            while (buffer.B() >= 4) {
                                int startCode = ByteUtils.peekInt(buffer.b, buffer.a);
                                // Stops at the next 442 or 441 word, or at any word whose top
                                // three bytes are not 0, 0, 1, because startCode >>> 8 must equal
                                // 1 to continue.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }

                                buffer.E(4);
                                if (buffer.B() < 2) {
                                    buffer.D(limit);
                                    break;
                                }

                                int packetLength = buffer.J();
                                // Skips by the length read with J() but never beyond buffer.c:
                                // with buffer.b at 100, a length of 500 and buffer.c at 300, the
                                // argument is 300.
                                buffer.D(Math.min(buffer.c, buffer.b + packetLength));
                            }
                        } else {
                            buffer.D(limit);
                        }
                    }
                }
            }

            // Records where this pack's walk ended, so a -2 result can point just past the last
            // pack processed.
            lastPackEnd = buffer.b;
        }

        // The window ran out before any value passed the target: report the last timestamp seen
        // with kind -2 and the end of the last pack, or UNSET if none was valid.
        if (lastScrTimestamp != -9223372036854775807L) {
            return new TimeStamps(-2, lastScrTimestamp, startPosition + lastPackEnd);
        } else {
            return TimeStamps.UNSET;
        }
    }

    @Override
    public void clearBuffer() {
        byte[] empty = ByteArrays.EMPTY;
        int length = empty.length;
        ((LimitedByteReader) this.secondary).z(0, empty);
    }

    @Override
    public boolean matches(CharSequence charSequence, int start, int end, KeyExtractor extractor) {
        // A span is recorded only when bit 4 of extractor.flags is clear; true is returned either
        // way.
        if ((extractor.flags & 4) <= 0) {
            if (this.primary == null) {
                // The buffer is created on the first span only: Spannable input is used directly,
                // and anything else is wrapped in a new SpannableString.
                this.primary = new SpanBuffer(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
            }

            MatchSpan span = new MatchSpan(extractor);
            ((SpanBuffer) this.primary).setSpan(span, start, end, 33);
        }

        return true;
    }

    /**
     * Used with kind 17. Gets or creates the pooled record for key, stores post and sets flag 8,
     * which consumeInfo later takes back with flag 8.
     */
    public void setPostInfo(RecyclerView.ViewHolder key, RecyclerView.ItemAnimator.ItemHolderInfo post) {
        SimpleArrayMap records = (SimpleArrayMap) this.primary;
        ViewRecord record = (ViewRecord) records.get(key);
        if (record == null) {
            // ViewRecord.obtain draws from the same pool that consumeInfo and removeInfo release
            // records into.
            record = ViewRecord.obtain();
            records.put(key, record);
        }

        record.postInfo = post;
        record.flags |= 8;
    }

    @Override
    public void onSuccess(Object src) {
        // Kind 27 feeds the successful result to the host's result builder. Every other kind
        // schedules a QueuedRunnable for the holder on the shared executor and then forwards the
        // item, in that order.
        switch (this.kind) {
            case 27:
                String query = (String) this.primary;
                String result = (String) src;
                AsyncHost host = (AsyncHost) this.secondary;
                List items = host.currentItems();
                FilterSpec filter = host.filter;
                ConfigSpec config = host.config;
                // query comes from primary and result from src; onFailure makes the same call with
                // a null result.
                ArrayList results = host.resultBuilder.build(host.source, host.key, false, query, result, items, filter, config);
                ExtraSpec extras = host.extras;
                host.listener.onResults(results, extras);
                return;
            default:
                ScheduledTaskHolder holder = (ScheduledTaskHolder) this.secondary;
                ResultItem item = (ResultItem) src;
                QueuedRunnable runnable = new QueuedRunnable(holder, (byte) 14);
                TaskExecutors.sharedExecutor.execute(runnable);
                ((ServiceHelper) this.primary).onSuccess(item);
        }

    }

    @Override
    public Object get() {
        // Builds a new RequestClient on every call, from the context held by the supplier and a
        // request fetched afresh from the handler.
        Context context = (Context) ((ValueSupplier) this.primary).value;
        Object request = ((DelegatingHandler) this.secondary).get();
        return new RequestClient(context, (HttpRequest) request);
    }

    /**
     * Returns the bundle stored under key in the restored state and removes it, so a second call
     * for the same key yields null. Called before the registry has restored, it fails.
     */
    public Bundle consumeRestoredState(String key) {
        // The registry hands out the bundle once and drops the key; before it has restored it
        // fails.
        return ((SavedStateRegistry) this.primary).consumeRestoredStateForKey(key);
    }

    /**
     * primary is the head and secondary the tail of a singly linked queue guarded by this object's
     * monitor. A null tail with a non-null head breaks that pairing and throws.
     */
    public synchronized void enqueue(PooledMessage msg) {
        if (this.secondary != null) {
            ((PooledMessage) this.secondary).next = msg;
            this.secondary = msg;
        } else {
            if (((PooledMessage) this.primary) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }

            this.secondary = msg;
            this.primary = msg;
        }

        // Wakes every thread waiting on this object's monitor once an element has been added.
        this.notifyAll();
    }

    /**
     * Works on the bundle returned by copy(): it stores jsValue under the key held in secondary
     * and sets that key to TRUE in the bundle's flags map.
     */
    @Override
    public ResponseBundle buildTask(JsValue jsValue) {
        ResponseBundle bundle = ((ResponseBundle) this.primary).copy();
        String key = (String) this.secondary;
        bundle.put(key, jsValue);
        bundle.flags.put(key, Boolean.TRUE);
        return bundle;
    }

    public void attachTo(ConsentForm consentForm) {
        Activity activity = (Activity) this.primary;
        ResultSink sink = (ResultSink) this.secondary;
        consentForm.show(activity, sink);
    }

    /**
     * Returns the provider registered under the SavedStateHandlesProvider key, or null if there is
     * none.
     */
    public SavedStateRegistry.SavedStateProvider findRestoredProvider() {
        return ((SavedStateRegistry) this.primary).getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider");
    }

    /**
     * Removes this instance's session key from the controller's payload map without looking at the
     * completed task.
     */
    @Override
    public void onResult(Task task) {
        ((Map) ((MediaSessionController) this.secondary).payload).remove((SessionKey) this.primary);
    }

    @Override
    public void onFailure(Throwable th) {
        // Mirrors onSuccess. Kind 27 still delivers results, built with a null result and null
        // extras. Other kinds schedule the holder's runnable before passing the error on.
        switch (this.kind) {
            case 27:
                AsyncHost host = (AsyncHost) this.secondary;
                ArrayList results = host.resultBuilder.build(host.source, host.key, false, (String) this.primary, null, host.currentItems(), host.filter, host.config);
                host.listener.onResults(results, null);
                return;
            default:
                ScheduledTaskHolder holder = (ScheduledTaskHolder) this.secondary;
                QueuedRunnable runnable = new QueuedRunnable(holder, (byte) 14);
                TaskExecutors.sharedExecutor.execute(runnable);
                ((ServiceHelper) this.primary).onFailure(th);
                return;
        }
    }

    public String getStringByName(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        // getIdentifier returns 0 when the stored package has no string resource of that name, and
        // that case maps to null.
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        } else {
            return resources.getString(identifier);
        }
    }

    /**
     * Reads both DRAWABLE_ATTRS entries for the seek bar in primary and installs each after
     * wrapDrawable. The attribute holder is recycled at the end, so it must not be used
     * afterwards.
     */
    public void applyDrawableAttributes(AttributeSet attrs, int defStyleAttr) {
        AbsSeekBar seekBar = (AbsSeekBar) this.primary;
        Context context = seekBar.getContext();
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, DRAWABLE_ATTRS, defStyleAttr, 0);
        Drawable drawable = attributes.getDrawable(0);
        if (drawable != null) {
            // An AnimationDrawable is rebuilt frame by frame so that each frame passes through
            // wrapDrawable with clipping on. Frame durations and the one-shot setting are kept,
            // and every frame and the result are set to level 10000.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                int frameCount = animation.getNumberOfFrames();
                AnimationDrawable wrapped = new AnimationDrawable();
                wrapped.setOneShot(animation.isOneShot());

                for (int frame = 0; frame < frameCount; ++frame) {
                    Drawable frameDrawable = this.wrapDrawable(animation.getFrame(frame), true);
                    frameDrawable.setLevel(10000);
                    wrapped.addFrame(frameDrawable, animation.getDuration(frame));
                }

                wrapped.setLevel(10000);
                drawable = wrapped;
            }

            seekBar.setIndeterminateDrawable(drawable);
        }

        Drawable progress = attributes.getDrawable(1);
        if (progress != null) {
            seekBar.setProgressDrawable(this.wrapDrawable(progress, false));
        }

        attributes.recycle();
    }

    /**
     * Maps responseCode to one action. 0 with a non-null list hands the purchases to the session,
     * 1 logs a cancellation and 7 calls onAlreadyOwned. -1 logs a failure and shows a toast unless
     * the activity is finishing, and any other code only logs a failure. A 0 with null purchases
     * falls into that last case, and a null billingResult does nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Activity activity = (ActivityBilling) this.primary;
        PurchaseManager session = (PurchaseManager) this.secondary;

        try {
            if (billingResult != null) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0 && purchases != null) {
                    session.handlePurchases(purchases);
                    return;
                }

                if (responseCode == 1) {
                    Analytics.getInstance().logEvent("PURCHASE_CANCELLED");
                    return;
                }

                if (responseCode == 7) {
                    session.onAlreadyOwned();
                    return;
                }

                if (responseCode != -1) {
                    Analytics.getInstance().logEvent("PURCHASE_FAILED");
                    return;
                }

                Analytics.getInstance().logEvent("PURCHASE_FAILED");
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, 2131887437, 1).show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes and returns the head without waiting, or returns null when the queue is empty.
     * Taking the last element also clears the tail, which keeps enqueue's head/tail check valid.
     */
    public synchronized PooledMessage poll() {
        PooledMessage head = (PooledMessage) this.primary;
        if (head != null) {
            PooledMessage next = head.next;
            this.primary = next;
            if (next == null) {
                this.secondary = null;
            }
        }

        return head;
    }

    /**
     * Returns preInfo for flag 4 or postInfo for flag 8 and clears that bit on the record. With
     * flags 12, consuming 8 leaves 4 and the record stays; consuming 4 next leaves 0, and the
     * record is reset and pooled. Returns null when the key is absent or the bit is not set.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo consumeInfo(RecyclerView.ViewHolder key, int flag) {
        SimpleArrayMap records = (SimpleArrayMap) this.primary;
        int index = records.indexOfKey(key);
        if (index >= 0) {
            ViewRecord record = (ViewRecord) records.valueAt(index);
            if (record != null && (record.flags & flag) != 0) {
                int remaining = record.flags = record.flags & ~flag;
                RecyclerView.ItemAnimator.ItemHolderInfo info;
                if (flag == 4) {
                    info = record.preInfo;
                } else {
                    // Any flag other than 4 or 8 goes to Log2.failArgument, and null is returned.
                    if (flag != 8) {
                        Log2.failArgument("Must provide flag PRE or POST");
                        return null;
                    }

                    info = record.postInfo;
                }

                // 12 is 4 | 8, so the record is dropped only when neither info remains. Its fields
                // are cleared before pooling so that a reused record starts empty.
                if ((remaining & 12) == 0) {
                    records.removeAt(index);
                    record.flags = 0;
                    record.preInfo = null;
                    record.postInfo = null;
                    ViewRecord.POOL.release(record);
                }

                return info;
            }
        }

        return null;
    }

    /**
     * Keys must be unique: registering a key a second time throws IllegalArgumentException instead
     * of replacing the provider.
     */
    public void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        ((SavedStateRegistry) this.primary).registerSavedStateProvider(key, provider);
    }

    @Override
    public String toString() {
        // Kind 0 lists keyStrength and keyEquivalence entries through the ByteHolder helper. Kind
        // 13 prints nine values in brackets followed by the state itself. Every other kind uses
        // Object.toString.
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0: {
                ToStringHelper helper = new ToStringHelper(TypedHolder.class.getSimpleName());
                ReferenceType strength = (ReferenceType) this.primary;
                if (strength != null) {
                    String text = strength.toString();
                    int length = text.length();
                    // lower-cases ASCII capitals, starting from the first one found
                    while (i < length) {
                        char charAt = text.charAt(i);
                        if (charAt < 'A' || charAt > 'Z') {
                            i++;
                            continue;
                        }

                        // The char array is made only once a capital is found, so text without
                        // capitals is kept as it is. XOR with 0x20 turns 'K' (75) into 'k' (107).
                        char[] chars = text.toCharArray();
                        for (; i < length; i++) {
                            char c = chars[i];
                            if (c >= 'A' && c <= 'Z') {
                                chars[i] = (char) (c ^ 0x20);
                            }
                        }

                        text = String.valueOf(chars);
                        break;
                    }

                    // Each entry is appended by linking a new ArrayHolder after helper.tail and
                    // then moving tail to it.
                    ToStringHelper.NamedValue holder = new ToStringHelper.NamedValue();
                    ((ToStringHelper.NamedValue) helper.tail).next = holder;
                    helper.tail = holder;
                    holder.value = text;
                    holder.name = "keyStrength";
                }

                // For keyEquivalence, only the presence of secondary is reported, not its value.
                if (((EqualityMode) this.secondary) != null) {
                    ToStringHelper.NamedValue holder = new ToStringHelper.NamedValue();
                    ((ToStringHelper.NamedValue) helper.tail).next = holder;
                    helper.tail = holder;
                    holder.value = "keyEquivalence";
                }

                return helper.toString();
            }
            case 13: {
                TransformState state = (TransformState) this.primary;
                String text = "[ ";
                if (state != null) {
                    // Reads primary's values at indexes 0 to 8, so the array needs at least nine
                    // entries. A null state prints "[ ] null".
                    for (; i < 9; i++) {
                        text = new StringBuilder(text).append(((TransformState) this.primary).values[i]).append(" ").toString();
                    }
                }

                return new StringBuilder(text).append("] ").append((TransformState) this.primary).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Clears only bit 1 of the record's flags; bits 4 and 8 and the stored infos are kept, and an
     * unknown key is ignored.
     */
    public void clearPreFlag(RecyclerView.ViewHolder key) {
        ViewRecord record = (ViewRecord) ((SimpleArrayMap) this.primary).get(key);
        if (record == null) {
            return;
        }

        record.flags &= ~1;
    }

    /**
     * Drops the key from both structures: its array slot is removed, and the map's record is reset
     * and returned to the pool.
     */
    public void removeInfo(RecyclerView.ViewHolder key) {
        LongSparseArray records = (LongSparseArray) this.secondary;

        // Searches from the end and removes only the first match by identity.
        for (int index = records.size() - 1; index >= 0; --index) {
            if (key == records.valueAt(index)) {
                records.removeAt(index);
                break;
            }
        }

        ViewRecord record = (ViewRecord) ((SimpleArrayMap) this.primary).remove(key);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            ViewRecord.POOL.release(record);
        }
    }

    /**
     * Records the source path, or every path under a directory source, into client.payload, then
     * tries a plain File rename. If that fails and the helper can access the target, it falls back
     * to a document rename. Without access it registers a PermissionReceiver and launches
     * SAFPermissionActivity, and completion then comes through the callback. result must be laid
     * out as a kind-14 holder.
     */
    public void renameFile(MediaSessionController client, TypedHolder result) {
        MediaSessionController helper = (MediaSessionController) ((StorageOwner) this.primary).helper;
        File source = (File) result.secondary;
        File target = (File) result.primary;
        boolean directory = source.isDirectory();
        ArrayList paths = (ArrayList) client.payload;
        if (directory) {
            TextUtils2.collectPaths(paths, source);
        } else {
            paths.add(source.getAbsolutePath());
        }

        boolean exists = target.exists();
        boolean renamed = true;
        int i = 0;
        boolean success;
        // A target already used by another file is reported as false. When the target is the
        // source itself no rename is attempted and success is true; otherwise success follows
        // File.renameTo.
        if (exists && !target.getAbsoluteFile().equals(source.getAbsoluteFile())) {
            client.complete(false, result);
            return;
        }

        if (!exists && !source.renameTo(target)) {
            success = false;
        } else {
            success = true;
        }

        if (!success) {
            if (helper.hasAccess(target)) {
                // With access and the target still absent, the source's document is looked up and
                // renamed through DocumentsContract. A null Uri, an exception or a missing
                // document all report false.
                if (!target.exists()) {
                    Context context = (Context) client.context;
                    boolean sourceExists = source.exists();
                    DocumentRef document = null;
                    if (sourceExists) {
                        document = helper.documentFor(source);
                    }

                    if (document != null) {
                        String name = target.getName();
                        try {
                            Uri uri = DocumentsContract.renameDocument(document.context.getContentResolver(),
                                    document.uri, name);
                            if (uri != null) {
                                // The Uri returned by the rename replaces the previous one on the
                                // document reference.
                                document.uri = uri;
                            } else {
                                renamed = false;
                            }
                        } catch (Exception e) {
                            renamed = false;
                        }
                    } else {
                        renamed = false;
                    }
                }

                client.complete(renamed, result);
                return;
            }

            ByteHolder callback = new ByteHolder(this, client, result, (byte) 5, false);
            PermissionReceiver receiver = new PermissionReceiver(helper, LocalBroadcastManager.getInstance((Context) helper.context), target, callback);
            IntentFilter filter = new IntentFilter("com.uplayer.SAF_RESULT");
            // The receiver is registered in the app's local broadcasts for the filter's single
            // action.
            LocalBroadcastManager.getInstance((Context) helper.context).registerReceiver(receiver, filter);

            // Completion is left to callback, which holds this object, client and result.
            Intent intent = new Intent((Context) helper.context, SAFPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) helper.context).startActivity(intent);
            return;
        }

        // Reached only when the target was the source itself or the plain rename succeeded.
        client.complete(success, result);
    }

    /**
     * Fails once saving is no longer allowed. Otherwise AutoRecreated is registered to be
     * recreated with the component; a repeat call adds nothing new.
     */
    public void registerRecreator() {
        // The registry checks that saving is still allowed and that AutoRecreated has a
        // no-argument constructor, and adds its name once to the classes recreated next time.
        ((SavedStateRegistry) this.primary).runOnNextRecreation(AutoRecreated.class);
    }

    /**
     * The card's shadow padding changed: its padding becomes shadow padding plus content padding
     * on each side (left 4 with a content padding of 2 gives 6), which CardView applies itself.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        // CardView keeps its shadow bounds and its View padding private; re-applying its content
        // padding makes it set its padding to the shadow padding plus the content padding itself.
        Rect contentPadding = new Rect(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
        cardView.setContentPadding(contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom);
    }

    /**
     * Rebuilds layer lists recursively and replaces bitmaps with rounded shape drawables; any
     * other drawable is returned unchanged.
     */
    public Drawable wrapDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int layerCount = layers.getNumberOfLayers();
            Drawable[] wrapped = new Drawable[layerCount];

            for (int index = 0; index < layerCount; ++index) {
                int id = layers.getId(index);
                // Inside a layer list, clipping is on only for the progress and secondaryProgress
                // layers, whatever clip was passed in.
                wrapped[index] = this.wrapDrawable(layers.getDrawable(index),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            LayerDrawable result = new LayerDrawable(wrapped);
            // Layer ids, gravity, sizes and insets are copied so the rebuilt list lays out like
            // the source.
            for (int index = 0; index < layerCount; ++index) {
                result.setId(index, layers.getId(index));
                result.setLayerGravity(index, layers.getLayerGravity(index));
                result.setLayerWidth(index, layers.getLayerWidth(index));
                result.setLayerHeight(index, layers.getLayerHeight(index));
                result.setLayerInsetLeft(index, layers.getLayerInsetLeft(index));
                result.setLayerInsetRight(index, layers.getLayerInsetRight(index));
                result.setLayerInsetTop(index, layers.getLayerInsetTop(index));
                result.setLayerInsetBottom(index, layers.getLayerInsetBottom(index));
                result.setLayerInsetStart(index, layers.getLayerInsetStart(index));
                result.setLayerInsetEnd(index, layers.getLayerInsetEnd(index));
            }
            return result;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in secondary; later bitmaps do not replace it.
            if (((Bitmap) this.secondary) == null) {
                this.secondary = bitmap;
            }

            // The eight radii are x and y pairs for the four corners, all set to 5.
            float[] radii = new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            // The shader repeats the bitmap horizontally and clamps it vertically, and the
            // original paint's color filter is carried over.
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (clip) {
                return new ClipDrawable(shapeDrawable, 3, 1);
            }
            return shapeDrawable;
        }

        return drawable;
    }

    /**
     * Order matters: applyDrawableAttributes reads index 0 as the indeterminate drawable and index
     * 1 as the progress drawable.
     */
    public static final int[] DRAWABLE_ATTRS = new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

}
