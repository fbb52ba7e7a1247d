package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Builds a dialog from AlertParams: title, message, content view, a list of items and up to three
 * buttons. {@link #params} is an AlertParams and also a DialogParams.
 */
public class AlertDialogBuilder {
    public final AlertParams params;
    /** The same parameters under their short name. */
    public final AlertParams v;
    public final int themeResId;
    /** A value the caller keeps with the dialog (e.g. the item a dialog names). */
    public Object item;
    public int position;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        this.params = new DialogParams(context);
        this.v = this.params;
        this.themeResId = themeResId;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        params.title = params.context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder k(int titleId) {
        return setTitle(titleId);
    }

    public AlertDialogBuilder setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositive(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegative(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    /** The single, dismissing button of a message dialog. */
    public AlertDialogBuilder f(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = params.context.getText(textId);
        params.neutralButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    /** Makes the view set aside in params.customView the dialog's content. */
    public void applyParams() {
        params.view = params.customView;
    }

    public ProgressDialog create() {
        AlertParams p = params;
        ProgressDialog dialog = themeResId != 0 ? new ProgressDialog(p.context, themeResId) : new ProgressDialog(p.context);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.icon != null) {
            dialog.setIcon(p.icon);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        View content = p.view != null ? p.view : listView(p, dialog);
        if (content != null) {
            dialog.setView(content);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        dialog.setCancelable(p.cancelable);
        if (p.onDismissListener != null) dialog.setOnDismissListener(p.onDismissListener);
        if (p.onCancelListener != null) dialog.setOnCancelListener(p.onCancelListener);
        return dialog;
    }

    /** The list of items or the adapter as a list view; a click goes to the item listener. */
    private static View listView(AlertParams p, DialogInterface dialog) {
        CharSequence[] items = p.items != null ? p.items : p.mItems;
        ListAdapter adapter = p.adapter;
        if (adapter == null && items != null) {
            adapter = new ArrayAdapter<>(p.context,
                    p.isSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1,
                    items);
        }
        if (adapter == null) return null;
        ListView list = new ListView(p.context);
        list.setAdapter(adapter);
        if (p.isSingleChoice) {
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            if (p.checkedItem >= 0) list.setItemChecked(p.checkedItem, true);
        }
        DialogInterface.OnClickListener l = p.clickListener != null ? p.clickListener
                : p.mOnClickListener != null ? p.mOnClickListener : p.listener;
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (l != null) l.onClick(dialog, position);
            if (!p.isSingleChoice) dialog.dismiss();
        });
        return list;
    }

    public ProgressDialog a() {
        return create();
    }

    public ProgressDialog show() {
        ProgressDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** Deletes a damaged database file with its journal files. */
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().isEmpty()) return;
        Log.w("SupportSQLite", "deleting the database file: " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }
}
