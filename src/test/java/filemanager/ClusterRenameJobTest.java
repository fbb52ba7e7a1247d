package filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rename dialog's OK button of the file lists (FileUtils.showRenameDialog). */
@RunWith(RobolectricTestRunner.class)
public class ClusterRenameJobTest {

    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void okRenamesTheFileInItsFolderKeepingItsExtension() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "music");
        dir.mkdirs();
        File song = write(dir, "song.mp3", "audio");
        EditText field = new EditText(app);
        field.setText("ringtone");

        new RenameDialogListener(field, song.getAbsolutePath(), "mp3", app).onClick(null, 0);
        ShadowLooper.idleMainLooper();

        File renamed = new File(dir, "ringtone.mp3");
        assertFalse(song.exists());
        assertTrue(renamed.exists());
        assertEquals("audio", new String(Files.readAllBytes(renamed.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aNameTakenInTheFolderIsRefusedAndNothingMoves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "music2");
        dir.mkdirs();
        File song = write(dir, "song.mp3", "audio");
        File other = write(dir, "other.mp3", "other");
        EditText field = new EditText(app);
        field.setText("other");

        new RenameDialogListener(field, song.getAbsolutePath(), "mp3", app).onClick(null, 0);

        assertTrue(song.exists());
        assertEquals("other", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
        assertEquals(app.getString(R.string.already_avail), ShadowToast.getTextOfLatestToast());
    }
}
