package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the font load's outcome on and then shuts the loading pool down. */
public final class FontLoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final ChannelUtils listener;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(ChannelUtils listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo repo) {
        try {
            listener.onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            listener.fail(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
