package mp3.cutter.ringtone.maker.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        ActivityVideoPlayback player = TagsFilesPlayersTest.openPlayer(app, video);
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
