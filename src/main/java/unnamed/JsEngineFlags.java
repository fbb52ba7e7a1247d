package unnamed;

/** Flags of JavaScript engine loading. */
public final class JsEngineFlags {
    public static final Flag d = new Flag(Boolean.FALSE);

    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object c() {
            return value;
        }
    }
}
