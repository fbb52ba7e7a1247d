package mp3.cutter.ringtone.maker.trimmer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.admob.ads.cmd.CmdService;
import com.admob.ads.cmd.FFmpegMeta;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.ExportFailedEvent;
import unnamed.ExportFinishedEvent;
import unnamed.FragmentUtils;
import unnamed.MediaItem;
import unnamed.MergeExportDialog;
import unnamed.MergeListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ffmpeg command jobs from the home screen: merge (the songs chosen join the merge panel,
 * its export button and bitrate dialog; the merge stops where the code keeps its command text
 * encoded), video to MP3 and video trim (the Video tab's row, long pressed, and its selection
 * mode's item open ActivityConvert, whose convert button runs the command on CmdService, Debian's
 * ffmpeg behind the FfCmd shadow).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> subscribers = new ArrayList<>();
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
        // The screens stay registered on the app's one event bus past the test; they are let go
        // here (destroying them needs core-ktx, which the class path lacks).
        for (Object subscriber : subscribers) {
            if (Analytics.getInstance().isRegistered(subscriber)) Analytics.getInstance().unregister(subscriber);
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        subscribers.add(activity);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Runs the main looper until the given number of commands have ended. */
    private void awaitCommands(int done) throws Exception {
        for (int i = 0; i < 600 && finished + failed < done; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    private static String meta(File file, String key) {
        FFmpegMeta meta = new FFmpegMeta();
        meta.setDataSource(file.getPath());
        String value = meta.extractMeta(key);
        meta.release();
        return value;
    }

    private static long durationMs(File file) {
        return Long.parseLong(meta(file, FFmpegMeta.METADATA_KEY_DURATION));
    }

    private FragmentMerge mergePanel(MainActivity main) {
        FragmentMerge panel = (FragmentMerge) main.getSupportFragmentManager().findFragmentById(R.id.upnext_fragment);
        subscribers.add(panel);
        return panel;
    }

    /** The title a merge panel row shows, after a layout pass. */
    static String mergeRowTitle(FragmentMerge panel, int position) {
        panel.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.recyclerView.layout(0, 0, 1080, 1920);
        return ((MergeListAdapter.RowHolder) panel.recyclerView.findViewHolderForAdapterPosition(position)).title.getText().toString();
    }

    private static MediaItem song(long id, File file, long durationMs) {
        return new MediaItem(id, file.getName(), "", file.getPath(), durationMs, file.length() / 1024);
    }

    @Test
    public void mergeRunsUpToItsEncodedCommand() throws Exception {
        File a = ffmpeg("a.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        File b = ffmpeg("b.mp3", "-f", "lavfi", "-i", "sine=frequency=660:duration=3");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // the songs chosen in the list join the merge panel (the list's "add to merge" action)
        main.updateMergeList(new ArrayList<>(Arrays.asList(song(1, a, 2000), song(2, b, 3000))));
        FragmentMerge panel = mergePanel(main);
        assertEquals(2, panel.adapter.items.size());
        assertEquals("a.mp3", mergeRowTitle(panel, 0));

        // the export button binds CmdService, then opens the bitrate dialog with the total length
        panel.exportButton.performClick();
        idle();
        assertNotNull(panel.cmdService);
        assertEquals(5, panel.retryCount);
        MergeExportDialog dialog = (MergeExportDialog) panel.getChildFragmentManager().findFragmentByTag("fragment_edit_name");
        assertNotNull(dialog);
        dialog.qualitySpinner.setSelection(2);
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idle();

        // OK takes the bitrate and the output name; the command text itself is kept encoded in
        // the code and is not decoded in this build, so the merge stops there: nothing runs.
        assertEquals("-b:a 128k", panel.audioOptions);
        File merged = new File(panel.unusedText);
        assertEquals(FragmentUtils.outputDirectory(true), merged.getParentFile());
        assertTrue(merged.getName().endsWith("Merged.mp3"));
        assertThrows(UnsupportedOperationException.class, () -> panel.buildCommand(2));
        assertFalse(CmdService.isRunning());
        assertFalse(merged.exists());
        assertNull(panel.getChildFragmentManager().findFragmentByTag("fragment_edit_name"));
    }

    @Test
    public void mergeNeedsTwoSongs() throws Exception {
        File a = ffmpeg("a.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.updateMergeList(new ArrayList<>(Arrays.asList(song(1, a, 2000))));
        FragmentMerge panel = mergePanel(main);
        panel.exportButton.performClick();
        idle();
        assertEquals(app.getString(R.string.twofileneeded), ShadowToast.getTextOfLatestToast());
        assertNull(panel.cmdService);
        assertNull(panel.getChildFragmentManager().findFragmentByTag("fragment_edit_name"));
    }

    /** The Video tab's folder of the video: a long press on its row, then the menu item, opens the converter. */
    private ActivityConvert fromVideoList(File video, int menuItemId, int operation) throws Exception {
        Robolectric.setupContentProvider(HomeScreenTest.MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity[] main = new MainActivity[1];
        HomeScreenTest.videoAction(HomeScreenTest.videoFolder(main, video), 0, menuItemId);
        subscribers.add(main[0]);
        Intent intent = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(ActivityConvert.class.getName(), intent.getComponent().getClassName());
        ActivityConvert activity = start(ActivityConvert.class, intent);
        assertEquals(operation, activity.operation);
        assertEquals(4000, activity.durationMs, 100);
        // The start and bitrate labels show the selection's start and the bar's bitrate.
        assertEquals("00:00.000", activity.startText.getText().toString());
        assertEquals("320 kbps", ((android.widget.TextView) activity.findViewById(2131297479)).getText().toString());
        return activity;
    }

    /** Keeps 1 s to 3 s of the 4 s video (the last second off) with the 100 ms nudge buttons. */
    private static void selectOneToThreeSeconds(ActivityConvert activity) {
        for (int i = 0; i < 10; i++) {
            activity.findViewById(2131296585).performClick();
            activity.findViewById(2131296588).performClick();
        }
        assertEquals(1000, activity.trimStartMs);
        assertEquals(activity.durationMs - 1000, activity.trimEndMs);
    }

    @Test
    public void videoListConvertsTheAudioOfAVideoToMp3() throws Exception {
        ActivityConvert activity = fromVideoList(video(), R.id.to_mp3, 680);
        selectOneToThreeSeconds(activity);
        // 192 kbps on the quality bar
        activity.qualitySeekBar.setProgress(40);
        activity.convertButton.performClick();
        idle();
        awaitCommands(1);
        assertEquals(1, finished);

        File out = new File(activity.outputPath);
        assertEquals(FragmentUtils.outputDirectory(true), out.getParentFile());
        assertEquals("clip.mp4_192kbps.mp3", out.getName());
        assertEquals("mp3", meta(out, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        assertNull(meta(out, FFmpegMeta.METADATA_KEY_VIDEO_CODEC));
        assertEquals(2000, durationMs(out), 150);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // back leaves the converter once the job has ended
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProgressNotificationGoesWhenTheConversionEnds() throws Exception {
        ActivityConvert activity = fromVideoList(video(), R.id.to_mp3, 680);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        activity.convertButton.performClick();
        idle();
        awaitCommands(1);
        assertEquals(1, finished);
        // the job ran in the foreground with its progress notification, which then goes
        assertEquals(CmdService.ONGOING_NOTIFICATION_ID, shadowOf(activity.cmdService).getLastForegroundNotificationId());
        assertNull(shadowOf(notifications).getNotification(CmdService.ONGOING_NOTIFICATION_ID));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = TagsFilesPlayersTest.LenientAudioManager.class)
    public void videoListTrimsAVideoByStreamCopyMuted() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        ActivityConvert activity = fromVideoList(video(), R.id.compress, 681);
        selectOneToThreeSeconds(activity);
        // The preview plays inside the selection: the play button shows pause while it plays, and
        // playing past the end handle stops back at the start handle.
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) activity.playerView.renderView.getView()).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 160, 120);
        }
        for (int i = 0; i < 200 && !activity.playerPrepared; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.playerPrepared);
        activity.playButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2131231149, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        activity.seekPlayerTo(3500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.playerView.isPlaying());
        assertEquals(1000, activity.currentPlaybackPosition());
        activity.muteCheckBox.setChecked(true);
        activity.convertButton.performClick();
        idle();
        awaitCommands(1);
        assertEquals(1, finished);

        File out = new File(activity.outputPath);
        assertTrue(out.getParent().endsWith("MP3cutter/Video"));
        assertEquals("mpeg4", meta(out, FFmpegMeta.METADATA_KEY_VIDEO_CODEC));
        assertNull(meta(out, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        assertEquals(2000, durationMs(out), 600);
    }

    @Test
    public void aFailedStreamMappedCopyIsRetriedOnceWithThePlainCommand() throws Exception {
        // Matroska with SRT subtitles under an .mp4 name: the trim keeps the name, and the MP4
        // muxer refuses the mapped subtitle stream; the plain copy leaves it out.
        File srt = new File(dir, "s.srt");
        Files.writeString(srt.toPath(), "1\n00:00:00,000 --> 00:00:02,000\nhello\n");
        File video = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=4", "-i", srt.getPath(), "-t", "4", "-c:v", "mpeg4", "-g", "5",
                "-c:a", "aac", "-c:s", "srt", "-f", "matroska");
        ActivityConvert activity = fromVideoList(video, R.id.compress, 681);
        selectOneToThreeSeconds(activity);
        activity.convertButton.performClick();
        idle();
        awaitCommands(2);

        assertEquals(1, failed);
        assertEquals(1, finished);
        assertNull(activity.fallbackCommand);
        File out = new File(activity.outputPath);
        assertEquals("mpeg4", meta(out, FFmpegMeta.METADATA_KEY_VIDEO_CODEC));
        assertEquals("aac", meta(out, FFmpegMeta.METADATA_KEY_AUDIO_CODEC));
        assertFalse(CmdService.isRunning());
    }
}
