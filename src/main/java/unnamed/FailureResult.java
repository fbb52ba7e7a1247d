/*
 * Holds the throwable of a failed check and prints it as FAILURE with its message.
 */
package unnamed;

public final class FailureResult extends Checks
{
	public final Throwable cause;

	public FailureResult( Throwable cause )
	{
		this.cause = cause;
	}

	@Override
	public final String toString()
	{
		// cause must not be null, since its message is read here.
		return "FAILURE (" + this.cause.getMessage() + ")";
	}
}
