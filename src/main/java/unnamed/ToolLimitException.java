package unnamed;

/**
 * Thrown by an audio editor command that would go over the free tier's track limit.
 */
public final class ToolLimitException extends RuntimeException {
    public final int limit;

    public ToolLimitException(int limit) {
        super("track limit " + limit);
        this.limit = limit;
    }
}
