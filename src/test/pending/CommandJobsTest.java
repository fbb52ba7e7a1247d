package mp3.cutter.ringtone.maker.trimmer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.admob.ads.cmd.CmdService;
import com.admob.ads.cmd.FFmpegMeta;

import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Analytics;
import unnamed.ExportFailedEvent;
import unnamed.ExportFinishedEvent;
import unnamed.FileListFragment2;
import unnamed.FragmentUtils;
import unnamed.MediaItem;
import unnamed.MergeExportDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ffmpeg command jobs (J4 merge, J5 video to MP3, J6 video trim) through the screens' own
 * classes: the merge panel with its bitrate dialog, and the video converter, each running its
 * command on CmdService (Debian's ffmpeg behind the FfCmd shadow).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;
    private int finished;
    private int failed;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinished(ExportFinishedEvent event) {
        finished++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailed(ExportFailedEvent event) {
        failed++;
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("cmdjobs").toFile();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        // bindService hands the screens this service's binder, as the system does
        CmdService service = Robolectric.buildService(CmdService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CmdService.class), service.onBind(null));
        Analytics.getInstance().register(this);
    }

    @After
    public void tearDown() {
        Analytics.getInstance().unregister(this);
    }

    private File ffmpeg(String name, String... args) throws Exception {
        File out = new File(dir, name);
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    private File video() throws Exception {
        return ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=4", "-shortest", "-c:v", "mpeg4", "-g", "5", "-c:a", "aac");
    }

    /** Runs the main looper until a command has finished or failed. */
    private void awaitCommand(int done) throws Exception {
        for (int i = 0; i < 600 && finished + failed < done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, failed);
        assertEquals(done, finished);
    }

    private static long durationMs(File file) {
        FFmpegMeta meta = new FFmpegMeta();
        meta.setDataSource(file.getPath());
        long ms = Long.parseLong(meta.extractMeta(FFmpegMeta.METADATA_KEY_DURATION));
        meta.release();
        return ms;
    }

    private static String meta(File file, String key) {
        FFmpegMeta meta = new FFmpegMeta();
        meta.setDataSource(file.getPath());
        String value = meta.extractMeta(key);
        meta.release();
        return value;
    }

    @Test
    public void mergeTwoSongsIntoOne() throws Exception {
        File a = ffmpeg("a.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        File b = ffmpeg("b.mp3", "-f", "lavfi", "-i", "sine=frequency=660:duration=3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMerge panel = new FragmentMerge();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // the songs chosen in the list join the panel
        panel.adapter.items.add(new MediaItem(1, "A", "a", a.getPath(), 2000L, 0L));
        panel.adapter.items.add(new MediaItem(2, "B", "b", b.getPath(), 3000L, 0L));
        panel.adapter.notifyDataSetChanged();

        // the export button binds the service, then opens the bitrate dialog
        panel.exportButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(panel.cmdService);
        assertEquals(5, panel.retryCount);
        MergeExportDialog dialog = (MergeExportDialog) panel.getChildFragmentManager().findFragmentByTag("fragment_edit_name");
        assertNotNull(dialog);
        dialog.qualitySpinner.setSelection(2);
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        awaitCommand(1);

        File merged = new File(panel.unusedText);
        assertEquals(FragmentUtils.outputDirectory(true), merged.getParentFile());
        assertTrue(merged.getName().endsWith("Merged.mp3"));
        assertEquals(5000, durationMs(merged), 150);
        assertEquals("mp3", meta(merged, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        // the outputs list opens once the merge has finished
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("playlistfrag") instanceof FileListFragment2);
    }

    private ActivityConvert converter(File video, int operation) {
        Intent intent = new Intent(app, ActivityConvert.class).putExtra("key_vidpath", video.getPath()).putExtra("oprtn", operation);
        ActivityConvert activity = Robolectric.buildActivity(ActivityConvert.class, intent).setup().get();
        assertEquals(4000, activity.durationMs, 100);
        // the range 1 s to 3 s
        activity.trimStartMs = 1000;
        activity.trimEndMs = 3000;
        return activity;
    }

    @Test
    public void convertVideoAudioToMp3() throws Exception {
        ActivityConvert activity = converter(video(), 680);
        activity.convertButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitCommand(1);

        File out = new File(activity.outputPath);
        assertTrue(out.getName().endsWith("_320kbps.mp3"));
        assertEquals("mp3", meta(out, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        assertNull(meta(out, FFmpegMeta.METADATA_KEY_VIDEO_CODEC));
        assertEquals(2000, durationMs(out), 150);
    }

    @Test
    public void trimVideoByStreamCopyRetriesOnceAfterFailure() throws Exception {
        ActivityConvert activity = converter(video(), 681);
        activity.muteCheckBox.setChecked(true);
        activity.convertButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitCommand(1);

        File out = new File(activity.outputPath);
        assertTrue(out.getParent().endsWith("MP3cutter/Video"));
        assertEquals("mpeg4", meta(out, FFmpegMeta.METADATA_KEY_VIDEO_CODEC));
        // muted: no audio stream is copied
        assertNull(meta(out, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        assertEquals(2000, durationMs(out), 600);

        // a failed stream-mapped copy is retried once with the plainer command
        assertTrue(out.delete());
        activity.fallbackCommand = activity.buildFfmpegArgs(false);
        Analytics.getInstance().post(new ExportFailedEvent());
        failed = 0;
        awaitCommand(2);
        assertTrue(out.exists());
        assertNull(activity.fallbackCommand);
        // a second failure gives no further retry
        Analytics.getInstance().post(new ExportFailedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CmdService.isRunning());
    }
}
