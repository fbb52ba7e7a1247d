package editorkit.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.Thumbnailer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mp3.cutter.ringtone.maker.trimmer.HomeScreenTest;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Project;

/**
 * The video editor from the Video tab: a video row's selection mode opens the editor on it, the
 * canvas is chosen, the export item opens the export screen on the saved draft, and Start has
 * EditorExportService render the project into a video that is published to the Movies collection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = VideoEditorExportJobTest.EncoderSurface.class)
public class VideoEditorExportJobTest {

    /** A phone's encoder hands out an input surface; the host's MediaCodec gives none. */
    @org.robolectric.annotation.Implements(android.media.MediaCodec.class)
    public static class EncoderSurface extends org.robolectric.shadows.ShadowMediaCodec {
        @org.robolectric.annotation.Implementation
        protected android.view.Surface createInputSurface() {
            return new android.view.Surface(new android.graphics.SurfaceTexture(false));
        }
    }

    /** MediaStore's video collection for the test: each inserted row is a file in a folder. */
    public static class Movies extends ContentProvider {
        static File dir;
        static final ArrayList<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return Uri.withAppendedPath(uri, String.valueOf(files.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        /** The Video tab's listing: the rows of the home screen tests' MediaStore. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new HomeScreenTest.MediaProvider().query(uri, projection, selection, args, order);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static double probeSeconds(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    /**
     * A phone that holds a 3 s clip (video and a sine tone) at this path, in its video library:
     * storage granted, mounted and with room, and the export service bound, which is returned.
     */
    private static EditorExportService phoneWithClip(File video) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // androidx keeps the first Application it meets in a static factory; in one test JVM that
        // is an earlier test's, whose files directory is gone. A phone has only this one.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_VIDEO);
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=3:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", video.getPath())
                .inheritIO().start().waitFor());
        // Shared storage is mounted and has room, as on a phone.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Movies.dir = video.getParentFile();
        Movies.files.clear();
        Robolectric.setupContentProvider(Movies.class, MediaStore.AUTHORITY);
        EditorExportService service = Robolectric.buildService(EditorExportService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EditorExportService.class),
                service.onBind(null));
        return service;
    }

    @Test
    public void videoListEditorTrimsTheClipOnTheTimelineAndExportsIt() throws Exception {
        File video = new File(Files.createTempDirectory("editor").toFile(), "clip.mp4");
        phoneWithClip(video);

        // On the Video tab, a long press on the video's row, then the selection mode's editor item.
        MainActivity[] main = new MainActivity[1];
        HomeScreenTest.videoAction(HomeScreenTest.videoFolder(main, video), 0, R.id.trim);
        Intent toEditor = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();

        // The canvas picker opens first; OK keeps the original shape and creates the project.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("canvas-picker");
        assertNotNull(picker);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> editor.viewModel.projectState.getValue() != null);
        Project project = (Project) editor.viewModel.projectState.getValue();
        assertEquals(1, project.getFirstTrack().clips.size());

        // A drag of the clip's end edge on the timeline to 2 s, as the timeline reports it, trims it.
        String clipId = ((unnamed.Clip) project.getFirstTrack().clips.get(0)).id;
        editor.timeline.listener.trimClip(clipId, false, 2000L, true);
        idleUntil(() -> ((unnamed.Clip) ((Project) editor.viewModel.projectState.getValue())
                .getFirstTrack().clips.get(0)).durationMs == 2000L);

        // The export item shows its word; it saves the draft and opens the export screen on it.
        assertEquals(editor.getString(R.string.p4_export), ((android.widget.Button) ((com.google.android.material.appbar.MaterialToolbar)
                editor.findViewById(2131296738)).getMenu().findItem(2131296330).getActionView()).getText().toString());
        assertTrue(((com.google.android.material.appbar.MaterialToolbar) editor.findViewById(2131296738))
                .getMenu().performIdentifierAction(2131296330, 0));
        Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(ExportActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(project.uuid, next[0].getStringExtra("draft"));
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, next[0]).setup().get();
        idleUntil(() -> export.startButton.isEnabled());

        // Start renders the project; the result shows the published video.
        export.startButton.performClick();
        idleUntil(() -> export.outputUri != null || export.resultPanel.getVisibility() == View.VISIBLE);
        assertNotNull(export.outputUri);
        assertEquals(1, Movies.files.size());
        File out = Movies.files.get(0);
        assertTrue(out.getName().endsWith(".mp4"));
        assertEquals(2.0, probeSeconds(out), 0.1);

        // With the playhead at 1.5 s (the preview reports microseconds), the split tool cuts the
        // clip there: 1.5 s + 0.5 s.
        editor.viewModel.engine.positionState.setValue(1_500_000L);
        editor.viewModel.selectedKeyHolder.i(clipId);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> split = new ArrayList<>();
        editor.toolContainer.findViewsWithText(split, editor.getString(R.string.p4_tool_split), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        split.get(0).performClick();
        idleUntil(() -> ((Project) editor.viewModel.projectState.getValue()).getFirstTrack().clips.size() == 2);
        unnamed.Clip second = (unnamed.Clip) ((Project) editor.viewModel.projectState.getValue()).getFirstTrack().clips.get(1);
        assertEquals(500L, second.durationMs);
        assertEquals(1500L, second.cutFromMs);

        // The speed tool's sheet on the first part shows the playhead's place in it: 0.5 s.
        editor.viewModel.engine.positionState.setValue(500_000L);
        ArrayList<View> speed = new ArrayList<>();
        editor.toolContainer.findViewsWithText(speed, editor.getString(R.string.p4_tool_speed), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        speed.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:00", ((unnamed.SpeedSheetFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("speed-sheet")).positionText.getText().toString());

        // The transition tool on the second part: crossfade chosen and kept with OK.
        editor.showTransitionPicker(second.id);
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.TransitionPickerDialog transitions = (unnamed.TransitionPickerDialog) editor.getSupportFragmentManager()
                .findFragmentByTag("transition-picker");
        transitions.transitionGroup.check(transitions.transitionGroup.getChildAt(1).getId());
        ((androidx.appcompat.app.AlertDialog) transitions.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("crossfade", ((Project) editor.viewModel.projectState.getValue()).findAsset(second.id).transition.type);

        // With the first part deleted, the draft's cover is the second part's first frame, 1.5 s in.
        editor.viewModel.commitEdit(null, new unnamed.AssetAction(clipId, (byte) 10));
        boolean[] saved = {false};
        editor.viewModel.saveAndPreviewSync(() -> saved[0] = true);
        idleUntil(() -> saved[0]);
        Bitmap cover = BitmapFactory.decodeFile(new File(editor.viewModel.storage.projectDir(project.uuid), "cover.jpg").getPath());
        try (Thumbnailer frames = Thumbnailer.open(editor.viewModel.engine.sources.resolve(second.srcPath), second.srcSize)) {
            assertTrue(difference(cover, frames.thumbnail(1_500_000L, 480, 480)) < difference(cover, frames.thumbnail(0L, 480, 480)));
        }

        // A 3 s song picked as music runs under the whole 0.5 s project.
        unnamed.Clip music = new unnamed.Clip();
        music.type = 3;
        music.srcPath = video.getPath();
        music.actualDurationMs = 3000L;
        editor.viewModel.engine.positionState.setValue(0L);
        new unnamed.TaskAction2(editor.viewModel, (byte) 0).onItemPicked(music);
        assertEquals(500L, music.durationMs);

        // The proxy tool on the video part makes its proxy (through CallbackRunnable and requestProxy).
        // The phone's H.264 encoder, which the proxy's re-encode opens.
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("video/avc").setIsEncoder(true).setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                        .newBuilder().setMediaFormat(android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setColorFormats(new int[]{android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        editor.viewModel.selectedKeyHolder.i(second.id);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> proxy = new ArrayList<>();
        editor.toolContainer.findViewsWithText(proxy, editor.getString(R.string.p4_tool_proxy), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        proxy.get(0).performClick();
        idleUntil(() -> ((Project) editor.viewModel.projectState.getValue()).findValidProxy(second) != null);
    }

    /**
     * The same export, but the clip's file is gone by the time Start is pressed: the export ends
     * failed, and the screen shows the failed panel with the reason.
     */
    @Test
    public void anExportWhoseClipIsGoneShowsTheFailedPanelWithTheReason() throws Exception {
        File video = new File(Files.createTempDirectory("editor").toFile(), "clip.mp4");
        EditorExportService service = phoneWithClip(video);

        MainActivity[] main = new MainActivity[1];
        HomeScreenTest.videoAction(HomeScreenTest.videoFolder(main, video), 0, R.id.trim);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(main[0]).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("canvas-picker");
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> editor.viewModel.projectState.getValue() != null);
        assertTrue(((com.google.android.material.appbar.MaterialToolbar) editor.findViewById(2131296738))
                .getMenu().performIdentifierAction(2131296330, 0));
        Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, next[0]).setup().get();
        idleUntil(() -> export.startButton.isEnabled());

        assertTrue(video.delete());
        export.startButton.performClick();
        idleUntil(() -> service.state().isVideo() && !service.state().isRunning());
        assertEquals(com.admob.ads.editor.ExportState.Phase.FAILED, service.state().phase);
        assertEquals(View.VISIBLE, export.findViewById(R.id.ae_panel_export_failed).getVisibility());
        assertEquals(export.getString(unnamed.ExportDialogController.getErrorMessageRes(service.state().error)),
                export.bitrateText.getText().toString());
    }

    private static long difference(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y += 4) {
            for (int x = 0; x < a.getWidth(); x += 4) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs((p & 0xff) - (q & 0xff)) + Math.abs((p >> 8 & 0xff) - (q >> 8 & 0xff)) + Math.abs((p >> 16 & 0xff) - (q >> 16 & 0xff));
            }
        }
        return sum;
    }
}
