package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class LevelHistory {
    public double leftLevel;
    public double rightLevel;
    public int maxSamples = 682;
    public final ArrayDeque leftSamples = new ArrayDeque();
    public final ArrayDeque rightSamples = new ArrayDeque();

    public static double[] toDoubleArray(ArrayDeque deque) {
        // Interleaves x and y: a deque [a, b] gives {b.x, b.y, a.x, a.y}, and an empty deque gives
        // an empty array.
        double[] values = new double[deque.size() * 2];
        Iterator it = deque.descendingIterator();
        int idx = 0;
        while (it.hasNext()) {
            EditPoint point = (EditPoint) it.next();
            int i = idx + 1;
            values[idx] = point.start;
            idx += 2;
            values[i] = point.end;
        }
        return values;
    }
}
