package editorkit.audioeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AudioProject;

/** J8: the multitrack editor opened with a file imports it into a draft shown on its timeline. */
@RunWith(RobolectricTestRunner.class)
public class MultitrackScreenTest {

    @Test
    public void openingWithAFileShowsItAsAClipOfANewDraft() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getCacheDir();
        File mp3 = new File(dir, "tone.mp3");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", mp3.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());

        ArrayList<String> files = new ArrayList<>();
        files.add(mp3.getAbsolutePath());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AudioTimelineEditorActivity.class)
                .putStringArrayListExtra("audioeditor.files", files);
        AudioTimelineEditorActivity activity = Robolectric.buildActivity(AudioTimelineEditorActivity.class, intent).setup().get();

        // The import runs on the view model's background queue and opens the draft on the main thread.
        for (int i = 0; i < 300 && activity.viewModel.activeDraft == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AudioProject draft = activity.viewModel.activeDraft;
        assertNotNull(draft);
        assertEquals(1, draft.mainLayer().items.size());
        assertSame(draft, activity.timelineView.project);
    }
}
