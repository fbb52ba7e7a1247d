package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The video editor's dialogs and screens: a DialogFragment whose style fields are applied when its
 * dialog is made (createDialog, which subclasses override), with short helpers.
 */
public abstract class BaseFragment extends DialogFragment {
    /** The style and theme the dialog is made with (DialogFragment.STYLE_* and a theme id). */
    public int dialogStyle;
    public int dialogTheme;
    /** The dialog last made, for subclasses. */
    public Dialog dialog;
    /** The content view, when a subclass keeps it. */
    public View rootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogStyle != 0 || dialogTheme != 0) {
            setStyle(dialogStyle, dialogTheme);
        }
        dialog = createDialog(savedInstanceState);
        return dialog;
    }

    /** Makes the dialog; the default is DialogFragment's. */
    public Dialog createDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public final String formatString(Object[] args, int resId) {
        return getString(resId, args);
    }

    public final String stringOf(int resId) {
        return getString(resId);
    }

    public final void X(Bundle args) {
        setArguments(args);
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final Context hostContext() {
        return requireContext();
    }

    public final LayoutInflater inflater() {
        return getLayoutInflater();
    }

    /** Closes the dialog unless the fragment is already gone. */
    public final void dismissSafely() {
        if (isAdded()) dismissAllowingStateLoss();
    }

    public final void Z() {
        dismiss();
    }

    public void closeScreen() {
        dismissSafely();
    }
}
