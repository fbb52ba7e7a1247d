/*
 * Opens an HTTP connection for a request and follows redirects itself. It returns the first
 * non-3xx connection and keeps it so close can disconnect it. It returns null with a warning on
 * too many redirects, a non-HTTP connection, a missing Location header or a scheme other than http
 * or https.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

public final class RedirectingConnector implements Closeable {

	public ValueProvider2 pool;

	public OutputPrefix request;

	public HttpURLConnection connection;

	/**
	 * Connect and read timeouts both come from the HTTP_TIMEOUT_MS flag. next counts connection
	 * attempts, so at most 20 connections open and 19 redirects are followed; the loop gives up on
	 * the attempt after that.
	 */
	public final HttpURLConnection openConnection(OutputPrefix request) throws IOException {
		this.pool = new PoolConfig((byte) 22);
		this.request = request;
		((Integer) pool.getPayload()).intValue();
		OutputPrefix currentRequest = this.request;
		currentRequest.getClass();
		Set keys = AudioConstants.KNOWN_KEYS;
		ListenerHolder listenerHolder = AppServices.current.listenerHolder;
		Integer num = (Integer) ConfigHolder.instance.flags.get(FlagKeys.HTTP_TIMEOUT_MS);
		int timeoutMs = num.intValue();
		URL url = new URL(currentRequest.name);
		int next;
		int redirects = 0;
		while (true) {

			next = redirects + 1;
			if (next > 20) {
				Log2.warn("Too many redirects (20)");
				return null;
			}
			URLConnection urlConnection = url.openConnection();
			urlConnection.setConnectTimeout(timeoutMs);
			urlConnection.setReadTimeout(timeoutMs);
			if (!(urlConnection instanceof HttpURLConnection)) {
				Log2.warn("Invalid protocol.");
				return null;
			}
			HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
			ConnectionLogger logger = new ConnectionLogger();
			logger.logRequest(httpURLConnection, null);
			// Turning off automatic redirects lets every 3xx reach the loop for the scheme check
			// and logging.
			httpURLConnection.setInstanceFollowRedirects(false);
			int responseCode = httpURLConnection.getResponseCode();
			logger.logResponse(httpURLConnection, responseCode);
			// Any 3xx counts, such as 301 or 307.
			if (responseCode / 100 == 3) {

				String location = httpURLConnection.getHeaderField("Location");
				if (location != null) {

					// Resolving against the current URL lets a relative Location keep the current
					// scheme and host.
					url = new URL(url, location);
					String protocol = url.getProtocol();
					if (protocol != null) {
						if (protocol.equals("http") || protocol.equals("https")) {

							String str2 = "Redirecting to ".concat(location);
							int level = Logger2.level;
							Logger2.debug(str2);
							httpURLConnection.disconnect();
						} else {
							Log2.warn("Unsupported scheme: ".concat(protocol));
							return null;
						}

					} else {
						Log2.warn("Protocol is null");
						return null;
					}

				} else {
					Log2.warn("Missing Location header in redirect");
					return null;
				}

			} else {

				// Stored so close can disconnect it; redirect connections are disconnected inside
				// the loop instead.
				this.connection = httpURLConnection;

				return httpURLConnection;
			}

			redirects = next;
		}
	}

	@Override
	public final void close() {
		HttpURLConnection httpURLConnection = this.connection;
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
	}
}
