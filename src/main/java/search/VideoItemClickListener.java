package search;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

import unnamed.FileUtils;
import unnamed.RecyclerHelper;

/**
 * A click on a row of the video search results plays that video (type 12 of the Kotlin
 * app.ui3.WrapperListener, which stays out of the build).
 */
public final class VideoItemClickListener implements RecyclerHelper.OnItemClickListener {
    public final FragmentSearch fragment;

    public VideoItemClickListener(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(int position) {
        if (fragment.adapter != null) {
            try {
                // An out-of-range position or a non-MediaWrapper item is caught below and only
                // logged.
                ArrayList paths = new ArrayList();
                paths.add(((MediaWrapper) fragment.adapter.mediaList.get(position)).path);
                FileUtils.openVideoPlayback(fragment.getContext(), paths, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
