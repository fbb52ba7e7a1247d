/*
 * Reacts to every scroll of the RecyclerView by working on fields of the FastScroller it was built
 * with, and does nothing in a layout-editor preview. When p is false, any earlier animator in o is
 * cancelled and a new 150 ms animation of offsetX is started. p is set true before starting, so
 * later scroll events skip that block. Then the runnable s is reposted on a_2 with delay q when r
 * is true, or only removed when r is false.
 */
package app.fastscroll;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import animation.AnimatorCallback;

import com.android.billingclient.api.p_2;
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller scroller;

    public FastScrollerScrollListener(FastScroller scroller) {
        super();
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FastScroller fastScroller = scroller;
        p_2 hideRunnable = fastScroller.s;
        View view = fastScroller.a_2;
        if (view.isInEditMode()) {
            return;
        }

        // Animate the scroller in
        if (!fastScroller.p) {

            if (!(fastScroller.o == null)) {
                fastScroller.o.cancel();
            }
            // ObjectAnimator finds the property by name, so FastScroller must have a
            // setOffsetX(int) method. With a single value, 0 is the end value and the start is
            // read from the current getter.
            fastScroller.o = ObjectAnimator.ofInt(fastScroller, "offsetX", 0);
            fastScroller.o.setInterpolator(new LinearOutSlowInInterpolator());
            fastScroller.o.setDuration(150L);
            fastScroller.o.addListener(new AnimatorCallback(fastScroller, 3));
            fastScroller.p = true;
            fastScroller.o.start();
        }

        // Cancel any existing inactivity timeout, and post a new one
        if (fastScroller.r) {
            if (!(view == null)) {
                view.removeCallbacks(hideRunnable);
                view.postDelayed(hideRunnable, fastScroller.q);
            }
        } else if (!(view == null)) {
            view.removeCallbacks(hideRunnable);
        }
    }
}
