package unnamed;

/**
 * Provider that returns the {@link AdListener} currently held by
 * {@link #settings} at call time.
 */
public final class ListenerProvider implements Provider4 {

	/** The settings object that holds the listener. */
	public final PlayerSettings settings;

	/**
	 * @param settings the object that holds the live listener.
	 */
	public ListenerProvider(PlayerSettings settings) {
		this.settings = settings;
	}

	@Override
	public final Object get() {
		return (AdListener) settings.listener;
	}
}
