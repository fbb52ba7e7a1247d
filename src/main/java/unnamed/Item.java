package unnamed;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * A transient bar at the bottom of a screen (a Material snackbar underneath). Callbacks hear
 * when it is shown and when it goes, with Snackbar's dismiss events (0 swipe, 1 action,
 * 2 timeout, 3 manual, 4 consecutive).
 */
public abstract class Item {
    public final Snackbar snackbar;
    /** The bar's view. */
    public final View container;
    public int insetLeft;
    public int insetRight;
    public int insetBottom;
    public final ArrayList<MessageBarCallback> callbacks = new ArrayList<>();
    private int pendingEvent = -1;
    private int appliedInsetLeft;
    private int appliedInsetRight;

    protected Item(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.container = snackbar.getView();
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar transientBottomBar) {
                for (MessageBarCallback callback : new ArrayList<>(callbacks)) callback.onShown(Item.this);
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                int reported = event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL && pendingEvent >= 0 ? pendingEvent : event;
                pendingEvent = -1;
                for (MessageBarCallback callback : new ArrayList<>(callbacks)) callback.onViewRecycled(Item.this, reported);
            }
        });
    }

    public void show() {
        snackbar.show();
    }

    /** Takes the bar away, telling the callbacks the given dismiss event. */
    public void dismiss(int event) {
        pendingEvent = snackbar.isShownOrQueued() ? event : -1;
        snackbar.dismiss();
    }

    public void b(int event) {
        dismiss(event);
    }

    public boolean isShown() {
        return snackbar.isShown();
    }

    /** Moves the bar clear of the given insets. */
    public void applyInsets() {
        View view = container;
        view.setTranslationY(-insetBottom);
        view.setPadding(view.getPaddingLeft() - appliedInsetLeft + insetLeft, view.getPaddingTop(), view.getPaddingRight() - appliedInsetRight + insetRight, view.getPaddingBottom());
        appliedInsetLeft = insetLeft;
        appliedInsetRight = insetRight;
    }
}
