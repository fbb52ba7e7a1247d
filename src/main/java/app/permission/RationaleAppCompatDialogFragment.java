/*
 * Shows a non-cancelable AndroidX rationale dialog built from its argument bundle and hands button
 * clicks to a RationaleClickListener. onAttach picks the callback receiver, onCreateDialog wires
 * it and the host into the listener, and onDetach drops the fragment's own reference.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class RationaleAppCompatDialogFragment extends AppCompatDialogFragment {
    public PermissionResultCallback callbacks;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callback takes priority over the hosting context.
        if (this.getParentFragment() != null && this.getParentFragment() instanceof PermissionResultCallback) {
            this.callbacks = (PermissionResultCallback)this.getParentFragment();
        } else if (context instanceof PermissionResultCallback) {
            this.callbacks = ((PermissionResultCallback)context);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.setCancelable(false);
        Bundle arguments = this.getArguments();
        // The argument bundle must be set before the dialog is created, because RationaleArgs
        // reads it directly.
        RationaleArgs rationaleArgs = new RationaleArgs(arguments);
        PermissionResultCallback perm = this.callbacks;
        RationaleClickListener listener = new RationaleClickListener();
        // The listener needs the host to request permissions on the positive button. It keeps the
        // callback reference copied here even after onDetach clears the field.
        listener.host = getParentFragment() != null ? this.getParentFragment() : this.getActivity();
        listener.args = rationaleArgs;
        listener.callbacks = perm;
        Context context = this.getContext();
        return (new AlertDialog.Builder(context)).setCancelable(false).setPositiveButton(rationaleArgs.positiveButton, listener).setNegativeButton(rationaleArgs.negativeButton, listener).setMessage(rationaleArgs.rationaleMessage).create();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }
}
