/*
 * The pages of the home screen's tabs, titled by the strings TabbedPagerFragment passes: songs
 * (MediaListFragment), folders (AudioFileListFragment), recently added (SongListFragment),
 * projects (ProjectListFragment, page 3, which open_projects selects), saved files
 * (ProgressFileFragment), output files (FileListFragment2) and video folders (FileListFragment,
 * whose folders open in SpectrumListFragment).
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ChoiceState extends FragmentStateAdapter {
    public final String[] titles;
    public final FragmentManager fragmentManager;

    public ChoiceState(FragmentManager fragmentManager, Lifecycle lifecycle, String[] titles) {
        super(fragmentManager, lifecycle);
        this.titles = titles;
        this.fragmentManager = fragmentManager;
    }

    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MediaListFragment();
            case 1:
                return new AudioFileListFragment();
            case 2:
                return new SongListFragment();
            case 3:
                return new ProjectListFragment();
            case 4:
                return new ProgressFileFragment();
            case 5:
                return new FileListFragment2();
            default:
                return new FileListFragment();
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
