package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A message at the bottom of the screen with an optional action (a Material snackbar). */
public final class MessageBar extends BaseMessageBar {
    /** The theme attributes a message bar is styled with. */
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.snackbarStyle};
    public static final int[] ATTRS = {com.google.android.material.R.attr.snackbarButtonStyle};

    private MessageBar(Snackbar snackbar) {
        super(snackbar);
    }

    /** A bar under the given view's nearest suitable parent; duration as in Snackbar. */
    public static MessageBar make(View view, CharSequence text, int duration) {
        return new MessageBar(Snackbar.make(view, text, duration));
    }

    public static MessageBar make(View view, int textRes, int duration) {
        return make(view, view.getResources().getText(textRes), duration);
    }

    public static MessageBar makeText(View view, CharSequence text, int duration) {
        return make(view, text, duration);
    }

    public MessageBar setAction(int textRes, View.OnClickListener listener) {
        snackbar.setAction(textRes, listener);
        return this;
    }

    public MessageBar setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public MessageBar setText(CharSequence text) {
        snackbar.setText(text);
        return this;
    }
}
