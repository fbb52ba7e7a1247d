/*
 * Lets one android.util.Property drive either an ArrowDrawable's float field or a PlayPauseView's
 * integer field, so a property animator can read the current value and write each frame.
 */
package app.ads;

import android.util.Property;

import mp3.cutter.ringtone.maker.trimmer.extras.PlayPauseView;

public final class ViewValueProperty extends Property {
    // 0 animates an ArrowDrawable's progress, anything else a PlayPauseView's value
    public final int mode;

    public ViewValueProperty(Class type, String str, int mode) {
        super(type, str);
        this.mode = mode;
    }

    @Override
    public final Object get(Object object) {
        switch (this.mode) {
            case 0:
                return Float.valueOf(((ArrowDrawable) object).v);
            default:
                return Integer.valueOf(((PlayPauseView) object).animatedValue);

        }
    }

    @Override
    public final void set(Object object, Object value) {
        switch (this.mode) {
            case 0:
                ArrowDrawable arrowDrawable = (ArrowDrawable) object;
                arrowDrawable.v = ((Float) value).floatValue();
                // Invalidating after each write makes the next draw use the new value. The value
                // must be a Float here and an Integer in the other branch, or the cast throws.
                arrowDrawable.invalidateSelf();
                return;
            default:
                PlayPauseView playPauseView = (PlayPauseView) object;
                playPauseView.animatedValue = (Integer) value;
                playPauseView.invalidate();
        }
    }
}
