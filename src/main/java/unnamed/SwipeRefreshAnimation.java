/*
 * Drives the SwipeRefreshLayout spinner: the byte picks scaling in or out, sliding the circle into
 * place while shrinking its arrow, or moving it back to start.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation{
	public final byte animationType;
	public final SwipeRefreshLayout layout;
	public SwipeRefreshAnimation(SwipeRefreshLayout layout , byte animationType)
	{
		this.animationType = animationType;
		this.layout = layout;
	}
	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) 
	{
	    switch(this.animationType)
		{
			case 2:
			{
				// Moves from mFrom toward mSpinnerOffsetEnd minus |mOriginalOffsetTop|: with end
				// 64, original top -40 and mFrom 100, t = 0.5 gives 100 + (int)(-76 * 0.5) = 62.
				int range = this.layout.mSpinnerOffsetEnd - Math.abs(this.layout.mOriginalOffsetTop);
				final int targetTop = this.layout.mFrom + (int)((range - this.layout.mFrom) * interpolatedTime);
				// setTargetOffsetTopAndBottom shifts by a delta, so the target is turned into an
				// offset from the current top.
				final int offset = targetTop - this.layout.mCircleView.getTop();
				this.layout.setTargetOffsetTopAndBottom(offset);
				ProgressDrawable drawable = this.layout.mProgress;
				float arrowScale = 1 - interpolatedTime;
				ProgressRing ring = drawable.ring;
				// Arrow scale runs from 1 to 0 as the circle settles; the drawable is redrawn on
				// every frame either way.
				if(arrowScale != ring.arrowScale) ring.arrowScale = arrowScale;
				drawable.invalidateSelf();
			}
			break;
			case 0:
			{
				this.layout.setAnimationProgress(interpolatedTime);
			}
			break;
			case 1:
			{
				// Reverse of case 0, scaling the spinner from full size down to nothing.
				this.layout.setAnimationProgress(1 - interpolatedTime);
			}
			break;
			default:
			{
				this.layout.moveToStart(interpolatedTime);
			}
			break;
		}
	}
}
