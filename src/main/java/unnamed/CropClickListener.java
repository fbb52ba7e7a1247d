package unnamed;

import android.view.View;

/**
 * The crop screen's buttons, chosen by kind: 0 flips horizontally, 1 vertically, 2 resets to the
 * uncropped picture, 3 closes without change, 4 writes the crop and flips into the clip as one
 * undoable edit and closes.
 */
public final class CropClickListener implements View.OnClickListener {
    public final CropFragment fragment;
    public final byte kind;

    public CropClickListener(CropFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CropFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.flipX = !fragment.flipX;
                fragment.cropView.flipHorizontal = fragment.flipX;
                fragment.cropView.invalidate();
                fragment.updateToggleColors();
                return;
            case 1:
                fragment.flipY = !fragment.flipY;
                fragment.cropView.flipVertical = fragment.flipY;
                fragment.cropView.invalidate();
                fragment.updateToggleColors();
                return;
            case 2:
                fragment.flipX = false;
                fragment.flipY = false;
                fragment.cropView.flipHorizontal = false;
                fragment.cropView.flipVertical = false;
                fragment.ratioIndex = 0;
                fragment.cropView.setCrop(new Quad());
                fragment.cropView.setRatioQuietly(fragment.getRatio(0));
                fragment.updateToggleColors();
                fragment.updateRatioColors();
                return;
            case 3:
                fragment.closeScreen();
                return;
            default: {
                Quad insets = fragment.cropView.cropInsets;
                final Quad crop = new Quad(insets.first, insets.second, insets.third, insets.fourth);
                final boolean flipX = fragment.flipX;
                final boolean flipY = fragment.flipY;
                final String clipId = fragment.assetPath;
                fragment.viewModel.commitWith(null, project -> {
                    Clip clip = project.findAsset(clipId);
                    if (clip == null) {
                        return false;
                    }
                    clip.crop = crop;
                    clip.transform.flipX = flipX;
                    clip.transform.flipY = flipY;
                    return true;
                });
                fragment.closeScreen();
                return;
            }
        }
    }
}
