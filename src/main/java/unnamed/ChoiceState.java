/*
 * The pages of the home screen's tabs, titled by the strings TabbedPagerFragment passes: songs
 * (MediaListFragment), folders (AudioFileListFragment), recently added (SongListFragment),
 * projects (ProjectListFragment, page 3, which open_projects selects), files (FileListFragment),
 * output (ProgressFileFragment) and videos (SpectrumListFragment).
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ChoiceState extends FragmentStateAdapter {
    public final String[] titles;

    public ChoiceState(FragmentManager fragmentManager, Lifecycle lifecycle, String[] titles) {
        super(fragmentManager, lifecycle);
        this.titles = titles;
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
                return new FileListFragment();
            case 5:
                return new ProgressFileFragment();
            default:
                // Without a folder in its arguments the video list shows every video folder.
                Fragment videos = new SpectrumListFragment();
                videos.setArguments(new android.os.Bundle());
                return videos;
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
