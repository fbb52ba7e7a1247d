/*
 * Clicks on list screens' own buttons; kind 7 is the close button of the output files list,
 * which FragmentMerge shows over the screen once a merge is saved: it leaves the list.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickDispatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            ((Fragment) target).getParentFragmentManager().popBackStack();
        }
    }
}
