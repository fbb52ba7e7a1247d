/*
 * Hands out child views one position at a time during a layout pass, with currentPosition as the
 * cursor. When holders is set, getNextView serves only a view from that list whose position
 * matches the cursor, then moves the cursor through updateAnchor to the nearest remaining position
 * in the startOffset direction. When holders is null, it asks the ViewSource for the cursor
 * position and steps by startOffset. The other int and boolean fields are carried for the caller
 * and are not read here.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ChildViewFinder {
    public boolean hasPreLayout;
    public int layoutStart;
    public int availableSpace;
    public int currentPosition;
    // step applied to currentPosition for each view handed out
    public int startOffset;
    public int scrollingOffset;
    public int pendingOffset;
    public int reverseLayout;
    public int extraSpace;
    public int scrollDelta;

    public List holders;

    public boolean unbounded;

    /**
     * Scans holders for the non-removed view, other than the one just returned, whose position
     * lies at or beyond the cursor in the startOffset direction and is closest to it; with cursor
     * 5 and step 1, holders at 4, 7 and 6 give distances -1, 2 and 1, so the cursor moves to 6.
     */
    public final void updateAnchor(View view) {
        int closest = Integer.MAX_VALUE;
        int holdersSize = this.holders.size();
        View nextColumnView = null;
        for (int i = 0; i < holdersSize; i++) {
            View currentChildView = ((ChildEntry) this.holders.get(i)).view;
            ChildLayoutParams currentChildParams = (ChildLayoutParams) currentChildView.getLayoutParams();
            if (currentChildView != view && !(currentChildParams.holder.isRemoved())) {
                int distance = (currentChildParams.holder.getPosition() - this.currentPosition) * this.startOffset;

                if (distance >= 0 && distance < closest) {
                    nextColumnView = currentChildView;

                    // A distance of zero cannot be beaten, so the scan stops with this view
                    // chosen.
                    if (distance == 0) {
                        break;
                    }
                    closest = distance;
                }
            }
        }
        if (nextColumnView != null) {
            ChildLayoutParams layoutParams = (ChildLayoutParams) nextColumnView.getLayoutParams();
            this.currentPosition = layoutParams.holder.getPosition();
        } else {
            // -1 marks that no holder lies ahead in the step direction.
            this.currentPosition = -1;
        }
    }

    public final View getNextView(ViewSource viewSource) {
        List holders = this.holders;
        if (holders != null) {
            int size = holders.size();

            for (int i = 0; i < size; ++i) {
                View view = ((ChildEntry) this.holders.get(i)).view;
                ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
                if (!layoutParams.holder.isRemoved() && this.currentPosition == layoutParams.holder.getPosition()) {
                    this.updateAnchor(view);
                    return view;
                }
            }

            // No holder sits at the cursor, and the cursor is left unchanged.
            return null;
        } else {
            View view = viewSource.getViewForPosition(this.currentPosition);
            this.currentPosition += this.startOffset;
            return view;
        }
    }
}
