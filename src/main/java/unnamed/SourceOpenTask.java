/*
 * Opens a video for ThumbnailLoader2 on a throwaway executor: kind 0 a platform
 * MediaMetadataRetriever, kind 1 an FFmpegMeta. The opened source goes into the one-slot holder
 * first, so the loader can release it after a timeout.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import com.admob.ads.cmd.FFmpegMeta;

import java.util.concurrent.Callable;

public final class SourceOpenTask implements Callable<Object> {
    public final Object[] holder;
    public final String path;
    public final byte kind;

    public SourceOpenTask(Object[] holder, String path, byte kind) {
        this.holder = holder;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            holder[0] = retriever;
            retriever.setDataSource(path);
            return retriever;
        }
        FFmpegMeta meta = new FFmpegMeta();
        holder[0] = meta;
        meta.setDataSource(path);
        return meta;
    }
}
