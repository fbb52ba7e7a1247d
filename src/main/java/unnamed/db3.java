package unnamed;

/** The flag store: c reads a flag, which gives its default value as nothing sets flags. */
public final class db3 {
    public static final db3 e = new db3();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(ki3 flag) {
            return flag.defaultValue;
        }
    }
}
