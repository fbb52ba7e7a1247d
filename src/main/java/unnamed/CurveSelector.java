package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/** A titled row of single-choice options, each with its icon; the listener runs on a user's choice. */
public final class CurveSelector extends LinearLayout {
    public final ChipGroup group;
    public Runnable listener;
    public boolean updating;

    public CurveSelector(Context context, String title, CharSequence[] labels, OptionIcon[] icons) {
        super(context);
        setOrientation(VERTICAL);
        setContentDescription(title);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        group = new ChipGroup(context);
        group.setSingleSelection(true);
        group.setSelectionRequired(true);
        for (int i = 0; i < labels.length; i++) {
            Chip chip = new Chip(context);
            chip.setCheckable(true);
            chip.setText(labels[i]);
            chip.setChipIcon(icons[i]);
            chip.setChipIconVisible(true);
            chip.setTag(i);
            chip.setId(generateViewId());
            group.addView(chip);
        }
        group.setOnCheckedStateChangeListener((g, ids) -> {
            if (!updating && listener != null && !ids.isEmpty()) listener.run();
        });
        addView(group);
    }

    public final void setListener(Runnable listener) {
        this.listener = listener;
    }

    public final void setChecked(int index) {
        updating = true;
        BaseAudioSheetFragment.checkChipByTag(group, index);
        updating = false;
    }

    public final int getCheckedIndex() {
        return BaseAudioSheetFragment.getCheckedChipTag(group);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) group.getChildAt(i).setEnabled(enabled);
    }
}
