package unnamed;

import android.view.View;

/** A click that runs its Runnable (kinds 0 and 1). */
public final class ClickAdapter implements View.OnClickListener {
    public final Runnable action;
    public final byte kind;

    public ClickAdapter(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.run();
    }
}
