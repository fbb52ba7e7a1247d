package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cutter's selection rules (markers, undo and redo): moves stay inside the file with the end
 * never before the start, an unchanged move records nothing, and each move records the range it
 * replaces, at most 50 of them, clearing what could be redone.
 */
public class CutterSelectionTest {

    @Test
    public void movesAreClampedToTheFileAndRecordedForUndo() {
        LevelHistory history = new LevelHistory();
        ViewportScroller selection = new ViewportScroller(history);
        selection.maxExtent = 10;
        selection.setClamped(2, 4);
        history.rightSamples.push(new EditPoint(1, 2));

        assertEquals(1, selection.tryMoveTo(6, 3));
        assertEquals(6, history.leftLevel, 0);
        assertEquals(6, history.rightLevel, 0);
        EditPoint undo = (EditPoint) history.leftSamples.peek();
        assertEquals(2, undo.start, 0);
        assertEquals(4, undo.end, 0);
        assertTrue(history.rightSamples.isEmpty());

        assertEquals(1, selection.tryMoveTo(-2, 40));
        assertEquals(0, history.leftLevel, 0);
        assertEquals(10, history.rightLevel, 0);
        assertEquals(2, selection.tryMoveTo(0.0001, 10));
        assertEquals(2, history.leftSamples.size());
    }

    @Test
    public void noBoundsRefusesEveryMoveAndHistoryKeepsFifty() {
        ViewportScroller none = new ViewportScroller(new LevelHistory());
        assertEquals(3, none.tryMoveTo(1, 2));

        LevelHistory history = new LevelHistory();
        ViewportScroller selection = new ViewportScroller(history);
        selection.maxExtent = 100;
        for (int i = 1; i <= 60; i++) {
            selection.tryMoveTo(i, i + 0.5);
        }
        assertEquals(50, history.leftSamples.size());
        assertEquals(59, ((EditPoint) history.leftSamples.peek()).start, 0);
    }
}
