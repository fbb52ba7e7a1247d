package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontsContractCompat;

/** Colour state lists and text checks; also the base of font request callbacks. */
public class StringUtil extends FontsContractCompat.FontRequestCallback {

    public StringUtil() {
    }

    public static ColorStateList colorStateListOf(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
