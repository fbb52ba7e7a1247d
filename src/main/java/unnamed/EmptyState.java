/*
 * A coroutine job state with no handlers that only records whether it is active.
 */
package unnamed;

public final class EmptyState implements kotlinx.coroutines.Incomplete
{
	public final boolean active;

	public EmptyState( boolean isActive )
	{
		this.active = isActive;
	}

	@Override
	public final boolean isActive()
	{
		return this.active;
	}

	@Override
	public final kotlinx.coroutines.NodeList getList()
	{
		// Null reports that this state has no handler list.
		return null;
	}

	@Override
	public final String toString()
	{
		// An inactive state prints as New rather than Inactive.
		return "Empty{" + ( active ? "Active" : "New" ) + '}';
	}
}
