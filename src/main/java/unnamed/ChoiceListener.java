package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The rows of a field's choice dialog: one single-choice row per choice, the row equal to the
 * field's current value checked.
 */
public final class ChoiceListener extends BaseAdapter {
    public final ServiceHelper helper;
    public final ArrayList choices;
    public final ViewHolder field;
    public final Object value;

    public ChoiceListener(ServiceHelper helper, ArrayList choices, ViewHolder field, Object value) {
        this.helper = helper;
        this.choices = choices;
        this.field = field;
        this.value = value;
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Object choice = choices.get(position);
        row.setText(String.valueOf(choice));
        row.setChecked(Objects.equals(choice, value));
        return row;
    }
}
