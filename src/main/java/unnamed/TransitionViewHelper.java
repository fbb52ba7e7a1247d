/*
 * Each ViewBackportHelper operation here is one direct call to the View or ViewGroup method of the
 * same name. Arguments and results pass through unchanged, with no fallback or added logic.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link ViewBackportHelper} that calls the platform methods
 * {@code ViewGroup.transformMatrixToLocal},
 * {@code View.setTransitionAlpha}/{@code getTransitionAlpha},
 * {@code View.setLeftTopRightBottom}, {@code View.setTransitionVisibility}
 * and {@code View.transformMatrixToGlobal} directly.
 */
public final class TransitionViewHelper extends ViewBackportHelper {

	@Override
	public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
		viewGroup.transformMatrixToLocal(matrix);
	}

	@Override
	public final float getTransitionAlpha(View view) {
		return view.getTransitionAlpha();
	}

	@Override
	public final void setTransitionAlpha(View view, float f) {
		view.setTransitionAlpha(f);
	}

	@Override
	public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
		// All four edges are set in one call, and the int values are passed through as given.
		view.setLeftTopRightBottom(left, top, right, bottom);
	}

	@Override
	public final void setTransitionVisibility(View view, int i) {
		view.setTransitionVisibility(i);
	}

	@Override
	public final void transformMatrixToGlobal(View view, Matrix matrix) {
		view.transformMatrixToGlobal(matrix);
	}
}
