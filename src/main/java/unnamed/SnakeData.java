package unnamed;

/**
 * The middle snake the projects list's diff found in a range: from (startX, startY) to
 * (endX, endY), found by the backward search when reverse is set.
 */
public final class SnakeData {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reverse;

    /** The length of its run of equal items: the shorter of its two spans. */
    public int diagonalSize() {
        return Math.min(endX - startX, endY - startY);
    }
}
