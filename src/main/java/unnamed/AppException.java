/*
 * Checked exception for app failures, built with no detail, with a message or with a cause.
 */
package unnamed;

public class AppException extends Exception {
	public AppException() {
	}

	public AppException(String str) {
		super(str);
	}

	public AppException(Throwable th) {
		super(th);
	}
}
