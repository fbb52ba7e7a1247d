/*
 * Turns float values into label strings through a shared ChipResources, with the style byte
 * choosing the wording. The same object also serves as a chip-group selection listener. That
 * listener asks the resources to refresh from their own chip group.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class ChipFormatter implements ValueFormatter, ChipSelectionListener {
    public final byte style;
    public final ChipResources resources;

    public ChipFormatter(ChipResources resources, byte style) {
        this.style = style;
        this.resources = resources;
    }

    @Override
    public String format(float value) {
        String format;
        switch (style) {
            case 0:
                // The value is rounded to the nearest int before it is formatted into the string
                // resource.
                format = resources.getFormattedString(new Object[]{Math.round(value)}, 2131886740);
                break;
            case 1:
                format = resources.formatLabel(value);
                break;
            case 2:
                int round = Math.round(value);
                if (round != 0) {
                    // Negative and positive rounded values use different resources, and only the
                    // magnitude is formatted, so -3.4 rounds to -3 and shows as 3 with the
                    // negative resource; 0.3 rounds to 0 and takes the fixed string below.
                    int resId = (round < 0) ? 2131886496 : 2131886497;
                    format = resources.getFormattedString(new Object[]{Math.abs(round)}, resId);
                } else {
                    format = resources.getString(2131886839);
                }
                break;
            default:
                format = resources.formatValueLabel(value);
                break;
        }
        return format;
    }

    @Override
    public void onChipsSelected(ChipGroup group, ArrayList selectedIds) {
        switch (style) {
            // Both branches make the same call, so style has no effect here, and the group and
            // selected ids passed in are ignored.
            default:
                resources.onChipGroupChanged(resources.chipGroup);
                break;
            case 4:
                resources.onChipGroupChanged(resources.chipGroup);
                break;
        }
    }
}
