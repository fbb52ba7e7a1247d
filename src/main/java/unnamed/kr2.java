package unnamed;

/** The registry handed to message parsing; a is the shared empty one and b the same object. */
public final class kr2 {
    public static final kr2 a = new kr2();
    public static final Object b = a;
}
