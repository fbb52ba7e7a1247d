/*
 * One dialog click handler for the billing screen whose action is chosen by actionType. With 0, it
 * restarts the billing session if one exists and dismisses the dialog. With any other value, it
 * dismisses the dialog and finishes the activity with a result intent carrying purchased=true.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

public final class BillingDialogClickListener implements DialogInterface.OnClickListener {
    public final byte actionType;
    public final ActivityBilling activity;

    public BillingDialogClickListener(ActivityBilling activity, byte actionType) {
        super();
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte actionType = this.actionType;
        ActivityBilling activity = this.activity;

        switch (actionType) {
            case 0: {
                int defaultTride = ActivityBilling.DEFAULT_FLAG;
                PurchaseManager session = activity.billingManager;
                if (session != null) {
                    // Skipped when no session exists, but the dialog still closes.
                    session.restart();
                }
                dialog.dismiss();
                break;
            }
            default: {
                int defaultTride = ActivityBilling.DEFAULT_FLAG;
                dialog.dismiss();
                Intent data = new Intent();
                data.putExtra("purchased", true);
                // setResult is called before finish, so the result intent is delivered with the
                // finishing activity.
                activity.setResult(-1, data);
                activity.finish();
            }
        }
    }
}
