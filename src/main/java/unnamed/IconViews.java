package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.CheckableImageButton;

/** Refreshes an icon button: its content description and its tint for the current state. */
public final class IconViews {
    private IconViews() {
    }

    public static void refreshIcon(CheckableImageButton button, ColorStateList tint, CharSequence description) {
        button.setContentDescription(description);
        Drawable icon = button.getDrawable();
        if (icon != null && tint != null) {
            Drawable wrapped = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(wrapped, tint);
            if (wrapped != icon) {
                button.setImageDrawable(wrapped);
            }
        }
    }
}
