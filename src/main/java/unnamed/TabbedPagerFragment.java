/*
 * Hosts a seven-page ViewPager2 with a sliding tab strip. Titles come from string resources, and a
 * ChoiceState adapter on the child fragment manager supplies the page fragments. onCreateView
 * wires the strip to the pager and can jump to a page named in the arguments. onDestroyView drops
 * the pager reference.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import mp3.cutter.ringtone.maker.trimmer.widgets.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabbedPagerFragment extends Fragment {
	/**
	 * Empty, so the tab strip receives no icons.
	 */
	public final int[] icons = {};
	public SlidingTabLayout tabLayout;
	public ViewPager2 viewPager;

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing the field lets the destroyed view hierarchy be collected while the fragment
		// itself lives on.
		this.viewPager = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String str) {
		if (str != null) {
			str.equals("");
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ExecutorHub.prepare(getContext());
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(2131492950, viewGroup, false);
		ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(2131297105);
		this.viewPager = viewPager2;
		// One page on each side of the current page is kept created off screen.
		viewPager2.setOffscreenPageLimit(1);
		String[] strArr = {getResources().getString(2131887515), getResources().getString(2131887151), getResources().getString(2131887469), getResources().getString(2131886756), getResources().getString(2131887540), getResources().getString(2131887297), getResources().getString(2131887693)};
		viewPager2.setAdapter(new ChoiceState(getChildFragmentManager(), getLifecycle(), strArr));
		SlidingTabLayout pagerSlidingTabStrip = (SlidingTabLayout) inflate.findViewById(2131297294);
		this.tabLayout = pagerSlidingTabStrip;
		pagerSlidingTabStrip.tabLayoutId = 2131493119;
		pagerSlidingTabStrip.tabTitleId = 2131297487;
		pagerSlidingTabStrip.tabIconId = 2131297356;
		pagerSlidingTabStrip.setIcons(this.icons);
		this.tabLayout.setUnderlines(false);
		this.tabLayout.setViewPager(viewPager2);

		// Opens the page passed in the arguments once, on first creation.
		Bundle args = getArguments();
		int i2 = args != null ? args.getInt("page", -1) : -1;
		if (i2 >= 0 && bundle == null) {
			viewPager2.setCurrentItem(i2, false);
			// Removing the key means that a later recreation of the view, even with a null saved
			// state, does not jump to the page again.
			args.remove("page");
		}
		return inflate;
	}
}
