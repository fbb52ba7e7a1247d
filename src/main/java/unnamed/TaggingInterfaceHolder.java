package unnamed;

/** Holds a tagging interface, in c. */
public final class TaggingInterfaceHolder {
    public Object c;
}
