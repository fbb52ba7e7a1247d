package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 2: the equalizer's compare button; while it is held the project plays with the equalizer
 * bypassed, and letting go returns to the edited sound.
 */
public final class HoldTouchListener implements View.OnTouchListener {
    public final EqualizerFragment fragment;
    public final byte kind;

    public HoldTouchListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                fragment.setActive(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                fragment.setActive(false);
                return true;
            default:
                return false;
        }
    }
}
