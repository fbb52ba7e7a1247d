package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet with the string formatting and closing its subclasses share. */
public class BaseBottomSheet extends BottomSheetDialogFragment {
    /** The string resource formatted with the arguments. */
    public final String formatString(Object[] args, int resId) {
        return getString(resId, args);
    }

    /** Dismisses the sheet, also after the host saved its state. */
    public final void closeDialog() {
        dismissAllowingStateLoss();
    }
}
