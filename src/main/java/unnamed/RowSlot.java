package unnamed;

public final class RowSlot {
    public zp1 holder;
    public int firstIndex;
    public int lastIndex;
    public int count;
    public int flags;
}
