package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Builds a Material alert dialog from AlertParams; {@link #params} is also a DialogParams. */
public class AlertDialogBuilder2 {
    public final AlertParams params;
    /** The same parameters under their short name. */
    public final AlertParams P;
    public final int themeResId;

    public AlertDialogBuilder2(Context context, int overrideThemeResId) {
        this.params = new DialogParams(context);
        this.P = this.params;
        this.themeResId = overrideThemeResId;
    }

    public AlertDialogBuilder2 setTitle(int titleId) {
        params.title = params.context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder2 setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder2 setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    public AlertDialogBuilder2 setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertDialogBuilder2 setView(View view) {
        params.view = view;
        return this;
    }

    public AlertDialogBuilder2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder2 setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = params.context.getText(textId);
        params.neutralButtonListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertParams p = params;
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(p.context, themeResId);
        if (p.title != null) b.setTitle(p.title);
        if (p.icon != null) b.setIcon(p.icon);
        if (p.message != null) b.setMessage(p.message);
        if (p.view != null) b.setView(p.view);
        if (p.positiveButtonText != null) b.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) b.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        if (p.neutralButtonText != null) b.setNeutralButton(p.neutralButtonText, p.neutralButtonListener);
        CharSequence[] items = p.items != null ? p.items : p.mItems;
        DialogInterface.OnClickListener l = p.clickListener != null ? p.clickListener
                : p.mOnClickListener != null ? p.mOnClickListener : p.listener;
        if (p.isSingleChoice) {
            if (p.adapter != null) b.setSingleChoiceItems(p.adapter, p.checkedItem, l);
            else if (items != null) b.setSingleChoiceItems(items, p.checkedItem, l);
        } else if (p.adapter != null) {
            b.setAdapter(p.adapter, l);
        } else if (items != null) {
            b.setItems(items, l);
        }
        b.setCancelable(p.cancelable);
        if (p.onDismissListener != null) b.setOnDismissListener(p.onDismissListener);
        if (p.onCancelListener != null) b.setOnCancelListener(p.onCancelListener);
        return b.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
