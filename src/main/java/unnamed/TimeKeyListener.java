/*
 * Keys of the trim-time field: digits and the ':' '.' ',' separators of "h:mm:ss.mmm".
 */
package unnamed;

import android.text.InputType;
import android.text.method.NumberKeyListener;

public final class TimeKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', '.', ','};

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
    }
}
