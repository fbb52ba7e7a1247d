package unnamed;

/**
 * Receives {@link AudioProject} notifications.
 */
public interface Observer {

	/**
	 * Called with the current project.
	 */
	void apply(AudioProject project);
}
