package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The multitrack editor's undo history (J8): quick repeats of one edit merge into one undo step
 * whose snapshot restores the project as it was before the first, and an edit that changes
 * nothing leaves no step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultitrackEditorTest {

    @Test
    public void repeatedEditsUnderOneKeyMergeIntoOneUndoStep() {
        AudioProject project = AudioProject.createDefault();
        int original = project.sampleRate;
        UndoHistory history = new UndoHistory();
        history.stack = new ArrayDeque<>();
        history.redoStack = new ArrayDeque<>();

        assertTrue(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 44100));
        assertTrue(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 96000));
        assertFalse(history.commit(project, "Sample rate", "rate", p -> p.sampleRate = 96000));

        ArrayDeque stack = (ArrayDeque) history.stack;
        assertEquals(1, stack.size());
        StoreConfig step = (StoreConfig) stack.peek();
        assertEquals(96000, project.sampleRate);
        assertEquals(original, UndoHistory.cloneRecord(project, step.before).sampleRate);
        assertEquals(96000, UndoHistory.cloneRecord(project, step.after).sampleRate);
    }
}
