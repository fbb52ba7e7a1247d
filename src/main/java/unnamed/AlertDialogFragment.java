/*
 * Returns a dialog handed in through the public dialog field, or else builds an empty alert dialog
 * once and caches it. Cancel events go to cancelListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment
{
	public Dialog dialog = null;
	public DialogInterface.OnCancelListener cancelListener = null;
	public AlertDialog alertDialog;

	public AlertDialogFragment()
	{
	}

	@Override
	public final void onCancel( DialogInterface dialog )
	{
		DialogInterface.OnCancelListener listener = this.cancelListener;
		if ( listener != null )
		{
			listener.onCancel( dialog );
		}
	}

	@Override
	public final Dialog onCreateDialog( Bundle savedInstanceState )
	{
		// A dialog placed in the public field is returned as is, and the fallback below runs only
		// when it is null.
		Dialog dialog = this.dialog;
		if ( dialog != null )
		{
			return dialog;
		}
		// On the fallback path the fragment is told not to show the dialog itself.
		this.setShowsDialog( false );
		dialog = this.alertDialog;
		if ( dialog == null )
		{
			Activity activity = this.getActivity();
			// Building the alert needs the host activity, so this path requires the fragment to be
			// attached.
			ChannelUtils.checkNotNull( activity );
			// Caching it in alertDialog lets later calls return the same dialog instead of
			// building another.
			this.alertDialog = new AlertDialog.Builder( activity ).create();
			dialog = this.alertDialog;
		}
		return dialog;
	}

	public AlertDialogFragment( int i )
	{
	}
}
