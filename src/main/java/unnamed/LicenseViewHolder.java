/*
 * The views of one row of the licences dialog.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

public final class LicenseViewHolder {
    public TextView nameView;
    public TextView noticesView;
    public ViewGroup licensesLayout;
}
