/*
 * Asks the user for storage access through the system document-tree picker and reports the outcome
 * to in-process receivers. onCreate shows an explanation dialog whose positive button is given the
 * OPEN_DOCUMENT_TREE intent. The picker's reply arrives in onActivityResult, which records the
 * answer in granted and finishes the activity. onDestroy then matches a result broadcast carrying
 * granted against the receivers held by ServiceHelper and queues it on that helper's handler, so
 * an outcome is sent whenever the activity ends, even when no folder was picked.
 */
package mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import mp3.cutter.ringtone.maker.trimmer.R;
import unnamed.DialogCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.NeutralListener;
import unnamed.ReceiverRecord;
import unnamed.ServiceHelper;
import unnamed.TypedHolder;

public class SAFPermissionActivity extends AppCompatActivity {
    public static final int RESULT_NONE;
    /**
     * Outcome reported by onDestroy; stays false until the picker returns a tree with RESULT_OK.
     */
    public boolean granted;

    public SAFPermissionActivity() {
        this.granted = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only request code 1 is handled; any other code leaves the activity open and granted
        // unchanged.
        if (requestCode == 1) {
            // -1 is RESULT_OK; a cancelled picker or a reply without a tree URI counts as refused.
            if (resultCode == -1 && result.getData() != null) {
                Uri treeUri = result.getData();
                // Keep read and write access to the chosen tree
                this.getContentResolver().takePersistableUriPermission(treeUri, 3);
                this.granted = true;
            } else {
                this.granted = false;
            }

            // Finishing leads to onDestroy, which sends the result.
            this.finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent treeIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        // The dialog is shown only when some activity can handle the picker intent; otherwise
        // nothing is displayed.
        if (treeIntent.resolveActivity(this.getPackageManager()) != null) {
            (new AlertDialog.Builder(this)).setTitle(R.string.permission).setMessage(R.string.sdcard_saf_premission_text).setNeutralButton(R.string.ok, new NeutralListener(this, (byte) 1)).setPositiveButton(R.string.grant_permission, new DeleteConfirmListener(this, treeIntent, (byte) 2)).setOnCancelListener(new DialogCancelListener(this, (byte) 1)).show();
        }

    }

    @Override
    public final void onDestroy() {
        ServiceHelper helper = ServiceHelper.getInstance(this);
        Intent intent = new Intent("com.uplayer.SAF_RESULT");
        intent.putExtra("com.uplayer.SAF_GRANTED", this.granted);
        HashMap receivers = (HashMap) helper.primaryRef;
        // Deliver the result to the local receivers registered for this action
        synchronized (receivers) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(((Context) helper.contextRef).getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // FLAG_DEBUG_LOG_RESOLUTION
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                intent.toString();
            }
            ArrayList entries = (ArrayList) ((HashMap) helper.secondaryRef).get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    entries.toString();
                }
                ArrayList matched = null;
                // Records already flagged as broadcasting are skipped, so a receiver listed more
                // than once is collected once; IntentFilter.match returns a negative code when
                // nothing matches.
                for (int index = 0; index < entries.size(); index++) {
                    ReceiverRecord record = (ReceiverRecord) entries.get(index);
                    if (debug) {
                        Objects.toString(record.filter);
                    }
                    if (!record.registered) {
                        int match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match);
                            }
                            if (matched == null) {
                                matched = new ArrayList<>();
                            }
                            matched.add(record);
                            record.registered = true;
                        }
                    }
                }
                // Flags are cleared after collection so the next broadcast can match these records
                // again. The batch is queued, and message 1 is posted only if none is pending, so
                // one handler pass drains every queued batch.
                if (matched != null) {
                    for (int index = 0; index < matched.size(); index++) {
                        ((ReceiverRecord) matched.get(index)).registered = false;
                    }
                    ((ArrayList) helper.tertiaryRef).add(new TypedHolder((byte) 10, intent, matched, false));
                    if (!((Handler) helper.outerRef).hasMessages(1)) {
                        ((Handler) helper.outerRef).sendEmptyMessage(1);
                    }
                }
            }
        }
        super.onDestroy();
    }

    static {
        RESULT_NONE = 0;
    }
}
