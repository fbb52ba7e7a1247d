package unnamed;

public abstract class Owners {
    public static final PlayCoreLogger NO_OWNER = new PlayCoreLogger("NO_OWNER", (byte) 3);
}
