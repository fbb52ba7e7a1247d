/*
 * Checks two positions against two anchors under a flag mask. Each of four 3-bit groups lists the
 * allowed outcomes, 1 greater, 2 equal and 4 less, for one comparison. Bits 0–2 cover primaryPos
 * against anchorX and bits 4–6 primaryPos against anchorY. Bits 8–10 and 12–14 do the same for
 * secondaryPos. An empty group is skipped, and matches is true only if every non-empty group
 * allows its outcome.
 */
package unnamed;

public final class PositionMatcher {
    public int flags;
    public int anchorX;
    public int anchorY;
    public int primaryPos;
    public int secondaryPos;

    public final boolean matches() {
        int primaryMask = 2;
        int flags = this.flags;
        if ((flags & 7) != 0) {
            // With flags 3 (greater or equal), primaryPos 5 and anchorX 5 give outcome 2, and 2 &
            // 3 is nonzero so it passes; primaryPos 4 gives 4, and 4 & 3 is 0, so it fails.
            primaryMask = this.primaryPos > this.anchorX ? 1 : (this.primaryPos == this.anchorX ? 2 : 4);
            if ((primaryMask & flags) == 0) {
                return false;
            }
        }

        int maskFlags = this.flags;
        if ((maskFlags & 112) != 0) {
            primaryMask = this.primaryPos > this.anchorY ? 1 : (this.primaryPos == this.anchorY ? 2 : 4);
            // Shifting the outcome left by 4 lines it up with the second group's bits.
            if ((maskFlags & primaryMask << 4) == 0) {
                return false;
            }
        }
        if ((this.flags & 1792) != 0) {
            primaryMask = this.secondaryPos > this.anchorX ? 1 : (this.secondaryPos == this.anchorX? 2 : 4);
            if ((this.flags & primaryMask << 8) == 0) {
                return false;
            }
        }
        if ((this.flags & 28672) != 0) {
            primaryMask = this.secondaryPos > this.anchorY ? 1 : (this.secondaryPos == this.anchorY? 2 : 4);
            if ((this.flags & primaryMask << 12) == 0) {
                return false;
            }
        }
        return true;
    }
}
