package app.ui3;

import android.widget.TextView;

/** The label a VerticalBarProgressView shows its value in, through WrapperListener.setProgressText. */
public final class ProgressHolder {
    public final TextView label;

    public ProgressHolder(TextView label) {
        this.label = label;
    }
}
