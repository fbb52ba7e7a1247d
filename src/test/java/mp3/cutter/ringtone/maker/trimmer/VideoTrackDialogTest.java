package mp3.cutter.ringtone.maker.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import unnamed.ImageUtils;

/** The video player's audio track dialog pauses playback; closing it without a choice resumes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrackDialogTest {

    private static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    @Config(shadows = TagsFilesPlayersTest.LenientAudioManager.class)
    public void cancellingTheAudioTrackDialogResumesPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File movies = new File(ImageUtils.storageRoot, "Movies");
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p", video.getAbsolutePath());
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.MEDIA_PERMISSIONS);
        shadowOf(app).grantPermissions(unnamed.PermissionHelper.STORAGE_PERMISSIONS);
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, ActivityVideoPlayback.class).setDataAndType(Uri.fromFile(video), "video/*");
        ActivityVideoPlayback player = Robolectric.buildActivity(ActivityVideoPlayback.class, view).setup().get();
        SurfaceView surface = (SurfaceView) player.videoView.renderView.getView();
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 160, 120);
        }
        await(() -> player.isPrepared);
        assertTrue(player.videoView.isPlaying());

        // The audio track entry of the options menu.
        player.onOptionsItemSelected(new RoboMenuItem(2131297510));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.videoView.isPlaying());

        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.videoView.isPlaying());
    }
}
