package unnamed;

/** The flag store: c reads a flag, which gives its default value as nothing sets flags. */
public final class AdFlagStore {
    public static final AdFlagStore e = new AdFlagStore();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(AdFlag flag) {
            return flag.defaultValue;
        }
    }
}
