package unnamed;

import com.google.android.material.snackbar.Snackbar;

/** A bottom message bar with text and at most one action. */
public abstract class BaseMessageBar extends Item {
    protected BaseMessageBar(Snackbar snackbar) {
        super(snackbar);
    }

    public BaseMessageBar addCallback(MessageBarCallback callback) {
        if (callback != null) callbacks.add(callback);
        return this;
    }

    public BaseMessageBar removeCallback(MessageBarCallback callback) {
        callbacks.remove(callback);
        return this;
    }

    /** How long it stays: Snackbar's LENGTH_* (-2 indefinite, -1 short, 0 long) or milliseconds. */
    public BaseMessageBar setDuration(int duration) {
        snackbar.setDuration(duration);
        return this;
    }

    public int getDuration() {
        return snackbar.getDuration();
    }
}
