/*
 * Handles clicks on a row of stroke options in a color picker. It commits the option's label to
 * the fragment's view model as an asset action. It then restyles every child in the container so
 * that only the clicked one carries the highlight stroke.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class StrokeSelectionClickListener implements View.OnClickListener {
    public final ChipSelectionListener2 holder;
    public final LinearLayout container;
    public final float density;
    public final String label;
    public final int strokeColor;

    public StrokeSelectionClickListener(ChipSelectionListener2 chipSelectionListener2, String str, LinearLayout linearLayout, float f, int i) {
        this.holder = chipSelectionListener2;
        this.label = str;
        this.container = linearLayout;
        this.density = f;
        this.strokeColor = i;
    }

    @Override
    public final void onClick(View view) {
        // The holder's mode picks the action byte: mode 1 sends 16 and any other mode sends 15.
        byte direction = this.holder.mode;
        String label = this.label;
        ColorPickerDialogFragment owner = this.holder.fragment;
        switch (direction) {
            case 1:
                owner.viewModel.commitText(owner.assetName, new AssetAction(label, (byte) 16));
                break;
            default:
                owner.viewModel.commitText(owner.assetName, new AssetAction(label, (byte) 15));
                break;
        }
        // Highlight the clicked child with a thicker, colored stroke
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View childAt = this.container.getChildAt(i);
            // Each child must be backed by a GradientDrawable, either as its background or, when
            // it has no background, as its ImageView drawable. Any other drawable or view type
            // throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) (childAt.getBackground() != null ? childAt.getBackground() : ((ImageView) childAt).getDrawable());
            // Converts the width from dp to pixels. With density 2.0, the clicked child gets 6 px
            // and the others 2 px.
            int round = Math.round((childAt == view ? 3 : 1) * this.density);
            // Unselected children use a color resolved from a theme attribute on the container.
            int i2 = childAt == view ? this.strokeColor : ColorUtil.resolveColor(this.container.getContext(), ChannelUtils.resolveAttr(this.container, 2130968882));
            gradientDrawable.setStroke(round, i2);
        }
    }
}
