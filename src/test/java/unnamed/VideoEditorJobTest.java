package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video editor's project: a clip trimmed on the timeline reaches the export screen through
 * the saved draft with its cut intact, and the main track is laid out back to back with no
 * transition into the first clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorJobTest {

    private static Clip video(String path, long cutFromMs, long durationMs, long sourceMs) {
        Clip clip = new Clip();
        clip.type = 1;
        clip.srcPath = path;
        clip.srcSize = 12345;
        clip.width = 640;
        clip.height = 360;
        clip.cutFromMs = cutFromMs;
        clip.durationMs = durationMs;
        clip.actualDurationMs = sourceMs;
        return clip;
    }

    @Test
    public void trimmedClipKeepsItsCutThroughTheDraft() throws Exception {
        Project project = Project.create(640, 360);
        Clip first = video("/sdcard/a.mp4", 1000, 2000, 5000);
        Clip second = video("/sdcard/b.mp4", 0, 1500, 1500);
        second.transition = new Transition(400, "crossfade");
        project.getFirstTrack().clips.add(first);
        project.getFirstTrack().clips.add(second);
        Project.clampTransitions(project.getFirstTrack());

        Project draft = Project.fromJsonString(project.toJsonString());

        Clip loaded = draft.findAsset(first.id);
        assertEquals(1000, loaded.cutFromMs);
        assertEquals(2000, loaded.durationMs);
        assertEquals(5000, loaded.actualDurationMs);
        assertEquals(1.0, loaded.speed, 0);
        assertEquals("contain", loaded.fit);
        assertEquals(12345, loaded.srcSize);
        Transition transition = draft.findAsset(second.id).transition;
        assertNotNull(transition);
        assertEquals("crossfade", transition.type);
        assertEquals(400, transition.durationUs);
        assertEquals(3500, draft.computeDuration());
    }

    @Test
    public void mainTrackPlaysBackToBackWithoutATransitionIntoTheFirstClip() {
        Project project = Project.create(640, 360);
        Clip first = video("/sdcard/a.mp4", 0, 2000, 2000);
        first.beginMs = 700;
        first.transition = new Transition(300, "crossfade");
        Clip second = video("/sdcard/b.mp4", 0, 1000, 1000);
        second.beginMs = 5000;
        project.getFirstTrack().clips.add(first);
        project.getFirstTrack().clips.add(second);

        Project.clampTransitions(project.getFirstTrack());

        assertNull(first.transition);
        assertEquals(0, first.beginMs);
        assertEquals(2000, second.beginMs);
        assertEquals(3000, project.computeDuration());

        // A clip dragged to the front of the main track plays first.
        new ClipMoveAction(second.id, 0, (byte) 2).onEditPair(project, null);
        assertEquals(0, second.beginMs);
        assertEquals(1000, first.beginMs);
    }
}
