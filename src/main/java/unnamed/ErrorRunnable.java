package unnamed;

import android.content.Intent;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;

/**
 * Kind 0: the file lies on storage the app has no grant for, so the user is asked to pick that
 * storage's root; ActivityFileAccess saves the grant and runs its operation again.
 */
public final class ErrorRunnable implements Runnable {
    public final ActivityFileAccess activity;
    public final byte kind;

    public ErrorRunnable(ActivityFileAccess activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 0x332);
        } catch (Exception e) {
            activity.finish();
        }
    }
}
