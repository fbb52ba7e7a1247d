package unnamed;

/**
 * The schema description a generated message hands out: its default instance, the encoded field
 * info string and the objects that string refers to.
 */
public final class RawMessageInfo2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
