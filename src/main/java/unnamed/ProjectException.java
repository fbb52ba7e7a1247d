package unnamed;

/**
 * Thrown by an audio editor command that would change a locked track; names the track.
 */
public final class ProjectException extends RuntimeException {
    public final String trackId;

    public ProjectException(String trackId) {
        super("locked track " + trackId);
        this.trackId = trackId;
    }
}
