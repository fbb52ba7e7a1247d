/*
 * Hosts a tabbed library screen: a ViewPager filled by TabPagerAdapter with three child fragments
 * in fixed order (Frag_song, Frag_trimd, Fragment_lib_folder_list), each titled from a string
 * resource. The TabLayout is linked to the pager. getCurrentPagerFragment lets callers reach the
 * fragment of the visible page.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;

public class Fragment_library extends Fragment
{
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Finds the visible page's fragment by a tag made of a fixed prefix and the current page
     * index. It returns null before the view is created or when no child fragment has that tag.
     */
    public Fragment getCurrentPagerFragment()
    {
        if(viewPager != null)
        {
            try
            {
                Fragment f = getChildFragmentManager().findFragmentByTag("android:switcher:2131493062:" + viewPager.getCurrentItem());
		return f;
           }
	   catch(Exception e)
	   {e.printStackTrace();}
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragm_library, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
	ViewPager temppager = this.viewPager;
	// Pages go through the child fragment manager so they belong to this fragment. They are all
	// added before setAdapter, so the pager sees three pages from the start.
	TabPagerAdapter tabadap = new TabPagerAdapter(getChildFragmentManager());
	Frag_song s = new Frag_song();
	tabadap.addFragment(s,getString(R.string.track));
	Frag_trimd t = new Frag_trimd();
	tabadap.addFragment(t,getString(R.string.trmed));
	Fragment_lib_folder_list f = new Fragment_lib_folder_list();
	tabadap.addFragment(f,getString(R.string.directry));
	temppager.setAdapter(tabadap);
	tabLayout = (TabLayout) view.findViewById(R.id.tabs);
	// setupWithViewPager creates one tab per page, titled by getPageTitle.
	tabLayout.setupWithViewPager(this.viewPager);

        return view;
    }
    /**
     * Keeps fragments and titles in parallel lists, so index i of each belongs to the same page;
     * getItem returns the stored instance rather than creating a new one.
     */
    final class TabPagerAdapter  extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final void addFragment(Fragment frag, String title) {
            fragments.add(frag);
            titles.add(title);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public final CharSequence  getPageTitle(int position) {
            return  titles.get(position);
        }


    }
}
