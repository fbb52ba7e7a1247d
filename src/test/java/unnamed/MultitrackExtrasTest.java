package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The multitrack editor's smaller paths: a project's menu in the projects tab, the effects panel's
 * menu, a clip trimmed on the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class MultitrackExtrasTest {

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The projects tab's fragment once its list holds count drafts (null if it never shows). */
    static ProjectListFragment waitForProjects(MainActivity activity, int count) throws InterruptedException {
        ProjectListFragment projects = null;
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            projects = find(activity.getSupportFragmentManager(), ProjectListFragment.class);
            if (projects != null && projects.adapter != null && projects.adapter.items.size() == count) {
                break;
            }
            Thread.sleep(25);
        }
        return projects;
    }

    /** A long press on a project opens its menu; "duplicate" saves a copy, which the list then shows. */
    @Test
    public void aProjectsMenuDuplicatesTheProject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        Project draft = Project.create(1280, 720);
        draft.title = "song";
        new EditorBridge2(app).saveDraft(draft);

        Intent intent = new Intent(app, MainActivity.class).putExtra("open_projects", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProjectListFragment projects = waitForProjects(activity, 1);
        assertNotNull(projects);
        assertEquals(1, projects.adapter.items.size());

        RecyclerView list = projects.requireView().findViewById(2131297189);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2131297181));

        projects = waitForProjects(activity, 2);
        ArrayList<String> titles = new ArrayList<>();
        for (Object entry : projects.adapter.items) {
            titles.add(((ProjectEntry) entry).title);
        }
        assertEquals(2, titles.size());
        assertTrue(titles.toString(), titles.contains("song (copy)"));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The multitrack editor opened on a new 2 s tone. */
    private static AudioTimelineEditorActivity openOnATone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getCacheDir(), "tone.mp3");
        Process ff = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", song.getPath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        Intent open = new Intent(app, AudioTimelineEditorActivity.class)
                .putStringArrayListExtra("audioeditor.files", new ArrayList<>(Collections.singletonList(song.getPath())));
        AudioTimelineEditorActivity editor = Robolectric.buildActivity(AudioTimelineEditorActivity.class, open).setup().get();
        idleUntil(() -> editor.viewModel.activeDraft != null);
        return editor;
    }

    /**
     * The effects panel's add button shows the presets to add; its menu offers the presets, and
     * "save as a preset" asks for the preset's name.
     */
    @Test
    @Config(application = MyApplication.class)
    public void theEffectsPanelsMenuSavesTheChainAsAPreset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioTimelineEditorActivity editor = openOnATone();
        EditorState track = editor.viewModel.activeDraft.mainLayer();
        PresetFragment effects = new PresetFragment();
        editor.showPanel(effects, track.sessionId, "effects");
        shadowOf(Looper.getMainLooper()).idle();
        effects.addEffect(new CompressorSettings2());
        shadowOf(Looper.getMainLooper()).idle();
        effects = (PresetFragment) editor.getSupportFragmentManager().findFragmentByTag("effects");
        if (effects == null) {
            effects = new PresetFragment();
            editor.showPanel(effects, track.sessionId, "effects");
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, effects.presetList.getVisibility());
        effects.addButton.performClick();
        assertEquals(View.VISIBLE, effects.presetList.getVisibility());

        effects.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findList(popup.getContentView());
        assertNotNull(items);
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, items.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(effects.getParentFragmentManager().findFragmentByTag("preset_name") instanceof PresetNameDialog);
    }

    /**
     * The track sheet's automation buttons each clear their own curve: the pan reset row the pan
     * curve, a curve row's button that curve, a clip row's button the clip's gain curve.
     */
    @Test
    @Config(application = MyApplication.class)
    public void theTrackSheetsAutomationButtonsClearTheirCurves() throws Exception {
        AudioTimelineEditorActivity editor = openOnATone();
        EditorState track = editor.viewModel.activeDraft.mainLayer();
        track.leftRange.points.add(new EnvelopePoint(500_000L, -6.0, 1));
        track.rightRange.points.add(new EnvelopePoint(500_000L, 0.5, 1));
        track.items.get(0).effects.points.add(new EnvelopePoint(500_000L, -3.0, 1));
        CurvesFragment sheet = new CurvesFragment();
        editor.showPanel(sheet, track.sessionId, "track");
        shadowOf(Looper.getMainLooper()).idle();

        ((android.view.ViewGroup) sheet.resetRow).getChildAt(1).performClick();
        track = editor.viewModel.activeDraft.mainLayer();
        assertTrue(track.rightRange.points.isEmpty());
        assertEquals(1, track.leftRange.points.size());

        // Rows: the volume curve, then the clip.
        sheet.itemList.getChildAt(1).findViewById(2131296405).performClick();
        assertTrue(editor.viewModel.activeDraft.mainLayer().items.get(0).effects.points.isEmpty());
        sheet.itemList.getChildAt(0).findViewById(2131296405).performClick();
        assertTrue(editor.viewModel.activeDraft.mainLayer().leftRange.points.isEmpty());
    }

    /**
     * The timeline gets the clip's waveform (its source's peaks), and a drag of the clip's left edge
     * trims the clip: it starts later, shorter, further into its source.
     */
    @Test
    @Config(application = MyApplication.class)
    public void aLeftEdgeDragTrimsTheClip() throws Exception {
        AudioTimelineEditorActivity editor = openOnATone();
        AudioClip clip = editor.viewModel.activeDraft.mainLayer().items.get(0);
        WaveformCache waveforms = (WaveformCache) editor.timelineView.painter.waveforms;
        idleUntil(() -> waveforms.findEntry(0, clip.sourcePath) != null && waveforms.findEntry(0, clip.sourcePath).state != 2);
        assertTrue(waveforms.findEntry(0, clip.sourcePath).waveform instanceof com.admob.ads.editor.PeakPyramid);
        long start = clip.timelineStart;
        long length = clip.length;
        long offset = clip.baseOffset;

        EditorController timeline = (EditorController) editor.timelineView.listener;
        timeline.moveClip(clip.title, true, start + 500_000L, false);
        timeline.moveClip(clip.title, true, start + 500_000L, true);
        shadowOf(Looper.getMainLooper()).idle();

        AudioClip trimmed = editor.viewModel.activeDraft.findAsset(clip.title);
        assertEquals(start + 500_000L, trimmed.timelineStart);
        assertEquals(length - 500_000L, trimmed.length);
        assertEquals(offset + 500_000L, trimmed.baseOffset);
    }

    /** A long press on a track's volume point opens the point picker: a curve row sets its curve, the first row deletes it. */
    @Test
    @Config(application = MyApplication.class)
    public void theAutomationPointPickerSetsThePointsCurveOrDeletesIt() throws Exception {
        AudioTimelineEditorActivity editor = openOnATone();
        String trackId = editor.viewModel.activeDraft.mainLayer().sessionId;
        ((EditorController) editor.timelineView.listener).addLaneAutomationPoint(trackId, FxParam.VOLUME_CURVE, 500_000L, -6.0);
        // The track sheet's volume row shows the track's volume lane.
        editor.viewModel.applyClipEffect(trackId, FxParam.VOLUME_CURVE);
        shadowOf(Looper.getMainLooper()).idle();
        for (int row : new int[]{2, 0}) {
            View decor = editor.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            editor.timelineView.layoutRows();
            SegmentRef lane = editor.timelineView.findHit(trackId, FxParam.VOLUME_CURVE);
            float x = editor.timelineView.pointX(lane, 0);
            float y = editor.timelineView.pointY(lane, 0);
            long t = SystemClock.uptimeMillis();
            editor.timelineView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            editor.timelineView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            VolumeSelectFragment picker = (VolumeSelectFragment) editor.getSupportFragmentManager().findFragmentByTag("lane_point");
            ((android.view.ViewGroup) picker.requireView().findViewById(R.id.interp_options)).getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (row == 2) {
                assertEquals(2, editor.viewModel.activeDraft.mainLayer().leftRange.get(0).curve);
            }
        }
        assertTrue(editor.viewModel.activeDraft.mainLayer().leftRange.points.isEmpty());
    }

    /** The selected clip's accessibility actions: "Lengthen fade in" lengthens its fade-in, "Shorten fade in" shortens it. */
    @Test
    @Config(application = MyApplication.class)
    public void theClipsFadeInActionsLengthenAndShortenTheFade() throws Exception {
        AudioTimelineEditorActivity editor = openOnATone();
        AudioClip clip = editor.viewModel.activeDraft.mainLayer().items.get(0);
        editor.viewModel.selectClip(clip.title);
        shadowOf(Looper.getMainLooper()).idle();
        AudioTimelineAccessHelper helper = editor.timelineView.accessibilityHelper;
        androidx.core.view.accessibility.AccessibilityNodeProviderCompat nodes = helper.getAccessibilityNodeProvider(editor.timelineView);
        int node = helper.idFor('c', clip.title);
        assertTrue(nodes.performAction(node, R.id.audacity_action_increase_fade_in, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500_000L, editor.viewModel.activeDraft.findAsset(clip.title).getFadeInSpan());
        assertTrue(nodes.performAction(node, R.id.audacity_action_decrease_fade_in, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, editor.viewModel.activeDraft.findAsset(clip.title).getFadeInSpan());
    }

    /**
     * The fades tool opens the fades sheet (TrimFragment) on the selected clip: a fade-in length
     * dragged on its panel and a fade-out curve chosen there reach the clip.
     */
    @Test
    @Config(application = MyApplication.class)
    public void theFadesSheetSetsTheSelectedClipsFades() throws Exception {
        AudioTimelineEditorActivity editor = openOnATone();
        AudioClip clip = editor.viewModel.activeDraft.mainLayer().items.get(0);
        editor.viewModel.selectClip(clip.title);
        editor.openPanel(OperationKind.FADE);
        shadowOf(Looper.getMainLooper()).idle();
        TrimFragment sheet = (TrimFragment) editor.getSupportFragmentManager().findFragmentByTag("fades");

        View slider = sheet.trimmer.slider;
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        sheet.trimmer.sides.getChildAt(1).performClick();
        sheet.trimmer.curves.getChildAt(2).performClick();

        AudioClip faded = editor.viewModel.activeDraft.findAsset(clip.title);
        assertTrue(String.valueOf(faded.getFadeInSpan()), faded.getFadeInSpan() > 500_000L && faded.getFadeInSpan() < 1_500_000L);
        assertEquals(3, faded.fadeOutCurve);
    }
}
