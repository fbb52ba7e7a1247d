/*
 * The audio picker's tabs (all songs, folders): switching tab leaves any open folder and lists
 * the new tab.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MediaPickerFragment fragment;

    public TabSelectionListener(MediaPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectedTab = tab.getPosition();
        fragment.folderPath = null;
        fragment.updateList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
