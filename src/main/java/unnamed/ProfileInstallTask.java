package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Writes the app's install profile on a thread of its own; DelayedFrameTask posts it a few seconds
 * after the first frame (kind 1).
 */
public final class ProfileInstallTask implements Runnable {
    public final Context context;
    public final byte kind;

    public ProfileInstallTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.context;
        new Thread(() -> ProfileInstaller.writeProfile(context), "profile-install").start();
    }
}
