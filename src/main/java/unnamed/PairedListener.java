package unnamed;

/**
 * Listener that forwards {@link ConsentForm} callbacks to one
 * observer and {@link OutputPrefix} callbacks to another.
 */
public final class PairedListener implements ConsentFormListener, OutputPrefixListener {

	/**
	 * Receives the {@link ConsentForm} callback.
	 */
	public final ConsentFormListener consentListener;

	/**
	 * Receives the {@link OutputPrefix} callback.
	 */
	public final OutputPrefixListener prefixListener;

	/**
	 * @param consentListener consent-form listener.
	 * @param prefixListener  output-prefix listener.
	 */
	public PairedListener(ConsentFormListener consentListener, OutputPrefixListener prefixListener) {
		this.consentListener = consentListener;
		this.prefixListener = prefixListener;
	}

	@Override
	public final void onConsentForm(ConsentForm form) {
		consentListener.onConsentForm(form);
	}

	@Override
	public final void onOutputPrefix(OutputPrefix prefix) {
		prefixListener.onOutputPrefix(prefix);
	}
}
