package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;

/** The editors' bottom sheets and dialogs: a Material bottom sheet with short text helpers. */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    public final String q(int resId) {
        return getString(resId);
    }

    public final String string(int resId) {
        return getString(resId);
    }

    /** The string resource formatted with the arguments. */
    public final String r(Object[] args, int resId) {
        return getString(resId, args);
    }

    public final String formatString(Object[] args, int resId) {
        return getString(resId, args);
    }

    public final String getFormattedString(Object[] args, int resId) {
        return getString(resId, args);
    }

    public final Resources p() {
        return getResources();
    }

    public final Resources resources() {
        return getResources();
    }

    public final Context U() {
        return requireContext();
    }

    public final FragmentActivity h() {
        return getActivity();
    }

    /** Closes the sheet. */
    public final void g0() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    /** The int tag of the group's checked chip, or -1 when none is checked. */
    public static int getCheckedTag(ChipGroup group) {
        int id = group.getCheckedChipId();
        if (id == View.NO_ID) return -1;
        Object tag = group.findViewById(id).getTag();
        if (tag instanceof Integer) return (Integer) tag;
        return tag != null ? Integer.parseInt(tag.toString()) : -1;
    }

    public static int checkedTag(ChipGroup group) {
        return getCheckedTag(group);
    }

    /** Opens a bottom sheet dialog fully expanded, without its half-open state. */
    public static void styleDialog(android.app.Dialog dialog) {
        if (dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            com.google.android.material.bottomsheet.BottomSheetBehavior<?> behavior =
                    ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
