/*
 * Keeps a left/right range on the shared LevelHistory inside 0..maxExtent, with the right end
 * never below the left. tryMoveTo clamps the request and skips moves within the 0.0005 tolerance.
 * Otherwise it records the old range through pushHistory and then writes the new one through
 * setClamped. setClamped on its own writes without recording anything.
 */
package unnamed;

public final class ViewportScroller {

    public final LevelHistory state;
    /**
     * Upper bound for both ends; zero or less means there are no bounds, and every move is
     * ignored.
     */
    public double maxExtent;

    public ViewportScroller(LevelHistory state) {
        this.state = state;
    }

    public static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public static boolean nearlyEqual(double a, double b) {
        return Math.abs(a - b) < 0.0005;
    }

    // Returns 3 when there are no bounds, 2 when the range is unchanged, 1 after moving.
    public final int tryMoveTo(double leftV, double rightV) {
        if (!hasBounds()) return 3;

        double l = clamp(leftV, 0.0, maxExtent);
        // The right end is clamped against the already clamped left end. With maxExtent 10, a
        // request of (6, 3) becomes (6, 6) and (-2, 4) becomes (0, 4).
        double r = clamp(rightV, l, maxExtent);

        if (nearlyEqual(l, state.leftLevel) && nearlyEqual(r, state.rightLevel)) {
            return 2;
        }

        pushHistory();
        setClamped(l, r);
        return 1;
    }

    // Records the current range unless it equals the newest entry; keeps at most 50 entries.
    public final void pushHistory() {
        double l = state.leftLevel;
        double r = state.rightLevel;

        if (!state.leftSamples.isEmpty()) {
            EditPoint top = (EditPoint) state.leftSamples.peek();
            if (Math.abs(top.start - l) < 0.0005 && Math.abs(top.end - r) < 0.0005) return;
        }

        state.leftSamples.push(new EditPoint(l, r));
        while (state.leftSamples.size() > 50) {
            state.leftSamples.removeLast();
        }
        state.rightSamples.clear();
    }

    public final boolean hasBounds() {
        return maxExtent > 0.0;
    }

    public final void setClamped(double leftV, double rightV) {
        if (!hasBounds()) return;

        double l = clamp(leftV, 0.0, maxExtent);
        double r = clamp(rightV, l, maxExtent);

        state.leftLevel = l;
        state.rightLevel = r;
    }
}
