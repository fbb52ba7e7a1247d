package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** The multitrack editor's track sheet and automation point edits (P5). */
public class TrackSheetEditsTest {

    @Test
    public void pointEditCyclesCurveShapeThenDeletesThePoint() {
        AudioProject project = AudioProject.createDefault();
        EditorState main = project.mainLayer();
        main.leftRange.points.add(new EnvelopePoint(1_000_000L, -6.0, 1));
        main.leftRange.points.add(new EnvelopePoint(2_000_000L, -3.0, 3));

        new PointEdit(main.sessionId, 0, FxParam.VOLUME_CURVE).apply(project);
        new PointEdit(main.sessionId, 1, FxParam.VOLUME_CURVE).apply(project);
        assertEquals(2, main.leftRange.get(0).curve);
        // Smooth wraps around to linear.
        assertEquals(1, main.leftRange.get(1).curve);

        new PointEdit(main.sessionId, 0, FxParam.VOLUME_CURVE, (byte) 1).apply(project);
        assertEquals(1, main.leftRange.points.size());
        assertEquals(2_000_000L, main.leftRange.get(0).time);
    }

    @Test
    public void moveButtonsReorderTracksBelowTheMainOne() {
        AudioProject project = AudioProject.createDefault();
        String a = project.addSubLayer();
        String b = project.addSubLayer();
        String c = project.addSubLayer();

        new TrackPositionEdit(c, 0, (byte) 1).apply(project);

        ArrayList<EditorState> others = new ArrayList<>(project.allSubLayers());
        others.remove(project.mainLayer());
        assertEquals(c, others.get(0).sessionId);
        assertEquals(a, others.get(1).sessionId);
        assertEquals(b, others.get(2).sessionId);
    }

    @Test
    public void deleteLeavesTheMainTrackAndResetKeepsFlags() {
        AudioProject project = AudioProject.createDefault();
        String extra = project.addSubLayer();
        EditorState track = project.findSubLayer(extra);
        track.scale = 0.5;
        track.maxValue = -0.4;
        track.enabled = true;
        track.rightRange.points.add(new EnvelopePoint(1_000_000L, 0.5, 1));

        new TrackIdEdit(extra, (byte) 4).apply(project);
        // The automation rows' "remove all" clears the track's curves too.
        assertTrue(track.rightRange.points.isEmpty());
        assertEquals(1.0, track.scale, 0.0);
        assertEquals(0.0, track.maxValue, 0.0);
        assertTrue(track.enabled);

        // A clip row's reset button puts the clip's changes back and leaves it in place.
        AudioClip clip = new AudioClip();
        clip.timelineStart = 1_000_000L;
        clip.length = 5_000_000L;
        clip.linearGain = 0.5;
        clip.pan = 0.3;
        track.items.add(clip);
        new AssetAction(clip.title, (byte) 3).apply(project);
        assertEquals(1.0, clip.linearGain, 0.0);
        assertEquals(0.0, clip.pan, 0.0);
        assertEquals(1_000_000L, clip.timelineStart);

        new TrackIdEdit(project.mainLayer().sessionId, (byte) 0).apply(project);
        new TrackIdEdit(extra, (byte) 0).apply(project);
        assertEquals(1, project.allSubLayers().size());
        assertNull(project.findSubLayer(extra));
    }
}
