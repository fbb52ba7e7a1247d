/*
 * A predicate applied to an envelope that moves one point to a new time and value. The time is
 * capped by the clip length when the id names an asset rather than a sub-layer. The time is then
 * kept strictly between the neighbouring points, and the value is clamped by the envelope. It
 * returns whether the stored point changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class TrimRangeAdjuster implements Predicate
{
	public final AudioProject project;
	public final int index;
	public final String id;
	public final long currentTime;
	public final double newValue;

	public TrimRangeAdjuster( AudioProject project, int index, String id, long currentTime,
                       double newValue )
	{
		this.project = project;
		this.index = index;
		this.id = id;
		this.currentTime = currentTime;
		this.newValue = newValue;
	}

	@Override
	public final boolean test( Object object )
	{
		Envelope envelope = (Envelope)object;
		AudioClip clip;
		boolean changed = false;
		AudioProject project = this.project;
		String id = this.id;
		// A sub-layer match takes precedence, and then no clip length applies.
		if ( project.findSubLayer( id ) == null )
		{
			clip = project.findAsset( id );
		}
		else {
			clip = null;
		}

		long limit;
		if ( clip != null ) {
			limit = clip.length;
		} else {
			// Without a clip, this large constant leaves currentTime as the effective cap.
			limit = 2305843009213693951L;
		}

		limit = Math.min( limit, this.currentTime );
		ArrayList points = envelope.points;
		int index = this.index;
		// An out-of-range index leaves the envelope untouched and returns false.
		if ( index >= 0 && index < points.size() )
		{
			// Keep the moved point between its neighbours
			long lower = 0L;
			if ( index > 0 ) {
				lower = ( (EnvelopePoint)points.get( index - 1 ) ).time + 1L;
			}

			long upper = 2305843009213693951L;
			if ( index + 1 < points.size() )
			{
				upper = ( (EnvelopePoint)points.get( index + 1 ) ).time - 1L;
			}

			// With neighbours at 100 and 200, a limit of 500 becomes 199 and a limit of 50 becomes
			// 101.
			long position = Math.max( lower,
                          Math.min( upper, limit ) );
			EnvelopePoint previous = (EnvelopePoint)points.get( index );
			double value = envelope.clampValue( this.newValue );
			EnvelopePoint updated = new EnvelopePoint( position, value, previous.curve );
			points.set( index, updated );
			// The change check goes through EnvelopePoint.equals, so writing an equal point
			// returns false.
			changed = !updated.equals( previous );
		}

		return changed;
	}
}
