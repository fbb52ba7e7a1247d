package app.videolist;

import android.view.View;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;
import unnamed.FileUtils;

/** Click on a row of VideoListAdapter: plays the adapter's videos from that row on. */
public final class ItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final int kind;

    public ItemClickListener(VideoListAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArrayList paths = new ArrayList();
        for (Object item : adapter.mediaList) {
            paths.add(((MediaWrapper) item).path);
        }
        FileUtils.openVideoPlayback(adapter.context, paths, position);
    }
}
