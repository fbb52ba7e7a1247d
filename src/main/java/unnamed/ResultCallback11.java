/*
 * A callback with one method for a result and one for a failure throwable.
 */
package unnamed;

public interface ResultCallback11
{
	public void onSuccess( Object result );

	public void onFailure( Throwable error );
}
