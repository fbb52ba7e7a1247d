package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder collects for its dialog.
 */
public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    /** The dialog's content view. */
    public View view;
    /** A view set aside for applyParams to make the content view. */
    public View customView;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public Drawable icon;
    /** A list of items; a click goes to clickListener. */
    public CharSequence[] items;
    public DialogInterface.OnClickListener clickListener;
    /** The same list under the names other callers use. */
    public CharSequence[] mItems;
    public DialogInterface.OnClickListener mOnClickListener;
    /** A list from an adapter; a click goes to listener. */
    public ListAdapter adapter;
    public DialogInterface.OnClickListener listener;
    public int checkedItem = -1;
    public boolean isSingleChoice;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnCancelListener onCancelListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
