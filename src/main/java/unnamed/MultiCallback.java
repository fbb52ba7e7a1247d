/*
 * Routes many unrelated callbacks through one class: each instance pairs a target object with a
 * type tag. The tag decides which branch runs in onActivityResult, execute and onApplyWindowInsets. Every
 * other method has only one behaviour and just casts target to the type it expects. A caller must
 * therefore build each instance with a target whose class matches the tag and the interface it
 * will be used through. A mismatch fails with a ClassCastException on the first call.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.admob.ads.editor.AudioDestination;
import com.admob.ads.editor.Breadcrumbs;
import com.admob.ads.editor.PeakCache;
import com.admob.ads.editor.SystemFontConfig;
import com.admob.ads.editor.WaveformLoader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import editorkit.audioeditor.record.TakeLevelsView;
import editorkit.audioeditor.timeline.AudioTimelineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

// Shared callback; the type tag selects which behaviour runs.
public final class MultiCallback implements ActivityResultCallback<Object>, ResultCallback9, ReleaseHook, OnApplyWindowInsetsListener, Breadcrumbs.Reporter, SystemFontConfig.FileResolver, ResultCallback8, ConsentInformation.OnConsentInfoUpdateSuccessListener, SupportSQLiteOpenHelper.Factory, InputConnectionCompat.OnCommitContentListener, Task2, SynchronizationGuard.CriticalSection<Object>, PeakCache.Cancellation, DialogListener {
    /**
     * Only onActivityResult, execute and onApplyWindowInsets read the tag; the other methods ignore it.
     */
    public final byte type;
    /**
     * This is cast to a different class in each method and branch, and the object is never copied,
     * so changes go to the caller's own instance.
     */
    public final Object target;

    public MultiCallback(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    /**
     * Tags 1 and 9 take a permission-state map, tag 2 takes a pick result, and any other tag takes
     * a Uri.
     */
    @Override
    public final void onActivityResult(Object obj) {
        byte b = this.type;
        Object obj2 = this.target;
        boolean z = false;
        switch (b) {
            case 1:
                FileListFragment fileListFragment = (FileListFragment) obj2;
                Map permissionStates = (Map) obj;
                // The permission map is not read here; files reload only when updatePermissionView
                // reports true.
                if (fileListFragment.updatePermissionView()) {
                    fileListFragment.loadFiles();
                    return;
                }
                return;
            case 2:
                PermissionFragment permissionFragment = (PermissionFragment) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                // The value -1 is Activity.RESULT_OK, so a cancelled pick or a result without data
                // goes straight to finishWithResult.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // The URI string is stored only when a preferences object exists. The
                            // persistable grant is still taken, and 3 combines the read and write
                            // flags, so access to the URI lasts beyond this process.
                            SharedPreferences prefs = (SharedPreferences) permissionFragment.prefsHolder.prefs;
                            if (prefs != null) {
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putString("permission", intent.getData().toString());
                                edit.apply();
                            }
                            permissionFragment.getActivity().getContentResolver().takePersistableUriPermission(data, 3);
                        }
                    }
                }
                // This runs for every outcome, including cancellation, so the fragment always
                // finishes.
                permissionFragment.finishWithResult(false, false);
                return;
            case 9:
                MediaPickerFragment picker = (MediaPickerFragment) obj2;
                Map permissionStates2 = (Map) obj;
                boolean hasAccess = PermissionHelper.hasAccess(picker.getContext());
                SharedPreferences.Editor edit2 = ExecutorHub.getPrefs(picker.getContext()).edit();
                // The blocked flag becomes true only when access is missing, the result map is not
                // empty and no required permission matches the last host. For example, with two
                // required permissions and no match, the loop runs i from 0 to 2 and sets z to
                // true; a match at i = 0 breaks out with z still false.
                if (!hasAccess && !permissionStates2.isEmpty()) {
                    String[] requiredPermissions = PermissionHelper.requiredPermissions();
                    int length = requiredPermissions.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            z = true;
                            break;
                        }
                        // Without a host activity no rationale is due.
                        if (picker.getActivity() != null ? ActivityCompat.shouldShowRequestPermissionRationale(picker.getActivity(), requiredPermissions[i]) : false) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                // The flag is written on every result, so it is reset to false as soon as access
                // is granted.
                edit2.putBoolean("picker_access_blocked_audio", z).apply();
                if (hasAccess) {
                    picker.loadItems();
                    return;
                } else {
                    picker.updateList();
                    return;
                }
            default:
                ResultContext resultContext = (ResultContext) obj2;
                Uri uri = (Uri) obj;
                // A null Uri means nothing was chosen, and the pending session state is left as it
                // is.
                if (uri == null) {
                    return;
                }
                RecorderSession session = resultContext.session;
                CutterSettings pendingSettings = session.pendingSettings;
                OutputHolder pendingOutput = session.pendingOutput;
                // Only the settings are cleared, before the check, so a second Uri for the same
                // session falls into the discard branch.
                session.pendingSettings = null;
                if (pendingSettings != null && pendingOutput != null && !session.finished) {
                    session.saveResult(pendingOutput, pendingSettings, uri);
                    return;
                } else {
                    // When there is nothing to save, or the session has already finished, the
                    // chosen document is handed to discardUnused rather than left behind.
                    AudioDestination.document(uri).discardUnused(session.appContext);
                    return;
                }
        }
    }

    @Override
    public final void bindText(Clip clip) {
        // The Editable's text is copied as a String at call time, so later edits do not change the
        // clip's label.
        clip.text = ((Editable) this.target).toString();
    }

    @Override
    public final void onLoadRequested() {
        ((AudioExportViewModel) this.target).refreshState();
    }

    /**
     * When consent already lets ads be requested the result comes at once with null. Otherwise the
     * consent form is loaded and shown, and reports back through the ResultSink.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity = (MainActivity) this.target;
        ResultSink resultSink = new ResultSink(mainActivity);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, resultSink);
    }

    @Override
    public final void refreshDescription() {
        DialogHolder holder = (DialogHolder) this.target;
        CheckableImageButton checkableImageButton = holder.iconButton;
        IconViews.refreshIcon(checkableImageButton, holder.iconState, checkableImageButton.getContentDescription());
    }

    /**
     * Returns true only when receiveContent returns null. A failing prepare returns false before
     * anything is delivered.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle bundle) {
        boolean z = false;
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // Only on API 25 and later with flag bit 1 set is the content prepared and its info added
        // to a copied bundle. The copy keeps the caller's Bundle unchanged.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                info.requestPermission();
            } catch (Exception unused) {
                return false;
            }
            Parcelable parcelable = (Parcelable) info.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        // The builder picks the platform form on API 31 and later; both use source 2 with the
        // same clip.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(bundle);
        // A null result means the view consumed all of the content.
        if (ViewCompat.performReceiveContent(appCompatEditText, builder.build()) == null) {
            z = true;
        }
        return z;
    }

    /**
     * Tag 20 resets the client metrics of the metrics store (its dropped-event records and upload
     * time), and every other tag has the initializer schedule each active transport context.
     */
    @Override
    public final Object execute() {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 20:
                // The store deletes the dropped-event records and stamps the last upload time in
                // one transaction.
                ((ClientHealthMetricsStore) obj).resetClientMetrics();
                return null;
            default:
                // The initializer passes every active context in its store to its scheduler with
                // 1 and false.
                ((WorkInitializer) obj).ensureContextsScheduled();
                return null;
        }
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        Context context = (Context) this.target;
        String databaseName = config.name;
        SupportSQLiteOpenHelper.Callback callback = config.callback;
        // getClass() works as a null check, so a missing callback throws here before anything is
        // built.
        callback.getClass();
        // A null or empty name logs an error and returns null rather than creating the helper.
        if (databaseName != null && databaseName.length() != 0) {
            // The helper keeps its file in the no-backup directory and may drop data to recover.
            return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(databaseName).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build());
        }
        Log2.logError("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public final boolean isCancelled() {
        return ((WaveformLoader.Request) this.target).isCancelled();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 6:
                Toolbar toolbar = (Toolbar) obj;
                Insets bars = insets.getInsets(647);
                if (toolbar != null) {
                    // The toolbar takes only the top inset and keeps its other padding. The view
                    // takes the left, right and bottom insets with a top of 0, so the top is not
                    // padded twice.
                    toolbar.setPadding(toolbar.getPaddingLeft(), bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
                }
                view.setPadding(bars.left, 0, bars.right, bars.bottom);
                return insets;
            default:
                ChipGroupWrapper wrapper = (ChipGroupWrapper) obj;
                ArrayList items = wrapper.items;
                Insets padding = Insets.max(insets.getInsets(519), insets.getInsets(64));
                Insets margin = Insets.max(insets.getInsetsIgnoringVisibility(519), insets.getInsetsIgnoringVisibility(64));
                // The padding and margin are cached, so unchanged insets skip the group walk
                // entirely. The walk runs from the last group to the first.
                if (!padding.equals(wrapper.lastPadding) || !margin.equals(wrapper.lastMargin)) {
                    wrapper.lastPadding = padding;
                    wrapper.lastMargin = margin;
                    for (int i = items.size() - 1; i >= 0; i--) {
                        ArrayList listeners = ((ListenerGroup) items.get(i)).listeners;
                        int last = listeners.size() - 1;
                        if (last >= 0) {
                            throw Failures.fromListElement(last, listeners);
                        }
                    }
                }
                return insets;
        }
    }

    @Override
    public final void report(String str, Bundle bundle) {
        MyApplication application = (MyApplication) this.target;
        // The analytics instance is fetched for each report, and the event name and bundle are
        // logged without waiting for the log to run.
        FirebaseAnalytics.getInstance(application).logEvent(str, bundle);
    }

    @Override
    public final String resolve(String str) {
        // Resolution uses the HashMap held as target.
        return SystemFontConfig.resolveFontPath(str, (HashMap) this.target);
    }

    @Override
    public final void onResult(Object obj) {
        PickerDialog u = (PickerDialog) this.target;
        TakeProgress result = (TakeProgress) obj;
        // A null result with keepOpen set dismisses the dialog instead of resetting it.
        if (result == null && u.keepOpen) {
            u.dismissSafely();
            return;
        }
        // The dialog has three states: null means idle, unfinished means running and finished
        // means complete. The dialog can be cancelled only while idle.
        boolean z = result == null;
        boolean complete = result != null && result.finished;
        boolean showChips = result != null && !result.finished;
        boolean hasGroup = showChips && result.countdown > 0;
        u.cancelable = z;
        Dialog dialog = u.dialog;
        if (dialog != null) {
            dialog.setCancelable(z);
        }
        u.progressView.setVisibility(z ? 0 : 8);
        u.checkBox.setVisibility(z ? 0 : 8);
        u.infoView.setVisibility(z ? 0 : 8);
        u.contentView.setVisibility(showChips ? 0 : 8);
        // When it is hidden, detailView uses 4 (INVISIBLE) rather than 8 (GONE), so it still takes
        // up layout space.
        u.detailView.setVisibility(showChips ? 0 : 4);
        u.countText.setVisibility(showChips ? 0 : 8);
        u.timeText.setVisibility(showChips ? 0 : 8);
        u.levelsView.setVisibility(showChips ? 0 : 8);
        u.iconButton.setVisibility(complete ? 8 : 0);
        u.resetButton.setVisibility(complete ? 0 : 8);
        u.iconButton.setIconResource(showChips ? 2131231134 : 2131231133);
        u.iconButton.setContentDescription(u.getString(showChips ? 2131886624 : 2131887470));
        if (!showChips) {
            // -1 makes the next running result with a positive count rewrite the count text.
            u.lastCount = -1;
            return;
        }
        u.footerView.setVisibility(u.checkBox.isChecked() ? 0 : 8);
        if (hasGroup) {
            u.titleText.setText(2131886614);
            // The count text is formatted again only when the count changes; for example, 5
            // followed by 5 formats once.
            if (result.countdown != u.lastCount) {
                u.countText.setText(String.format(u.getLocale(), "%d", Integer.valueOf(result.countdown)));
                u.lastCount = result.countdown;
            }
            u.timeText.setText(u.getString(new Object[]{AudioTimelineView.formatTime(u.clipHolder.durationUs, u.getLocale())}, 2131886623));
        } else {
            String string = u.getArguments().getString("name", "");
            u.titleText.setText(string.isEmpty() ? u.getString(2131886522) : u.getString(new Object[]{string}, 2131886621));
            u.countText.setText(AudioTimelineView.formatTime(result.durationUs, u.getLocale()));
            u.timeText.setText(2131886607);
            u.lastCount = 0;
        }
        // Levels are recorded only when the clip has level data.
        if (u.clipHolder.levels != null) {
            TakeLevelsView takeLevelsView = u.levelsView;
            float f = result.level;
            float[] fArr = takeLevelsView.levels;
            int i = takeLevelsView.headIndex;
            // The level is clamped to 0..1 before it is stored, so 1.3 is stored as 1.0. The head
            // index wraps at 48, so index 47 is followed by 0. The take count stops growing at 48
            // once the ring is full.
            fArr[i] = Math.max(0.0f, Math.min(1.0f, f));
            takeLevelsView.headIndex = (i + 1) % 48;
            takeLevelsView.takeCount = Math.min(48, takeLevelsView.takeCount + 1);
            takeLevelsView.invalidate();
        }
    }
}
