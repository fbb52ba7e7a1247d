package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.R;

/**
 * One typed-time row of the trim range editor: a label over a time field. required is true for
 * the start edge row and false for the end edge row. The field is read-only until the row is
 * focused for typing (setInputEnabled).
 */
public final class CodeEntryRow {
    public final TimelineEditor owner;
    public final boolean required;
    public final ViewGroup rowView;
    public final TextView labelView;
    public final EditText inputView;

    public CodeEntryRow(TimelineEditor owner, Context context, boolean required) {
        this.owner = owner;
        this.required = required;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setClickable(true);
        labelView = new TextView(context);
        labelView.setText(required ? R.string.trim_start_time : R.string.trim_end_time);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        row.addView(labelView);
        row.addView(inputView, new LinearLayout.LayoutParams(-1, -2));
        rowView = row;
        setInputEnabled(false);
    }

    /** Shows the time text and marks the row as the picked edge. */
    public void applyState(String text, boolean picked) {
        if (!inputView.isFocused()) {
            inputView.setText(text);
        }
        rowView.setActivated(picked);
    }

    /** Lets the field take focus and typing, or makes it a plain display again. */
    public void setInputEnabled(boolean enabled) {
        inputView.setFocusable(enabled);
        inputView.setFocusableInTouchMode(enabled);
        inputView.setCursorVisible(enabled);
        if (enabled) {
            inputView.requestFocus();
            inputView.selectAll();
        }
    }
}
