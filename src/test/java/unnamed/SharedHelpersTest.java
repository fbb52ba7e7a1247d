package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

/** The rules the shared helpers hold for the jobs: output names and folders, save formats, dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedHelpersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void outputNamesGetANumberPrefixOnClash() throws Exception {
        File dir = tmp.newFolder("out");
        File first = DataConverter.uniqueFile(dir, "song", ".mp3");
        assertEquals(new File(dir, "song.mp3"), first);
        assertTrue(first.createNewFile());
        File second = DataConverter.uniqueFile(dir, "song", ".mp3");
        assertEquals(new File(dir, "1_song.mp3"), second);
        assertTrue(second.createNewFile());
        assertEquals(new File(dir, "2_song.mp3"), DataConverter.uniqueFile(dir, "song", ".mp3"));
        // A name that carries its own extension (video output) clashes the same way.
        assertTrue(new File(dir, "clip.mp4").createNewFile());
        assertEquals(new File(dir, "1_clip.mp4"), DataConverter.uniqueFile(dir, "clip.mp4", null));
        // Characters no file name may hold become '_'.
        assertEquals("a_b_c__d", DataConverter.sanitizeFileName("a/b:c*?d"));
    }

    @Test
    public void savedFilesGoToThePublicMusicFolder() {
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "MP3cutter");
        File dir = FragmentUtils.outputDirectory(true);
        assertEquals(expected, dir);
        assertTrue(dir.isDirectory());
        assertEquals(dir, FragmentUtils.getOutputDirectory(false));
    }

    @Test
    public void saveFormatsNameTheirExtensionAndBitrateChoice() {
        // Formats 1..4: MP3 and AAC take a bitrate, FLAC and WAV do not.
        assertEquals(".mp3", Checks2.extensionOf(1));
        assertEquals(".aac", Checks2.extensionOf(2));
        assertEquals(".flac", Checks2.extensionOf(3));
        assertEquals(".wav", Checks2.extensionOf(4));
        assertTrue(Checks2.isConfigurable(1));
        assertTrue(Checks2.isConfigurable(2));
        assertFalse(Checks2.isConfigurable(3));
        assertFalse(Checks2.isConfigurable(4));
    }

    @Test
    public void dialogBuiltFromParamsShowsThemAndItsButtonCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        DialogParams params = (DialogParams) builder.params;
        params.title = "Song";
        params.message = "Title\nSong";
        builder.setNegativeButton(android.R.string.ok, new DialogDismissListener((byte) 5));
        ProgressDialog dialog = builder.show();
        assertTrue(dialog.isShowing());
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedConnectionReportsItsOwnError() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        // No error stream exists, so the connection's failure is what the caller gets.
        assertThrows(IOException.class, () -> new DisconnectingInputStream(connection));
    }

    @Test
    public void theFinderReturnsTheTrackedChildThatHasListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        parent.addView(child);
        child.setTag(2131297370, new ArrayList<>(Collections.singletonList(new Object())));
        TaggedViewFinder finder = new TaggedViewFinder();
        finder.trackedViews = new WeakHashMap();
        finder.trackedViews.put(parent, Boolean.TRUE);
        finder.trackedViews.put(child, Boolean.TRUE);
        assertSame(child, finder.findTaggedDescendant(parent));
    }
}
