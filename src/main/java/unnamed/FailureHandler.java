package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Kind 2: copying a project failed; the projects list says so. */
public final class FailureHandler implements Runnable {
    public final ProjectListFragment fragment;
    public final byte kind;

    public FailureHandler(ProjectListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
