package unnamed;

/** A source of time. */
public class ClockSource {

    /** A new holder of cls through its no-argument constructor. */
    public static CloseableHolder newHolder(Class cls) {
        try {
            return (CloseableHolder) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    /** Appends item to a summary, after the list separator when the summary is not empty. */
    public static void appendItem(android.content.res.Resources res, StringBuilder sb, String item) {
        if (sb.length() > 0) {
            sb.append(res.getString(2131886398));
        }
        sb.append(item);
    }

    /**
     * Adds a row to parent: an icon, a title over a subtitle, a slot for a button (dragHandle) and
     * a trailing icon button (none for 0), with the row's spoken description; returns the row.
     */
    public static android.view.View inflateRow(android.view.LayoutInflater inflater, android.widget.LinearLayout parent,
            int iconRes, String title, CharSequence subtitle, int trailingIconRes, String description) {
        android.view.View row = inflater.inflate(R.layout.track_change_row, parent, false);
        ((android.widget.ImageView) row.findViewById(R.id.track_change_icon)).setImageResource(iconRes);
        ((android.widget.TextView) row.findViewById(R.id.track_change_title)).setText(title);
        android.widget.TextView sub = row.findViewById(R.id.track_change_subtitle);
        sub.setText(subtitle);
        sub.setVisibility(subtitle != null && subtitle.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        android.widget.ImageButton trailing = row.findViewById(2131296405);
        if (trailingIconRes != 0) {
            trailing.setImageResource(trailingIconRes);
        } else {
            trailing.setVisibility(android.view.View.GONE);
        }
        row.setContentDescription(description);
        parent.addView(row);
        return row;
    }

    /** A track change in words: what was changed (an effect by its name, a curve by its parameter). */
    public static String formatParameter(android.content.res.Resources res, AudioProject project, AudioParameter param) {
        switch (param.type) {
            case 1:
                return res.getString(R.string.param_volume);
            case 2:
                return res.getString(R.string.param_gain);
            case 3:
                return res.getString(R.string.param_pan);
            case 4:
                return res.getString(R.string.param_curve, param.label);
            case 5:
                return param.lane != null ? res.getString(MathUtils.effectNameRes(param.lane)) : param.label;
            case 6:
                return res.getString(R.string.param_ducking);
            case 7:
                return res.getString(R.string.param_muted);
            case 10:
                return res.getString(R.string.param_speed);
            case 11:
                return res.getString(R.string.param_reversed);
            case 12:
                return res.getString(R.string.param_fade_in);
            case 13:
                return res.getString(R.string.param_fade_out);
            default:
                return param.label != null && !param.label.isEmpty() ? param.label : param.toString();
        }
    }
}
