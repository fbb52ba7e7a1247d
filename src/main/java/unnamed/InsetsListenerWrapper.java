package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Adapts an {@link OnApplyInsetsListener} to
 * {@link View.OnApplyWindowInsetsListener}. Below API 30 the last
 * applied {@link CompatWindowInsets} is remembered so that unchanged insets
 * skip the extra view handling.
 */
public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener {

	/**
	 * The view the wrapped listener was attached to.
	 */
	public final View targetView;

	/**
	 * The wrapped listener that receives the converted
	 * {@link CompatWindowInsets}.
	 */
	public final OnApplyInsetsListener listener;

	/**
	 * Most recently applied {@link CompatWindowInsets}; consulted below
	 * API 30 to detect unchanged insets.
	 */
	public CompatWindowInsets lastInsets;

	/**
	 * @param targetView the view the listener belongs to.
	 * @param listener   the consumer-supplied listener.
	 */
	public InsetsListenerWrapper(View targetView, OnApplyInsetsListener listener) {
		this.targetView = targetView;
		this.listener = listener;
		this.lastInsets = null;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
		CompatWindowInsets insets = CompatWindowInsets.fromWindowInsets(windowInsets, view);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			lastInsets = insets;
			CompatWindowInsets applied = listener.onApplyInsets(view, insets);
			return applied.toWindowInsets();
		}
		InsetsCompatHelper.applyToView(windowInsets, targetView);
		if (!insets.equals(this.lastInsets)) {
			lastInsets = insets;
			CompatWindowInsets applied = listener.onApplyInsets(view, insets);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				return applied.toWindowInsets();
			}
			WeakHashMap weakHashMap = ViewCompat.viewMap;
			ViewInsetsRequester.requestApply(view);
			return applied.toWindowInsets();
		}
		return listener.onApplyInsets(view, insets).toWindowInsets();
	}
}
