/*
 * Checked exception type with no fields or message of its own.
 */
package unnamed;

public final class MissingServiceException extends Exception {
}
