package app.media.files;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A player's data source over a local video file (ABVideoView uses it for "file" URIs when the
 * media data source setting is on); the file is opened here and its length read once.
 */
public final class VideoSizeListener extends MediaDataSource {
    public final RandomAccessFile file;
    public final long length;

    public VideoSizeListener(File source) throws IOException {
        this.file = new RandomAccessFile(source, "r");
        this.length = this.file.length();
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (position >= length) {
            return -1;
        }
        file.seek(position);
        return file.read(buffer, offset, (int) Math.min(size, length - position));
    }

    @Override
    public long getSize() {
        return length;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
