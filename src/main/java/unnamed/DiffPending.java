package unnamed;

/**
 * A move of the projects list's diff whose other end is not reached yet: the item's position in
 * the list that owns it, its current position in the list being updated, and whether it is the
 * removal side of the move.
 */
public final class DiffPending {
    public final int positionInOwnerList;
    public int currentPosition;
    public final boolean removal;

    public DiffPending(int positionInOwnerList, int currentPosition, boolean removal) {
        this.positionInOwnerList = positionInOwnerList;
        this.currentPosition = currentPosition;
        this.removal = removal;
    }
}
