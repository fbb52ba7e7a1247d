/*
 * Serves as the item-selected listener for three different targets, picked by kind: 0 for a
 * drop-down popup, 1 for an output-settings fragment, and any other value for a SearchView. The
 * target is cast on each event, so kind and target must be paired correctly when constructing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SelectionDispatcher implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final Object target;

    public SelectionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onFirstAdapterEvent(AdapterView adapterView) {
    }

    private final void onSecondAdapterEvent(AdapterView adapterView) {
    }

    private final void onThirdAdapterEvent(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            // Position -1 means no item, so list selection stays hidden in that case.
            case 0:
                if (position != -1) {
                    ScrollListView listView = ((DropDownPopup) this.target).dropDownList;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // The bitrates array is indexed by the spinner position, so it must hold one entry
                // per adapter item; for example, 128000 times a duration of 10 gives 160000 bytes.
                OutputSettingsFragment fragment = (OutputSettingsFragment) this.target;
                // Estimated output size in bytes: bitrate times duration, divided by 8 bits per byte.
                String formatSize = ImageUtils.formatSize(fragment.bitrates[position] * fragment.mediaInfo.duration / 8.0);
                TextView textView = fragment.sizeLabel;
                StringBuilder sb = new StringBuilder();
                sb.append(fragment.getString(2131887513));
                sb.append(" : ");
                sb.append(formatSize);
                textView.setText(sb.toString());
                return;
            // Any other kind treats the target as a SearchView and hands it the position.
            default:
                ((SearchView) this.target).n(position);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind reacts when the selection is cleared.
        switch (this.kind) {
        }
    }
}
