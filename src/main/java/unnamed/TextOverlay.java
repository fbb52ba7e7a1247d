/*
 * An observer that, when applied, passes its text and x and y values with the project to
 * AudioEditorViewModel.normalizeClipGain.
 */
package unnamed;

public final class TextOverlay implements Observer
{
	public final String text;
	public final double x;
	public final double y;

	public TextOverlay( String text, double xPos, double yPos )
	{
		this.text = text;
		this.x = xPos;
		this.y = yPos;
	}

	@Override
	public final void apply( AudioProject project )
	{
		AudioEditorViewModel.normalizeClipGain( project, this.text, this.x, this.y );
	}
}
