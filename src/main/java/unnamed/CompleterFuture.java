/*
 * A future state whose pending description shows the tag of the object held through the
 * completer's reference.
 */
package unnamed;

public final class CompleterFuture extends SyncState
{
	public final CompleterRef completer;

	public CompleterFuture( CompleterRef completer )
	{
		this.completer = completer;
	}

	@Override
	public final String pendingToString()
	{
		// A null from the reference means the holder is gone, and the text then warns that the
		// future will fail.
		RowActionListener holder = (RowActionListener)this.completer.reference.get();
		String tag = holder == null
				? "Completer object has been garbage collected, future will fail soon" : BandUtils.concat(
						"tag=[", String.valueOf( holder.tag ), "]" );
		return tag;
	}
}
