package unnamed;

import android.view.View;

/**
 * A ratio chip of the crop screen: selects its ratio and fits the crop frame to it.
 */
public final class RatioChipClick implements View.OnClickListener {
    public final CropFragment fragment;
    public final int index;
    public final byte kind;

    public RatioChipClick(CropFragment fragment, int index, byte kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.ratioIndex = index;
        fragment.updateRatioColors();
        fragment.cropView.setRatio(fragment.getRatio(index));
    }
}
