/*
 * Button clicks of several screens, told apart by kind; target is the screen or view the button
 * belongs to. Kind 13: the video folders tab's "allow" button asks for the media permissions
 * through the tab's launcher.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ResetClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 13: {
                FileListFragment fragment = (FileListFragment) target;
                fragment.launcher.launch(Build.VERSION.SDK_INT >= 33 ? PermissionHelper.permissionsApi33 : PermissionHelper.permissionsLegacy);
                break;
            }
            default:
                break;
        }
    }
}
