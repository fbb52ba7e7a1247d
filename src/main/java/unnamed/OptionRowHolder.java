package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * One option row of the clean-up sheet: a header with the title over a summary, an arrow and a
 * switch, and below it a detail layout shown while the row is open. A tap on the header opens or
 * closes the row.
 */
public final class OptionRowHolder {
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final TextView summaryView;
    public final ImageView arrowView;
    public final SwitchMaterial switchView;
    public final LinearLayout detailLayout;

    public OptionRowHolder(ListFragment fragment, int index, int titleRes) {
        Context ctx = fragment.container.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        headerLayout = new LinearLayout(ctx);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setMinimumHeight(Math.round(56 * d));
        contentLayout = new LinearLayout(ctx);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(ctx);
        title.setText(titleRes);
        title.setTextSize(15f);
        contentLayout.addView(title);
        summaryView = new TextView(ctx);
        summaryView.setTextSize(12f);
        contentLayout.addView(summaryView);
        headerLayout.addView(contentLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        arrowView = new ImageView(ctx);
        arrowView.setImageResource(R.drawable.ic_filter_peak);
        headerLayout.addView(arrowView, new LinearLayout.LayoutParams(Math.round(24 * d), Math.round(24 * d)));
        switchView = new SwitchMaterial(ctx);
        switchView.setSaveEnabled(false);
        switchView.setContentDescription(fragment.getString(titleRes));
        headerLayout.addView(switchView);
        headerLayout.setOnClickListener(v -> {
            fragment.openRow = fragment.openRow == index ? -1 : index;
            fragment.updateRowStates();
        });
        detailLayout = new LinearLayout(ctx);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailLayout.setVisibility(View.GONE);
        fragment.container.addView(headerLayout);
        fragment.container.addView(detailLayout);
    }
}
