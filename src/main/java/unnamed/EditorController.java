/*
 * Adapts a single wrapped object to many unrelated callback interfaces. Each constructor stores
 * one target, and each method casts that target to the one type it needs. Only the methods that
 * match the constructor used can run; the others throw ClassCastException. The audio-editor
 * methods turn timeline gestures into view-model commands or dialogs. Other methods release a
 * latch, feed a bounded event deque, save and restore effect JSON, run the action-mode
 * multi-select menu, or mix the words of a HashState. Apart from target, no state is shared, and
 * the methods need no call order among themselves beyond what each target type requires.
 */
package unnamed;

import android.app.Application;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditorController
        implements PurchasesResponseListener,
        ActionMode.Callback,
        TimelineListener2,
        Transformer,
        Accessor,
        Processor,
        JsonStateHolder,
        OnSuccessListener<Object>,
        OnFailureListener,
        OnCanceledListener,
        OnCompleteListener<Object>,
        ActionModeEnder,
        Provider<Object>,
        HandleFactory,
        MenuBuilder.Callback,
        ViewClickListener,
        Sink,
        Receiver,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public static volatile EditorController instance;
    /**
     * Final and assigned exactly once by whichever constructor ran. No method checks its type
     * before casting, so the constructor chosen decides which methods are callable.
     */
    public final Object target;


    /**
     * Accepts any object without checking it. The matching cast happens later, in the method that
     * uses the target.
     */
    public EditorController(Object target) {
        this.target = target;
    }

    /** Swipe-to-refresh of a SpectrumListFragment reloads its folder. */
    @Override
    public void onRefresh() {
        SpectrumListFragment fragment = (SpectrumListFragment) this.target;
        fragment.loadFolder(fragment.folderPath);
    }

    /**
     * Reports the child as detached and clears its animation before removing it. Listeners then
     * see the detach while the view is still at that index. A null child, for example an index
     * past the attached children, skips the dispatch but still calls removeViewAt.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View view = recyclerView.getChildAt(index);

        if (view != null) {
            // The detach goes to the RecyclerView's hook and to the adapter, as RecyclerView
            // dispatches it.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            recyclerView.onChildDetachedFromWindow(view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && holder != null) {
                adapter.onViewDetachedFromWindow(holder);
            }
            view.clearAnimation();
        }

        recyclerView.removeViewAt(index);
    }

    /**
     * Chooses the target by code: 3 gives an AtomicInteger at 0, 6 gives a one-count latch for the
     * completion callbacks, 24 gives the deque used by pushEvent and peekEvent, and 29 gives an
     * AtomicBoolean at false. Any other value, for example 0, falls back to an empty
     * CopyOnWriteArrayList.
     */
    public EditorController(byte kind) {
        target = switch (kind) {
            case 3  -> new AtomicInteger(0);
            case 6  -> new CountDownLatch(1);
            case 24 -> new ArrayDeque<>();
            case 29 -> new AtomicBoolean(false);
            default -> new CopyOnWriteArrayList<>();
        };
    }

    public EditorController(Context c, Executor e) {
        // The target is the task that runs a ContextWrapper2 around c (with mode byte 1) on the
        // executor e.
        target = Tasks.call(e, new ContextWrapper2(c, (byte)1));
    }

    /**
     * The owner argument is not kept. Only the callback is stored, and onTaskResult later delivers
     * task results to it.
     */
    public EditorController(CallbackOwner owner, ResultCallback10 callback) {
        this.target = callback;
    }

    /**
     * The helper becomes the target that create casts back to SupportSQLiteOpenHelper.
     */
    public EditorController(SupportSQLiteOpenHelper helper) {
        this.target = helper;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingRequestParams, List list) {
        // Any non-zero response code returns before the purchase list is read. Only code 0
        // forwards the list, with the flag true, to the PurchaseManager target.
        if (billingRequestParams.getResponseCode() != 0) return;
        Object obj2 = this.target;
        ((PurchaseManager) obj2).updatePurchases(list, true);
    }

    /**
     * onFailure, onSuccess and onCanceled all count down the same latch, built by the byte
     * constructor with kind 6. Whichever arrives first releases any waiting thread. The count
     * starts at 1, so later calls find it at zero and have no effect.
     */
    @Override
    public void onFailure(Exception error) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onComplete(Task task) {
        // A RuntimeException from delivery is only logged and not rethrown, so the caller of
        // onComplete always sees a normal return.
        try {
            ((ResultCallback10) this.target).onResult((EventSink) task.getResult());
        } catch (RuntimeException remoteException) {
            ErrorLogger.logRemoteFailure();
        }
    }
    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch)this.target).countDown();
    }
    @Override
    public void onCanceled() {
        ((CountDownLatch)this.target).countDown();
    }
    @Override
    public void finishActionMode() {
        ActionMode session = (ActionMode)this.target;
        session.finish();
    }
    @Override
    public boolean onActionItemClicked(ActionMode actionSession, MenuItem menuItem) {
        ActionModeState menuController = (ActionModeState)this.target;
        Context context = menuController.context;

        // Stays null when items or selectedPositions is null, or when building the list fails.
        // getSongIds then receives null instead of a path list.
        ArrayList result = null;

        if (menuController.items != null && menuController.selectedPositions != null) {
            try {
                // Each selected position is an index into items, read as a String path. For
                // example, positions [2, 0] give [items[2], items[0]], keeping the selection
                // order.
                ArrayList paths = new ArrayList();
                for (Object o : menuController.selectedPositions) {
                    paths.add((String) menuController.items.get((int) o));
                }
                result = paths;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        long[] longArray = MediaUtils.getIdsForFilePaths(context, result, 112);
        // Every item id except this one goes to handleMenuAction with an EditorBridge around the
        // session. This single id takes the add-songs path below instead.
        if (menuItem.getItemId() != 2131296336) {
            int itemId = menuItem.getItemId();
            MediaUtils.handleMenuAction(context, longArray, itemId, new EditorBridge(actionSession));
        } else {
            int size = menuController.selectedPositions.size();
            // A selection of more than 20 shows a long toast and returns true without finishing
            // the action mode, so the selection survives. For example, 21 positions are rejected
            // and 20 are accepted.
            if (size > 20) {
                Toast.makeText(context, context.getResources().getString(2131887240), Toast.LENGTH_LONG).show();
                return true;
            }
            ArrayList arrayList = new ArrayList();
            // Loops over the resolved song ids rather than the selected positions. Ids with no
            // TrackRecord are skipped, so the list may hold fewer songs than were selected.
            for (long j3 : longArray) {
                // getSongInfo keeps the path, title, artist and duration in these fields.
                Transition record = MediaUtils.getSongInfo(context, j3);
                if (record != null) {
                    // Size in kilobytes by integer division. For example, a 5000-byte file gives 4
                    // and a 1023-byte file gives 0; a missing file also reports 0 because
                    // File.length returns 0.
                    long length = new File((String) record.AmbientDrawableBehavior).length() / 1024;
                    arrayList.add(new MediaItem(j3, record.AmbientDelegate, (String) record.AnimatorRes, (String) record.AmbientDrawableBehavior, Long.valueOf(record.AdaptiveIconDrawableCompat), Long.valueOf(length)));
                }
            }
            // The entries are built even with no activity attached and are then discarded. Either
            // way the action mode is finished afterwards.
            if (menuController.activity != null) {
                menuController.activity.updateMergeList(arrayList);
            }
            actionSession.finish();
        }
        return true;
    }
    @Override
    public boolean onCreateActionMode(ActionMode actionSession, Menu menu) {
        actionSession.getMenuInflater().inflate(2131623939, menu);
        return true;
    }
    @Override
    public boolean onPrepareActionMode(ActionMode actionSession, Menu menu) {
        // The listener is detached before setChecked and reattached after. The programmatic update
        // to match allSelected would otherwise fire the select-all listener and change the
        // selection again.
        CheckBox checkBox = (CheckBox) menu.findItem(2131296356).getActionView();
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(((ActionModeState)this.target).allSelected);
        checkBox.setOnCheckedChangeListener(new SelectAllListener(this, (byte) 1));
        // Always returns false after syncing the checkbox.
        return false;
    }

    @Override
    public Object createSnapshot() {
        AppComponents2 components = (AppComponents2) this.target;
        // The snapshot wraps the target's parent, not the target itself, using mode byte 22.
        return new EditorBridge2(components.parent, (byte) 22);
    }
    @Override
    public void restore(JSONObject j) {
        // Works on a copy of the effect the fragment builds. A null effect ends the method and
        // leaves the fragment unchanged.
        BaseEffectFragment ef = (BaseEffectFragment) target;
        Effect p = ef.createEffect();
        if(p ==null) return;
        p = p.copy();
        // Curve parameters drop their old points before the saved state is loaded
        if (p instanceof CurveEffectParam) ((CurveEffectParam)p).bands.clear();
        // Points are cleared first and the JSON loaded second. The loaded curve therefore replaces
        // the old points instead of being appended to them.
        p.fromJson(j);
        ef.applyEffect(p);
    }
    @Override
    public void setScaleType(ImageView.ScaleType type) {
        // Does nothing when the ad view has no delegate or the scale type is null. A
        // RemoteException from the delegate is logged and swallowed.
        MediaView mediaView = ((NativeAdView)this.target).getMediaView();
        if (mediaView != null && type != null) {
            try {
                mediaView.setImageScaleType(type);
            } catch (RuntimeException remoteException) {
                ErrorLogger.logRemoteFailure();
            }
        }
    }
    @Override
    public void onRender(long p1, LimitedByteReader p2) {
        // Forwards both arguments to AssetChecker.process, together with the holder's outputs
        // array cast to SampleOutput[].
        AssetChecker.process(p1,p2,((CaptionOutputs)this.target).outputs);
    }

    // Mixes the state words in place; the byte arrays are not read.
    @Override
    public void processBlock(byte []in, byte []out) {
        // Only &, |, ^ and ~ are used, with no shifts or additions. Each of the 32 bit positions
        // is therefore computed independently, and overflow cannot occur.
        HashState state = (HashState)this.target;
        int w113 = state.w113;
        int w0 = state.w0;
        int i = (w113 | w0) ^ state.w66;
        int w54 = state.w54;
        int i1 = state.w126 & w54 ^ state.w87 | w0;
        int i2 = ~state.w88 & w54 ^ state.w74 ^ state.w91;
        int i3 = ~state.w92 & w54;
        int i4 = ~w0;
        int i5 = state.w119 & w54 ^ state.w85;
        int i6 = w54 & state.w157 ^ state.w76;
        int w123 = state.w123;
        int w7 = state.w7;
        int i7 = ~w7;
        int w23 = state.w23;
        int i8 = (w123 & i7 | w23) ^ state.w120;
        int i9 = state.w31;
        int i10 = i8 & i9;
        int i11 = state.w45;
        int i12 = i11 ^ w7;
        int i13 = state.w86 ^ i12 ^ state.w121;
        int i14 = state.w29;
        int i15 = state.w133;
        int i16 = i15 ^ (i14 | i12);
        int i17 = i16 ^ state.w26 ^ state.w125;
        int i18 = state.w37;
        int i19 = ~i17 & i18;
        int i20 = i16 ^ state.w78;
        int w61 = state.w61;
        int i21 = state.w159 ^ (w61 | i20);
        int i22 = i14 | w7;
        int i23 = i22 ^ state.w116;
        int i24 = ~w61;
        int i25 = ~(state.w141 ^ i23 & i24) & i18;
        int i26 = state.w39;
        int i27 = state.w90 ^ i26 & i7;
        int i28 = ~(i27 ^ state.w93) & i9;
        int i29 = state.w68 ^ i28;
        // This is the pattern used for many words: the new value of w32 is the old w32 XORed with
        // the other terms. Later terms use the local i30, not a re-read field.
        int i30 = i26 ^ w7 ^ state.w164 ^ i10 ^ state.w100 ^ state.w32;
        state.w32 = i30;
        int w161 = state.w161;
        int i31 = i30 | w161;
        int w56 = state.w56;
        int i32 = w56 ^ (i30 | w56);
        int w2 = state.w2;
        int i33 = w2 & i32;
        int i34 = state.w40;
        int i35 = i30 | i34;
        int i36 = state.w132;
        int i37 = i36 ^ i35;
        int w105 = state.w105;
        int i38 = w105 ^ i35;
        int w24 = state.w24;
        int i39 = ~w2;
        int i40 = ~w24;
        int i41 = w2 & (w161 ^ (i30 | w105));
        int w110 = state.w110;
        int i42 = i30 | w110;
        int i43 = w2 & (i36 ^ i42);
        int w108 = state.w108;
        int i44 = w108 ^ i30;
        int i45 = i44 ^ state.w131;
        int i46 = w108 ^ i42 | w2;
        int i47 = ~i30;
        int i48 = w105 & i47;
        int i49 = w24 | i32 ^ (i36 ^ i48 | w2);
        int i50 = i31 ^ i30 & i39;
        int i51 = i34 & i47;
        int i52 = w56 ^ i51 ^ w2;
        int i53 = w24 | w2 & ~i51;
        int i54 = w24 | w56 ^ i35 ^ state.w153;
        int i55 = w110 ^ w108 & i47;
        int i110 = state.w112;
        int i56 = i110 ^ (w2 | i55);
        int i57 = w24 | i55 ^ i41;
        int i58 = w2 & (i110 ^ i48);
        int i59 = i110 ^ i35;
        int i60 = w24 | i59 & i39;
        int i61 = w56 ^ w2 & (w110 ^ i35);
        int w158 = state.w158;
        int i62 = state.w151 ^ i9 & (w158 ^ w61 & i7);
        int w15 = state.w15;
        // The compound assignment stores into w50 and also yields the new value into i63 for the
        // terms that follow.
        int i63 = state.w50 ^= i29 ^ i62 & ~w15;
        int w73 = state.w73;
        int i64 = i63 & w73;
        int i65 = ~w73;
        int i66 = ~i14;
        int w53 = state.w53;
        int i67 = i21 ^ (state.w140 ^ w7 & i66 & w53 & i24) & i18 ^ state.w4;
        state.w4 = i67;
        int w20 = state.w20;
        int i68 = i67 | w20;
        int i69 = state.w36;
        int i70 = ~i69;
        int i71 = i69 & i68;
        int i72 = i67 ^ w73;
        int i73 = ~i67;
        int i74 = state.w103;
        int i75 = ~i72;
        int i76 = i67 | w73;
        int i77 = ~i74;
        int i78 = i76 & i65;
        int i79 = ~i76;
        int i80 = i67 & i65;
        int i81 = i80 ^ i63 & i72;
        int i82 = i78 ^ i63 & i65;
        // w157 was already read into i6 near the top. The write here only affects the next call,
        // so moving the earlier read below this line would change the result.
        state.w157 = i82 ^ i81 & i77;
        int i83 = i67 & w73;
        int i84 = ~i78;
        int i85 = i63 & i83;
        int i86 = ~i83;
        int i87 = ~(w73 & i86);
        int i88 = w73 ^ i63 & i87;
        int i89 = i83 ^ i63;
        int i91 = i63 & i86;
        int i92 = i67 & w20;
        int i93 = i69 & ~i92;
        int i94 = i67 ^ w20;
        int i95 = w73 & i73;
        int i96 = i63 & i95;
        int i97 = i11 & i7;
        int i98 = i97 & i66;
        // Assigns w22 and captures the new value in one expression. i99 then carries it into the
        // w55, w33 and w162 computations below.
        int i99 = state.w22 = state.w111 ^ ~w53 & (i97 ^ i98) ^ (w61 | i22 ^ (w53 | i15 ^ i98)) ^ i25 ^ state.w22;
        int i100 = i13 ^ (i12 ^ i98 ^ state.w69) & i24 ^ i19 ^ state.w16;
        state.w16 = i100;
        int i101 = i100 | i30;
        int i102 = ~i100;
        int i103 = i30 & i102;
        int i104 = i30 ^ i103;
        int i105 = w24 | i104;
        int i106 = w24 | i30 ^ i101;
        int i107 = i30 ^ i100;
        int i108 = state.w135 ^ (i27 ^ (w158 & i7 | w23)) ^ state.w65 ^ state.w28;
        state.w28 = i108;
        int i109 = ~i108;
        int i111 = i68 & i109;
        int i112 = i69 & (i94 ^ i92 & i109);
        int i113 = w20 & i109;
        int i114 = i94 & i109;
        int i115 = i67 ^ i114;
        int i116 = i67 ^ (i108 | i94);
        int i117 = i69 & ~(i68 ^ i111);
        int w12 = state.w12;
        int i118 = i92 ^ (i108 | w20) ^ i71;
        int i119 = ~(i116 ^ i93) & w12;
        int i120 = w12 & (i116 ^ i68 & i70);
        int i121 = i69 & (i68 ^ (i108 | i68));
        int i122 = w12 & ~(i68 ^ i113 ^ i69 & (i68 ^ i114));
        int i123 = w12 & ~(i67 ^ i113 ^ i69 & i114);
        int i124 = state.w42;
        int i125 = state.w139 | i124;
        int i126 = state.w137;
        int i127 = i63 & i75;
        int i128 = i126 ^ i125;
        int w58 = state.w58;
        int i129 = i115 ^ i112;
        int i130 = i94 ^ i108 ^ i117;
        int i131 = i94 ^ i111;
        int i132 = state.w118 ^ ~i128 & w58 ^ state.w122 ^ state.w89 ^ state.w47;
        state.w47 = i132;
        int w63 = state.w63;
        int i133 = w63 | i132;
        int i134 = ~i132;
        int i135 = i9 & i134;
        int i136 = state.w67 ^ i135;
        int i137 = ~w63;
        int i138 = ~i135;
        int i139 = i9 & i138;
        int i140 = w63 | i139 ^ i26;
        int w55 = state.w55;
        int i141 = i26 & i138;
        int i142 = w63 | i135 ^ i141;
        int i143 = i132 & i9;
        int i144 = i26 & i143;
        int i145 = i143 ^ state.w94;
        int i146 = i145 & w63;
        int i147 = i26 & i134;
        int i148 = i132 | i9;
        int i149 = ~w55;
        int i150 = i132 ^ i9;
        int i151 = i9 ^ i26 & i150;
        int i152 = i26 & ~i148;
        int i153 = i26 & i132;
        int i154 = i148 ^ i153;
        int i155 = w63 | i154;
        int w1 = state.w1;
        int i156 = w63 | i139 ^ i26 & ~i150;
        int i157 = i132 & ~i9;
        int i158 = i9 | i157;
        int i159 = i26 & i158;
        int i160 = i9 ^ i159;
        int i161 = ~w1;
        int w64 = state.w64;
        int i162 = i118 ^ i123;
        int i163 = i131 ^ i121 ^ i119;
        int i164 = i130 ^ i122;
        int i165 = i129 ^ i120;
        int i166 = i80 ^ i85;
        int i167 = i72 ^ i127;
        int i168 = i158 ^ i147;
        int i169 = i168 ^ i156 ^ w64 ^ (i144 ^ i155 ^ (i143 ^ i144 ^ i145 & i137) & i149) & i161 ^ state.w8;
        state.w8 = i169;
        int i170 = ~i169;
        int i171 = i107 ^ w24 & i170;
        int i172 = i30 ^ i169;
        int i173 = i172 ^ i103;
        int i174 = i169 & i47;
        int i175 = i174 ^ i103;
        int i176 = i175 & i40;
        int i177 = w24 & ~i175;
        int i178 = w24 | i169 & ~i174 ^ i103;
        int i179 = i169 ^ i101;
        int i180 = i169 & i30;
        int i181 = i180 & i102 & w24;
        int i182 = (i169 ^ i174 & i102) & i40;
        int i183 = i30 ^ w24 & ~(i180 ^ (i100 | i172));
        int i184 = w24 & ~(i30 | i169);
        int i185 = i107 ^ i184;
        int i186 = i169 ^ i106;
        int i187 = i30 & i170;
        int i188 = i187 & i102;
        int i189 = (i187 ^ (i100 | i187)) & i40;
        int i190 = i187 ^ (i100 | i169);
        int i191 = i190 & w24;
        int i192 = i190 ^ i105;
        int i193 = i26 & ~i157;
        int i194 = i136 & i137;
        int w10 = state.w10;
        int i195 = i63 & i67;
        int i196 = i63 & i73;
        int i197 = i63 & i84;
        int i198 = i63 & i79;
        int i199 = i67 ^ i195;
        int i200 = i67 ^ i196;
        // i201 holds the updated w10. It later gates w142, w117 and the i421 term near the end.
        int i201 = state.w10 = i135 ^ i147 ^ (i158 ^ i152) & i137 ^ i140 & i149 ^ (i151 ^ i142 ^ (i193 ^ i194) & i149 | w1) ^ w10;
        int i202 = i150 ^ i159 ^ i168 & i137 ^ (w55 | i193 ^ state.w107)
                ^ (w1 | i139 ^ i153 ^ (i150 ^ i26 & i157) & i137 ^ (i160 ^ i194) & i149) ^ w58;
        state.w140 = i202;
        int i203 = state.w53 = i164 ^ i202 & i165 ^ w53;
        int i204 = ~i202;
        int i205 = state.w49 = i162 ^ i163 & i204 ^ state.w49;
        int i206 = (i167 ^ i202 & i87) & i77;
        int i207 = (i166 ^ i202 & i76) & i77;
        int i208 = state.w35;
        int i209 = (i154 ^ i146) & i149;
        int i210 = i150 ^ i141 ^ i133;
        int i211 = i95 ^ i197;
        int i212 = i72 ^ i91;
        int i213 = i83 ^ i195;
        int i214 = i72 ^ i198;
        int i215 = i162 ^ i202 & ~i163 ^ i208;
        state.w35 = i215;
        state.w110 = i72 ^ i96 ^ i202 & i63 ^ (i199 ^ i202 & i200 | i74);
        state.w144 = i89 ^ i202 & i212 ^ (i76 ^ i196 ^ i202 & ~i212) & i77;
        state.w131 = i64 ^ i202 & ~i88 ^ (i166 ^ i202 & i72) & i77;
        int i216 = (i76 ^ (i72 ^ i196) & i204) & i77;
        int i217 = i202 & i82;
        int i218 = state.w108 = (w73 ^ i202 & i85 | i74) ^ (i211 ^ i202 & ~i85);
        int i219 = i164 ^ (i165 | i202) ^ w63;
        state.w78 = i219;
        int i220 = i81 ^ i202 & ~i198;
        int i221 = i210 ^ (i168 ^ i132 & w63) & i149 ^ ((i132 ^ i147) & i137 ^ i209) & i161 ^ state.w60;
        state.w60 = i221;
        int i222 = state.w38;
        int i223 = i221 | i222;
        int w77 = state.w77;
        int w14 = state.w14;
        int i224 = ~w14;
        int w165 = state.w165;
        int i225 = ~i221;
        int i226 = w14 | w165 & i225;
        int i227 = state.w30;
        int i228 = i227 | w14 & ~(i221 | w77);
        int i229 = w77 ^ (i221 | state.w102);
        int i230 = i222 ^ i223;
        int i231 = ~i227;
        int i232 = state.w136;
        int i233 = i221 | i232;
        int i234 = state.w75 ^ i233;
        int i235 = i99 & ~(w77 ^ (w77 ^ i223) & i224 ^ (i234 ^ state.w106 | i227));
        int i236 = state.w83 ^ (i221 ^ w14 & (i232 ^ i233)) & i231;
        int i237 = i108 & i225;
        int i238 = state.w150;
        int i239 = i232 & i225;
        int w6 = state.w6;
        int i240 = i236 ^ i99 & (i221 ^ w6 & i225 & i224 ^ (i227 | i232 ^ i239)) ^ state.w33;
        state.w33 = i240;
        int i241 = state.w55 = i229 ^ w14 & ~(i238 ^ i223) ^ i228 ^ i235 ^ w55;
        state.w106 = i241 & i219;
        int i242 = state.w44;
        int i243 = state.w104 ^ i239;
        int i244 = i234 ^ w14 & i243 ^ (w77 ^ w14 & ~i243) & i231 ^ i99 & ~(i239 ^ i230 & i231) ^ i14;
        state.w162 = i244;
        int i245 = ~i242;
        // The chained assignments here and below store a word and reuse the same value locally in
        // one step. The local and the field are equal from this point on.
        int i246 = state.w158 = i203 & i244;
        int i247 = ~i244;
        state.w150 = i244 ^ i203 & i247;
        state.w88 = i244 ^ i246;
        int i248 = i108 ^ i237;
        int i249 = i221 | i108;
        int i250 = w165 ^ i221 ^ i226 ^ (i227 | w77 ^ (i221 | i238) ^ (w6 ^ i238 & i225) & i224)
                ^ i99 & (i229 ^ (w6 ^ w77 & i225) & i231) ^ state.w51;
        state.w51 = i250;
        int i251 = i250 ^ i215;
        int i252 = i215 | i250;
        int i253 = ~i215;
        int i254 = state.w147 ^ i126 & ~i124;
        int i255 = state.w34;
        int i256 = i128 ^ (i124 | state.w79) & ~w58 ^ (i254 | i255) ^ state.w70 ^ state.w21;
        state.w21 = i256;
        int w5 = state.w5;
        int i257 = i256 | w5;
        int w13 = state.w13;
        int i258 = i18 & (w13 | i257);
        int i259 = w13 | i256;
        int i260 = ~i257 & i18;
        int i261 = ~w5 & i256;
        int i262 = w5 | i261;
        int i263 = ~w13;
        int i264 = i18 & (i262 & i263);
        int i265 = state.w99 ^ i256;
        int i266 = i256 ^ w5;
        int w160 = state.w160;
        int i267 = i6 ^ i3 & i4;
        int i268 = i266 & i263;
        int i269 = i14 | i265 ^ i18 & i268;
        int i270 = i256 & w5;
        int i271 = i270 ^ state.w71;
        int i272 = ~i256 & w5;
        int i273 = ~i272 & w5;
        int i274 = i18 & ~(i273 ^ i268);
        int i275 = state.w101 ^ i274;
        int i276 = i273 ^ (w13 | i266);
        int w59 = state.w59;
        int i277 = i261 ^ i259 ^ i18 & (i273 ^ (w13 | i273)) ^ (i276 ^ i260) & i66;
        int w62 = state.w62;
        int i278 = i266 ^ w160 ^ i258 ^ (i14 | i271 ^ i274);
        int i279 = i278 ^ w59 & i277 ^ w62;
        state.w62 = i279;
        int i280 = (i276 ^ i270 & ~i18) & i66;
        int i281 = i267 ^ (state.w109 | i279) ^ w61;
        state.w61 = i281;
        int i282 = i281 | i244;
        state.w109 = i282;
        state.w94 = i282 & i247 ^ i246;
        state.w104 = i282 ^ i246;
        int i283 = i203 & ~i282;
        state.w92 = i282 ^ i283;
        int i284 = state.w70 = i203 & i282;
        int i285 = i281 ^ i244;
        state.w137 = i203 & i285;
        state.w71 = i282 ^ i203 & ~i285;
        state.w119 = i285 ^ i284;
        state.w42 = i285 ^ i203;
        int i286 = i281 & i244;
        int i287 = i244 & ~i286;
        state.w95 = i286 ^ i203 & ~i287;
        state.w101 = i287 ^ i203 & i286;
        state.w136 = i286 ^ i246;
        int i288 = i281 & i247;
        state.w132 = i286 ^ i203 & i288;
        state.w66 = i288 ^ i203;
        state.w58 = i288 ^ i283;
        int i289 = ~i281;
        state.w114 = i286 ^ i203 & i289;
        state.w148 = i286 ^ i203 & i281;
        int i290 = i2 ^ (state.w134 | i279);
        // Only w9 is updated by XOR-ing in a fresh term; its old value is not used anywhere else
        // in this call.
        state.w9 ^= i290;
        int i291 = i250 & i253;
        int i292 = i173 ^ i191;
        int i293 = i187 ^ i176;
        int i294 = i187 ^ i177;
        int i295 = i169 ^ i189;
        int i296 = i179 ^ i184;
        int i297 = i175 ^ i182;
        int i298 = i173 ^ i178;
        int i299 = ~i279;
        state.w113 = i5 ^ i1 ^ i & i299 ^ w59;
        int i300 = state.w146 & i299;
        state.w11 = state.w97 ^ i300 ^ state.w11;
        int i301 = i186 ^ (i279 | i187 ^ i188 ^ i181) ^ w0 & (i185 ^ i104 & i299) ^ state.w72;
        state.w72 = i301;
        // One value is stored into w69, w163 and w97. w69 was read into i100 earlier, so that read
        // used the previous call's value.
        int i302 = i205 & ~i301;
        state.w69 = i302;
        state.w163 = i302;
        state.w111 = i205 ^ i240 & i301;
        state.w146 = i240 & i302;
        state.w97 = i302;
        state.w120 = (i301 ^ i302) & i240;
        state.w138 = w0 & (i294 & i299 ^ i296) ^ (i183 & i299 ^ i292) ^ w13;
        int i303 = i171 ^ (i279 | i297) ^ w0 & ~(i293 ^ i298 & i299) ^ i9;
        state.w31 = i303;
        // The inner assignment stores ~w219 & w303 into w116 before w64 is derived from it. w116
        // was read at the start of the call for i23, so that earlier read still sees the old
        // value.
        state.w64 = ~(state.w116 = ~i219 & i303) & i303;
        state.w152 = i241 & (state.w151 = i219 & i303);
        int i304 = i281 ^ i303;
        state.w126 = i281 & i303;
        int i305 = ~i303;
        int i306 = i281 & i305;
        state.w134 = i306;
        int i307 = i303 & i289;
        int i308 = state.w76 = i303 | i281;
        state.w129 = (state.w26 = i305 & i219) | i303;
        state.w156 = i219 ^ i303;
        int i309 = state.w27 ^ (w0 & ~(i293 ^ i279 & i192) ^ (i171 ^ i295 & i279));
        state.w27 = i309;
        int i310 = ~i309;
        int i311 = i250 & i310;
        int i312 = i311 & i253;
        int i313 = i215 | i311;
        int i314 = i311 | i309;
        int i315 = i314 & i253;
        int i316 = i215 | i309;
        int i317 = i309 & i250 & i253;
        int i318 = i309 & i253;
        int i319 = state.w124 = i309 & ~i318;
        int i320 = i250 | i309;
        int i321 = i250 ^ i309;
        int i322 = i321 ^ i215;
        int i323 = i321 & i253;
        int i324 = i250 ^ i323;
        int i325 = i250 ^ (i215 | i321);
        int i326 = state.w159 = i215 ^ i309;
        int i327 = i215 & i310;
        int i328 = state.w122 = i327 | i309;
        int i329 = i309 & ~i250;
        int i330 = i215 | i329;
        int i331 = i329 & i253;
        int i332 = i329 ^ i215;
        int i333 = i309 & i215;
        int i334 = ~i329;
        int i335 = i278 ^ (i277 | w59) ^ state.w52;
        state.w52 = i335;
        int i336 = i335 & i109;
        state.w29 = i336;
        int i337 = i336 & i245;
        int i338 = (i335 ^ i237) & i242;
        int i339 = i108 | i335;
        int i340 = i339 & i245;
        int i341 = i339 ^ i237;
        int i342 = i221 | i339;
        int i343 = i242 | i108 ^ i342;
        int i344 = i339 & i109;
        int i345 = (i344 ^ i249) & i245;
        int i346 = i335 ^ i108;
        int i347 = i221 | i346;
        int i348 = w6 & ~(i339 ^ i242 & ~(i344 ^ i237));
        int i349 = i346 & i225;
        int i350 = i346 ^ i221;
        int i351 = state.w23 = i350 ^ i343 ^ w6 & i343 ^ (i347 ^ w6 & ~(i335 ^ i347 ^ i242)) & i70 ^ w23;
        int i352 = i309 & i334;
        int i353 = i352 ^ i316;
        int i354 = i352 ^ i317;
        int i355 = i320 ^ i330;
        int i356 = i329 ^ i323;
        int i357 = i221 & i245;
        // Words from w176 to w190 appear only as write targets in this call; they are set from the
        // fresh i351, i281 and i303 values.
        state.w180 = i281 ^ i351 & ~i306;
        int i358 = i351 & i306;
        state.w177 = i303 ^ i358;
        state.w176 = i358;
        state.w182 = i281 ^ i358;
        state.w183 = i351 & i304 ^ i306;
        int i359 = i351 & ~i307;
        state.w184 = i303 ^ i359;
        state.w185 = i351 & i281 ^ i307;
        int i360 = i351 & i289;
        state.w186 = i360;
        state.w187 = i281 ^ i360;
        state.w188 = i359 ^ i304;
        state.w189 = i304 ^ i360;
        state.w190 = i308 ^ i351;
        state.w145 = i351 & ~i304 ^ i307;
        int i361 = i335 & i108;
        int i362 = i339 ^ (i221 | i361);
        int i363 = i108 & ~i361;
        int i364 = state.w175 = i363 ^ i340;
        int i365 = i329 ^ i330;
        int i366 = i321 ^ i318;
        int i367 = i320 ^ i313;
        int i368 = i314 ^ i315;
        int i369 = i311 ^ i291;
        int i370 = i242 | (i221 | i363);
        int i371 = i69 | i338 ^ w6 & (i350 ^ i345);
        int i372 = (w6 & ((state.w91 = i336 ^ i361 & i225) ^ i337) ^ i364 | i69)
                ^ (w6 & ~((i336 ^ i335 & i225) & i242) ^ (i341 ^ i345)) ^ w5;
        state.w5 = i372;
        state.w174 = i372 & i353 ^ i332;
        state.w99 = i312 ^ ~i356 & i372;
        state.w135 = i354 ^ ~i324 & i372;
        state.w169 = i317 ^ i372 & i331;
        state.w107 = i326 ^ i372 & i366;
        int i373 = ~i372;
        state.w123 = i366 ^ i354 & i373;
        state.w166 = i368 ^ i355 & i373;
        state.w82 = i372 & i334 ^ i311;
        state.w118 = i356 ^ i372 & i330;
        state.w77 = i366 ^ i251 & i373;
        state.w173 = i325 ^ ~(i352 ^ i318) & i372;
        state.w85 = i322 ^ i372 & i252;
        state.w170 = i367 ^ ~i332 & i372;
        state.w121 = i369 ^ ~i311 & i372;
        state.w96 = i365 ^ i372 & i368;
        int i374 = i108 & ~i335;
        int i375 = i374 & i225;
        int i376 = state.w3 = i361 ^ i342 ^ i242 ^ w6 & ~(i248 ^ (i374 ^ i349) & i245) ^ (i363 ^ i375 ^ i348 | i69) ^ state.w3;
        int i377 = i362 ^ i357 ^ w6 & ~(i361 ^ i375 ^ i370) ^ i371 ^ state.w17;
        state.w17 = i377;
        int i378 = i240 ^ i377;
        int i379 = ~i377 & i240;
        int i380 = ~i240;
        int i381 = i377 & i380;
        state.w167 = i381;
        int i382 = ~i381;
        int i383 = i240 & i377;
        int i384 = state.w181 = i377 | i240;
        int i385 = i275 ^ i269;
        int i386 = i61 ^ i54;
        int i387 = i59 ^ i58 ^ i60;
        int i388 = i52 ^ i57;
        int i389 = i45 ^ i56 & i40;
        int i390 = i44 ^ i43 ^ i53;
        int i391 = i38 ^ (i38 ^ i38 & i39) & i40;
        int i392 = i262 ^ i272 & i263 ^ i264 ^ i280;
        int i393 = state.w48 ^ (i385 ^ ~i392 & w59);
        state.w48 = i393;
        int i394 = state.w19 ^ (i37 ^ i46 ^ i50 & i40 ^ i393 & (i33 ^ i49));
        state.w19 = i394;
        int i395 = ~i394;
        int i396 = i215 & i395;
        state.w68 = i376 & ~i396;
        int i397 = i394 | i316;
        state.w79 = i327 ^ i318 & i395;
        int i398 = i326 ^ i396;
        state.w139 = i319 ^ i394;
        int i399 = state.w147 = i326 ^ (i394 | i309);
        int i400 = i377 | i379;
        int i401 = i377 & i382;
        int i402 = i214 ^ i217 ^ i206;
        int i403 = i394 | i215;
        state.w178 = i318 ^ i403;
        state.w133 = i215 ^ (i394 | i319);
        state.w105 = i328 ^ i394;
        int i404 = i327 & i395;
        state.w63 = i326 ^ i404;
        int i405 = i333 & i395;
        state.w41 = i316 ^ i403;
        state.w81 = i333 ^ i404;
        state.w171 = i309 ^ i405;
        state.w65 = i326 ^ i328 & i395;
        int i406 = state.w141 = i394 | i327;
        // w15 is updated here after its old value was read into the local w15 for i63. The new
        // value therefore affects only the next call.
        state.w15 = i388 ^ i393 & ~i391 ^ w15;
        state.w37 = i393 & ~i386 ^ i389 ^ i18;
        int i407 = i390 ^ i393 & ~i387 ^ w1;
        state.w1 = i407;
        int i408 = i407 & i240;
        state.w112 = i378 ^ i408;
        int i409 = i380 & i407;
        state.w100 = i400 ^ i409;
        int i410 = state.w153 = i407 & i400;
        state.w161 = ~i384 & i407;
        state.w86 = i407 & i378 ^ i381;
        state.w90 = i408;
        state.w67 = i379 ^ i409;
        state.w80 = i407 & i381 ^ i381;
        int i411 = i382 & i407;
        state.w143 = i383 ^ i411;
        int i412 = ~i379 & i407;
        state.w172 = i381 ^ i412;
        state.w125 = i383 ^ i412;
        state.w89 = i379 ^ i410;
        state.w168 = i401 ^ i408;
        state.w179 = i409;
        state.w75 = i407 & ~i378 ^ i383;
        state.w83 = i378 ^ i411;
        int i413 = i385 ^ i392 & ~w59 ^ i255;
        state.w34 = i413;
        // w7 is rebuilt from i413, i402, i220 and i216, XORed with the local w7 read near the top
        // of the method.
        state.w7 = (i413 | i402) ^ (i220 ^ i216) ^ w7;
        int i414 = state.w98;
        int i415 = ~i413;
        int i416 = i414 & i415;
        int i417 = state.w130;
        state.w155 = i417 ^ i416;
        int i418 = state.w154 & i415;
        int w128 = state.w128;
        int w18 = state.w18;
        int i419 = ~(w128 ^ i418) & w18;
        state.w160 = ~(i417 ^ (i413 | i417)) & w18;
        int i420 = i213 ^ i202 & i211 ^ i207;
        int w115 = state.w115;
        state.w102 = i418 ^ w115;
        int i421 = i201 & ((i413 | w115) ^ w128 ^ state.w117);
        state.w87 = i416 ^ w115;
        int i422 = i414 ^ i413;
        state.w127 ^= i422;
        state.w59 = i422 ^ w18 & i413;
        int i423 = w56 & i415;
        state.w98 = i423;
        // Reads the current w142 before overwriting it, so each call folds the previous w142 into
        // the new one.
        state.w142 = i201 & ~(state.w142 ^ i423);
        state.w115 = i423 & w18;
        state.w117 = w2 & ((state.w74 = i423 ^ i419) ^ i421);
        // The last block derives w57 from its old value and then feeds the new i424 into w164,
        // w13, w93 and w165. These words were read earlier in this call, so only the next call
        // sees the new values.
        int i424 = i218 ^ (i413 | i420) ^ state.w57;
        state.w57 = i424;
        state.w164 = i424 | i397;
        state.w13 = i398 ^ i424;
        state.w93 = i399 ^ i424;
        state.w165 = i405 & ~i424 ^ i406;
    }

    @Override
    public JSONObject current() {
        // Serializes the fragment's current effect as a one-element list and takes element 0. It
        // returns null when there is no effect or when serialization throws JSONException, which
        // is reported first.
        Effect effect = ((BaseEffectFragment)this.target).createEffect();
        if (effect != null) {
            try {
                JSONObject jSONObject = EffectJson.toJson(new ArrayList<>(Collections.singletonList(effect)),AudioProject.SAMPLE_RATES[3]).getJSONObject(0);
                // Drops the id, bypass and automation keys, so the saved object holds only the
                // effect's remaining fields. restore loads this form back.
                jSONObject.remove("id");
                jSONObject.remove("bypass");
                jSONObject.remove("automation");
                return jSONObject;
            } catch (JSONException jSONException) {
                ErrorLog.report(jSONException);
                return null;
            }
        }
        return null;
    }

    @Override
    public TrackHandle create(String s) {
        // The string argument is ignored. Every call wraps the helper's writable database in a
        // new TrackHandleImpl.
        return new TrackHandleImpl(((SupportSQLiteOpenHelper)this.target).getWritableDatabase());
    }

    @Override
    public Object get() {
        // The target is another provider whose get result is used as the Context. The transport is
        // built from VERSION, that context and the fixed events name.
        Context context = (Context)((Provider)this.target).get();
        int version = Integer.valueOf(EventTransport.VERSION);
        return new EventTransport(version, context, "com.google.android.datatransport.events");
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Always returns false, so no menu item selection is handled here.
        return false;
    }
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ToolbarMenuHost host = (ToolbarMenuHost)this.target;
        // Acts as a toggle. A showing menu is closed through onPanelClosed with id 108. Otherwise
        // it opens only if onPreparePanel returns true for panel 0.
        if (host.toolbar.isOverflowMenuShowing()) {
            host.windowCallback.onPanelClosed(108, menu);
        } else if (host.windowCallback.onPreparePanel(0, null, menu)) {
            host.windowCallback.onMenuOpened(108, menu);
        }
    }

    public void moveClip(String trackJson, boolean removePoints, long newStartTime, boolean confirm) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        AudioEditorViewModel vm = activity.viewModel;
        // A pending draft takes precedence over the active one. The clip is looked up by trackJson
        // only when some draft exists.
        AudioProject draft = vm.pendingDraft != null
                ? vm.pendingDraft
                : vm.activeDraft;
        AudioClip primary = draft != null
                ? draft.findAsset(trackJson)
                : null;

        // A confirmed move of a clip with zero-crossing active is first recorded unconfirmed
        // (false). The final position then comes from the waveform fetch. All other cases pass
        // confirm straight through.
        if (confirm && primary != null && vm.isZeroCrossingActive(primary)) {
            vm.finishCommand(
                    2131886489,
                    false,
                    new SizeUpdateAction(trackJson, removePoints, newStartTime, (byte) 1)
            );

            // pendingDraft is read after finishCommand, so the callback receives the draft as
            // finishCommand left it. The pre-incremented generation tags this request. For
            // example, if requestGeneration was 4, this request carries 5.
            AudioProject currentPending = vm.pendingDraft;
            int gen = ++vm.requestGeneration;
            AudioClip finalPrimary = primary;
            // The requested start is clamped against neighbouring clips before the waveform fetch.
            // The fetch sees the clamped time, not newStartTime.
            long clamped = draft.clampTimeToNeighbors(newStartTime, trackJson, removePoints);
            vm.fetchClipWaveform(finalPrimary, clamped, new MoveCallback(vm, currentPending, gen, trackJson, removePoints));
        } else {
            vm.finishCommand(
                    2131886489,
                    confirm,
                    new SizeUpdateAction(trackJson, removePoints, newStartTime, (byte) 1)
            );
        }
    }

    /** Moves a clip to a start time on a track (the timeline's drop of a dragged clip). */
    public void moveClip(String clipId, String trackId, long startUs, boolean confirm) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        vm.finishCommand(2131886489, confirm, new TransitionEffect(startUs, clipId, trackId));
    }

    public void onTimelineScroll(long newPositionMs, boolean finished) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;

        // Only the first unfinished scroll event, while scrubbing is still false, checks whether
        // to pause. The preference defaults to true, so playback pauses unless it was turned off.
        if (!finished) {
            if (!activity.scrubbing) {
                AudioEditorViewModel vm = activity.viewModel;
                Application app = vm.getApplication();
                SharedPreferences prefs = AppPrefs.getDefault(app);
                boolean pauseOnScroll = prefs.getBoolean(
                        "audioeditor_pause_on_scroll",
                        true
                );
                if (pauseOnScroll && vm.playbackController.isActive()) {
                    activity.viewModel.stopPlayback();
                }
            }
            // The flag is set before scrubTo. Later events in the same gesture skip the pause
            // check, and each one scrubs with false, which is not final.
            activity.scrubbing = true;
            activity.viewModel.seekTo(newPositionMs, false);
        } else {
            // A finishing event after scrubbing clears the flag and sends the final scrub with
            // true. A finish with no scrub before it instead pauses and seeks.
            if (activity.scrubbing) {
                activity.scrubbing = false;
                activity.viewModel.seekTo(newPositionMs, true);
            } else {
                // A null LiveData value counts as not playing, so no pause is issued in that case.
                boolean wasPlaying = Boolean.TRUE.equals(
                        activity.viewModel.playbackController.playing.getValue()
                );
                if (wasPlaying) {
                    activity.viewModel.stopPlayback();
                }

                activity.viewModel.seekPlayhead(newPositionMs);
            }
        }
    }

    public void pushEvent(long l9, long l10, long l11) {
        try {
            int[] keys = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
                    452867621};
            int key0 = keys[0];
            int key1 = keys[1];
            int key2 = keys[2];
            int key3 = keys[3];
            int key4 = keys[4];
            int key5 = keys[5];
            int key6 = keys[6];
            int key7 = keys[7];
            int mixed = ResultCallback2.mix(key1 & ~key0 | key2, key0 & key3 | key4, key5, key6);
            // The queue limit comes from the constant keys through ResultCallback2.mix and this
            // offset. It is recomputed on every push.
            int offset = key7 % 452867621;
            QueuedEvent queuedEvent = new QueuedEvent(l9, l10, l11);
            ArrayDeque arrayDeque = (ArrayDeque) this.target;
            // A full queue throws QueueFullException without adding the event. The size check
            // happens before the push, so the deque never exceeds the limit.
            if (arrayDeque.size() >= (mixed ^ offset)) {
                throw new QueueFullException();
            }
            // push adds at the head of the ArrayDeque. peekEvent therefore returns the most
            // recently pushed event, giving last-in-first-out order.
            arrayDeque.push(queuedEvent);
        } catch (Throwable thrown) {
            // Every Throwable, including QueueFullException, is rethrown unchanged and without a
            // checked-exception declaration.
            throw sneakyThrow(thrown);
        }
    }

    public QueuedEvent peekEvent() {
        // An empty deque yields null from peek, which becomes the exception supplied by
        // EmptyQueueSupplier. The head is read but not removed.
        return Optional.ofNullable((QueuedEvent) ((ArrayDeque) this.target).peek())
                .orElseThrow(EmptyQueueSupplier.INSTANCE);
    }

    /** The timeline's done button, shown while a range edge is dragged: ends the range edit. */
    public void onDoneClicked() {
        ((AudioTimelineEditorActivity) this.target).viewModel.setSelectionRange(null);
    }

    public void showTrackMenu(String trackKey) {
        AudioTimelineEditorActivity act = (AudioTimelineEditorActivity) this.target;
        // Opens a new CurvesFragment panel for the track key, tagged "track".
        act.showPanel(new CurvesFragment(), trackKey,"track");
    }
    @Override
    public void onDestroyActionMode(ActionMode actionSession) {
        ActionModeState menuController = (ActionModeState)this.target;
        // The stored action mode reference is always cleared. The selection is cleared and
        // observers notified only when a selection list exists.
        menuController.actionMode = null;
        ArrayList arrayList = menuController.selectedPositions;
        if (arrayList != null) {
            arrayList.clear();
            menuController.notifyChanged();
        }
    }

    public void requestLaneUpdate(String trackId, FxParam effectType, int index, long newTimeMs, double newValue, boolean isDrag) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        AudioEditorViewModel vm = activity.viewModel;
        // isDrag is passed to finishCommand along with the point's index, time and value. The
        // integer first argument is passed as given.
        vm.finishCommand(
                2131886454,
                isDrag,
                new LanePointRequest(
                        trackId,
                        effectType,
                        index,
                        newTimeMs,
                        newValue
                )
        );
    }

    public void showLanePointDialog(String trackId, FxParam effectType, int index) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        FragmentManager fm = activity.getSupportFragmentManager();

        // If a dialog tagged "lane_point" is already shown, nothing happens, so repeated taps
        // never stack dialogs.
        if (fm.findFragmentByTag("lane_point") != null) {
            return;
        }

        VolumeSelectFragment dialog = new VolumeSelectFragment();
        Bundle args = new Bundle();
        // The dialog receives the track as "owner", the effect type key as "kind", and the point
        // index.
        args.putString("owner", trackId);
        args.putString("kind", effectType.key());
        args.putInt("index", index);
        dialog.setArguments(args);
        dialog.show(fm, "lane_point");
    }

    /** Deletes one automation point of a lane (the timeline's accessibility action). */
    public void deletePoint(String trackId, FxParam effectType, int index) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        vm.runCommand(R.string.delete_point, null, new PointEdit(trackId, index, effectType, (byte) 1));
    }

    public void requestVolumeChange(String trackId, double vol, boolean isDrag) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        // Forwards the volume and drag flag to finishCommand as a VolumeRequest with variant byte
        // 0.
        vm.finishCommand(2131886455, isDrag, new VolumeRequest(trackId, vol, (byte) 0));
    }

    public void requestEffectChange(long newValue, String trackId, boolean isDrag) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        // Forwards the value and track with the drag flag as an EffectRequest of variant 0.
        vm.finishCommand(
                2131886469,
                isDrag,
                new EffectRequest((byte) 0, newValue, trackId)
        );
    }

    public void deleteTrack(String trackIdentifier, String trackTitle, long durationMs, boolean isMultiSelect) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        AudioEditorViewModel vm = activity.viewModel;
        boolean success = vm.finishCommand(
                2131886470,
                isMultiSelect,
                new TrackDeleteRequest(durationMs, trackIdentifier, trackTitle)
        );
        // The activity is told about the removal only when finishCommand returns true. A refused
        // or failed deletion leaves the timeline view untouched.
        if (success) {
            activity.revealClips(Collections.singletonList(trackIdentifier));
        }
    }

    public void requestSplit(String trackId, long startMs, long splitPointMs, boolean isMultiSelect) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        // The split command carries the clip start and the split point.
        vm.finishCommand(
                2131886480,
                isMultiSelect,
                new TrackSplitRequest(startMs, trackId, splitPointMs)
        );
    }

    public void requestPlacement(String trackId, boolean isDrag, long targetTimeMs, boolean isConfirmed) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        // Unlike moveClip, the request variant here is 2. isConfirmed goes to finishCommand, while
        // isDrag travels inside the request.
        vm.finishCommand(
                2131886466,
                isConfirmed,
                new SizeUpdateAction(trackId, isDrag, targetTimeMs, (byte) 2)
        );
    }

    public void toggleTrackSelection(String trackId) {
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) target).viewModel;
        // Returns with no change when there is no selection list, no active draft, or no clip for
        // the id.
        List<String> selectedIds = (List<String>) vm.selectedClipIds.getValue();
        if (selectedIds == null) return;

        if (vm.activeDraft == null) return;
        AudioClip clip = vm.activeDraft.findAsset(trackId);
        if (clip == null) return;

        // Works on a copy, so the list held by selectedClipIds is not modified in place. A
        // successful remove means the clip was selected and is now deselected. For example, [a, b]
        // toggling b gives [a].
        List<String> updatedIds = new ArrayList<>(selectedIds);
        boolean wasRemoved = updatedIds.remove(trackId);

        if (!wasRemoved) {
            EditorState group = vm.activeDraft.findSubLayerOf(clip);
            if (group != null) {
                // A clip whose group is marked selected is not added. An error is posted with the
                // group's session id and the selection is left as it was.
                if (group.selected) {
                    vm.postError(group.sessionId);
                    return;
                }
                updatedIds.add(trackId);
                vm.setSelectedTrackName(group.sessionId);
            } else {
                updatedIds.add(trackId);
            }
        }

        // The new list is published before selection playback is refreshed, so the refresh sees
        // the updated ids.
        vm.setSelectedClipIds(updatedIds);
        vm.refreshSelectionPlayback();
    }

    public void showLaneMenu(String trackId, FxParam effectType) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        FragmentManager fm = activity.getSupportFragmentManager();

        // Shows at most one lane menu at a time, found by its tag.
        if (fm.findFragmentByTag("lane_menu") != null) {
            return;
        }

        LaneMenuDialog dialog = new LaneMenuDialog();
        Bundle args = new Bundle();
        args.putString("owner", trackId);
        args.putString("kind", effectType.key());
        dialog.setArguments(args);
        dialog.show(fm, "lane_menu");
    }

    public void showGoToTimeDialog() {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        // There is nothing to jump within without an active draft.
        if (activity.viewModel.activeDraft == null) return;

        FragmentManager fm = activity.getSupportFragmentManager();
        // Skipped once the fragment manager's state is saved or when the dialog is already shown.
        if (fm.isStateSaved() || fm.findFragmentByTag("go_to_time") != null) return;

        new GoToTimeDialog().show(fm, "go_to_time");
    }

    public void addLaneAutomationPoint(String trackId, FxParam effectType, long timeMs, double val) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
        AudioProject draft = activity.viewModel.activeDraft;
        Envelope curve = (draft != null) ? draft.paramRef(trackId, effectType) : null;

        AudioEditorViewModel vm = activity.viewModel;
        // With no draft or no envelope for this lane, the new point gets curve type 1. Otherwise
        // it takes the curve type in effect at timeMs. Unlike the other edits, this goes through
        // runCommand with null as the second argument.
        int curveType = (curve != null) ? curve.curveTypeAt(timeMs) : 1;
        vm.runCommand(2131886450, null, new LanePointRequest(trackId, effectType, timeMs, val, curveType));
    }

    @Override
    public void scrollToPosition(int position) {
        VideoListAdapter state = (VideoListAdapter) target;

        // Without items the call does nothing. Otherwise the list's videos are played from the
        // requested position on, as a tap on that row does.
        if (state.items != null) {
            FileUtils.openVideoPlayback(
                    state.context,
                    FileUtils.extractPaths(state.items),
                    position
            );
        }
    }

    @Override
    public boolean onClick(View view) {
        // The index comes from the clicked pager. The change is applied to the provider's
        // pager, and only while that pager accepts user input.
        int previous = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager2 = ((PageAccessibilityProvider)this.target).viewPager;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(previous, true);
        }
        // Returns true whether or not the page changed.
        return true;
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable escapes without
     * a throws clause. The method never returns normally; its RuntimeException return type lets
     * callers write throw for the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
