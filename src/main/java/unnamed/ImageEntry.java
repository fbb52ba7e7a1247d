package unnamed;

/** An image entry: its data, type and kind. */
public final class ImageEntry {
    public RecordEntryBytes data;
    public String type;
    public int kind;

    public static RecordBuilder y() {
        return new RecordBuilder(new ImageEntry());
    }

    public void A(RecordEntryBytes data) {
        this.data = data;
    }

    public void z(String type) {
        this.type = type;
    }

    public void B(int kind) {
        this.kind = kind;
    }
}
