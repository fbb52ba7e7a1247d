package unnamed;

import android.widget.TextView;

/** Holds the text view a handler writes to. */
public final class TextViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }
}
