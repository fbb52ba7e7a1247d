/*
 * Framework DialogFragment counterpart of the AndroidX rationale dialog. It resolves the callback
 * receiver on attach, builds a non-cancelable dialog from its argument bundle with a
 * RationaleClickListener wired to the host and callback, and clears its callback on detach. It
 * also records in stateSaved that instance state has been saved.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RationaleDialogFragment extends DialogFragment {
    public PermissionResultCallback callbacks;
    public boolean stateSaved = false;
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A parent fragment's callback wins over the attached context's.
        if (getParentFragment() != null && getParentFragment() instanceof PermissionResultCallback) {
            this.callbacks = (PermissionResultCallback) this.getParentFragment();
        } else if (context instanceof PermissionResultCallback) {
            this.callbacks = ((PermissionResultCallback) context);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.setCancelable(false);
        Bundle arguments = this.getArguments();
        RationaleArgs rationaleArgs = new RationaleArgs(arguments);
        PermissionResultCallback perm = this.callbacks;
        RationaleClickListener listener = new RationaleClickListener();
        // When a parent fragment is present it becomes the host, so the permission request goes
        // through it rather than the activity.
        listener.host = this.getParentFragment() != null ? this.getParentFragment() : this.getActivity();
        listener.args = rationaleArgs;
        listener.callbacks = perm;
        Activity activity = this.getActivity();
        return new AlertDialog.Builder(activity).setCancelable(false).setPositiveButton(rationaleArgs.positiveButton, listener).setNegativeButton(rationaleArgs.negativeButton, listener).setMessage(rationaleArgs.rationaleMessage).create();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Set before calling super and never reset here, so once true it stays true for this
        // instance.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
