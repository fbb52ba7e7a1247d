package unnamed;

import androidx.fragment.app.DialogFragment;

/** A task posted for a fragment. Kind 7: closes a sheet that has nothing to show. */
public final class FragmentTask implements Runnable {
    public final Object target;
    public final byte kind;

    public FragmentTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogFragment sheet = (DialogFragment) target;
        if (sheet.isAdded()) {
            sheet.dismissAllowingStateLoss();
        }
    }
}
