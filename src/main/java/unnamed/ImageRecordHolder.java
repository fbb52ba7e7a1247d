package unnamed;

/** A record of images: a builds the record, h guards it. */
public final class ImageRecordHolder {
    public final Object h = new Object();
    public RecordBuilder a;
}
