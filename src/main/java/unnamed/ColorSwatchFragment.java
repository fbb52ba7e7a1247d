/*
 * Sheet for picking a track color, either for one clip named by the argument id or for the current
 * clip selection. inflateContent builds a reset view plus eight palette swatches, each tagged with
 * its color string. Click listeners set selectedColor, clear mixed and call updateSwatchStyles,
 * which redraws every swatch from those tags. onPrepared seeds the choice from saved state or the
 * clip. onSkipped commits it as a single-clip edit, or as a selection edit when the selection is
 * not mixed.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

public final class ColorSwatchFragment extends BaseAudioSheetFragment {
    /**
     * Color string fed to Color.parseColor; null stands for the reset choice, which makes the
     * reset view selected.
     */
    public String selectedColor;
    /**
     * True while selected clips hold differing values; it suppresses every swatch's selected look
     * and blocks the selection commit.
     */
    public boolean mixed;
    public ColorPaletteView swatchContainer;

    @Override
    public final boolean isRegularSheet() {
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        final String color = selectedColor;
        if (color != null) {
            bundle.putString("color", color);
        }
        bundle.putBoolean("mixed", mixed);
    }

    @Override
    public final int getTitleResId() {
        return R.string.color_swatch;
    }

    @Override
    public final void inflateContent(final LayoutInflater inflater) {
        swatchContainer = new ColorPaletteView(container.getContext());

        // 48dp in pixels, e.g. density 2.0 gives 96 px per swatch.
        final int size = Math.round(48 * resources().getDisplayMetrics().density);

        final View reset = new View(container.getContext());
        // The empty tag marks the reset view, so updateSwatchStyles never parses it as a color.
        reset.setTag("");
        reset.setContentDescription(string(R.string.clear_color));
        reset.setOnClickListener(new ResetClickListener());
        swatchContainer.addView(reset, new ViewGroup.LayoutParams(size, size));

        for (int i = 0; i < 8; i++) {
            final View swatch = new View(container.getContext());
            final String color = AudioProject.TRACK_COLORS[i];
            swatch.setTag(color);
            // Position and total go into the description, e.g. 3 and 8 for the third swatch.
            swatch.setContentDescription(formatString(new Object[]{i + 1, 8}, R.string.color_swatch_desc));
            swatch.setOnClickListener(new ViewActionListener(color));
            swatchContainer.addView(swatch, new ViewGroup.LayoutParams(size, size));
        }

        container.addView(swatchContainer);
    }

    private final class ViewActionListener implements View.OnClickListener {
        private final String color;

        public ViewActionListener(String color) {
            this.color = color;
        }

        @Override
        public final void onClick(View v) {
            selectedColor = color;
            mixed = false;
            updateSwatchStyles();
        }
    }

    private final class ResetClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            selectedColor = null;
            mixed = false;
            updateSwatchStyles();
        }
    }

    /**
     * Restyles all children from their tags. Palette swatches are filled with their own color,
     * while the reset view stays a hollow ring.
     */
    public final void updateSwatchStyles() {
        final float dp = resources().getDisplayMetrics().density;
        final AudioProject draft = viewModel.activeDraft;
        EditorState subLayer = null;
        final AudioClip colorEntry = draft != null ? findColorEntry(draft) : null;
        if (colorEntry != null) {
            subLayer = draft.findSubLayerOf(colorEntry);
        }
        // The reset swatch is outlined in the current layer color, or the first palette color.
        final String defaultColor = (subLayer != null && subLayer.name != null) ? subLayer.name : AudioProject.TRACK_COLORS[0];
        for (int i = 0; i < swatchContainer.getChildCount(); i++) {
            final View item = swatchContainer.getChildAt(i);
            final String color = (String) item.getTag();
            final boolean isReset = "".equals(color);
            // Reset counts as selected when no color is chosen, and a swatch counts when its tag
            // matches ignoring case, so "#FF0000" matches "#ff0000"; mixed turns all selection
            // off.
            final boolean selected = !mixed && (isReset ? selectedColor == null : color.equalsIgnoreCase(selectedColor));

            final GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);

            if (isReset) {
                circle.setColor(Color.TRANSPARENT);
                // Selected reset ring is 3dp white, otherwise 2dp in defaultColor.
                circle.setStroke(Math.round((selected ? 3 : 2) * dp), selected ? Color.WHITE : Color.parseColor(defaultColor));
            } else {
                circle.setColor(Color.parseColor(color));
                if (selected) {
                    circle.setStroke(Math.round(3 * dp), Color.WHITE);
                } else {
                    // Zero width leaves unselected palette swatches without a ring.
                    circle.setStroke(Math.round(0 * dp), Color.WHITE);
                }
            }

            // An 8dp inset on each side leaves a 32dp circle inside the 48dp view.
            item.setBackground(new InsetDrawable(circle, Math.round(8 * dp)));
            item.setSelected(selected);
        }
    }

    /**
     * The argument id takes priority; otherwise the first selected id is used, and an empty
     * selection gives null.
     */
    public final AudioClip findColorEntry(final AudioProject proj) {
        if (!getArgId().isEmpty()) return proj.findAsset(getArgId());
        final List<String> sel = viewModel.getSelectedClipIds();
        return sel.isEmpty() ? null : proj.findAsset(sel.get(0));
    }

    @Override
    public final void onPrepared(AudioProject proj, Bundle savedInstanceState) {
        final AudioClip colorEntry = findColorEntry(proj);
        if (colorEntry == null) {
            close();
            return;
        }

        // Saved state wins even when it holds no color; otherwise start from the clip's mimeType
        // value, the field compared against swatch tags.
        selectedColor = savedInstanceState != null ? savedInstanceState.getString("color", null) : colorEntry.mimeType;

        // Only in selection mode: show the count and work out mixed.
        if (getArgId().isEmpty()) {
            Checks.showSelectionCount(container, viewModel.getSelectedClipIds().size());
            if (savedInstanceState != null) {
                mixed = savedInstanceState.getBoolean("mixed");
            } else {
                for (final String id : (List<String>) viewModel.getSelectedClipIds()) {
                    final AudioClip clip = proj.findAsset(id);
                    // Any selected clip whose value differs from the first clip's sets mixed; ids
                    // with no clip are skipped.
                    mixed |= clip != null && !Objects.equals(clip.mimeType, colorEntry.mimeType);
                }
            }
        }

        updateSwatchStyles();
    }

    @Override
    public final void onSkipped() {
        if (!getArgId().isEmpty()) {
            // A single clip is always committed, including a null reset color.
            viewModel.runCommand(R.string.color_swatch, null, new PendingEdit(getArgId(), selectedColor, (byte) 1));
            return;
        }
        // A still-mixed selection commits nothing; any swatch click clears mixed first.
        if (!mixed) {
            final List<String> sel = viewModel.getSelectedClipIds();
            viewModel.runCommand(R.string.color_swatch, null, new TaskDispatcher(sel, selectedColor, (byte) 6));
        }
    }

    @Override
    public final boolean allowsHiding() {
        return false;
    }
}
