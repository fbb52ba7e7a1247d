/*
 * Holds one shared logger tagged RESUME_TOKEN, created when the class loads.
 */
package unnamed;

public abstract class ResumeTokens {
    public static final PlayCoreLogger resumeToken = new PlayCoreLogger("RESUME_TOKEN", (byte) 3);
}
