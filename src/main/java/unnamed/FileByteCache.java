/*
 * Reads a whole file into memory once and returns a fresh copy of the bytes on every call. Reading
 * fills chunk buffers that start at 256 bytes and double up to 8192, stops at the first empty
 * chunk, and joins the chunks into one array. A failed read leaves the cache null, so the next
 * call tries the file again.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileByteCache {

    public final TimingRecord cacheStore;
    public final File primaryFile;
    public final File backupFile;
    public final File sourceFile;

    public byte[] cachedBytes;

    public FileByteCache(TimingRecord cacheStore, File primaryFile, File sourceFile, File backupFile) {
        super();
        this.cacheStore = cacheStore;
        this.primaryFile = primaryFile;
        this.backupFile = backupFile;
        this.sourceFile = sourceFile;
    }

    public final byte[] loadBytes() {
        byte[] result;
        // Null means either not yet loaded or the last read failed; both cases read the file
        // again.
        byte[] contents = cachedBytes;
        if (contents == null) {
            File source = this.sourceFile;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(source);
                ByteString empty = ByteSequence.EMPTY;
                ArrayList bufferedChunks = new ArrayList();
                byte[] chunkBuffer;
                int bufferSize = 256;
                while (true) {
                    chunkBuffer = new byte[bufferSize];
                    int totalRead = 0;
                    // A single read may return fewer bytes than asked, so this keeps reading until
                    // the buffer is full or the stream ends.
                    while (totalRead < chunkBuffer.length) {
                        int bytesRead = inputStream.read(chunkBuffer, totalRead, chunkBuffer.length - totalRead);
                        if (bytesRead == -1) {
                            break;
                        }
                        totalRead += bytesRead;
                    }
                    ByteString bufferedChunk;
                    // An empty chunk means the stream has ended and stops the outer loop. For a
                    // 300-byte file, the 256-byte buffer fills, a 512-byte buffer gets 44 bytes,
                    // then a 1024-byte buffer gets 0 and reading stops.
                    if (totalRead == 0) {
                        bufferedChunk = null;
                    } else {
                        bufferedChunk = ByteSequence.copyOf(chunkBuffer, 0, totalRead);
                    }
                    if (bufferedChunk == null) {
                        break;
                    }
                    bufferedChunks.add(bufferedChunk);
                    // chunk size doubles up to 8 KiB
                    if (bufferSize < 8192) {
                        bufferSize <<= 1;
                    }
                }
                contents = ByteSequence.concat(bufferedChunks).toBytes();
            } catch (IOException e) {
                // a missing or unreadable file yields no bytes
                contents = null;
            } finally {
                // Runs on both the success and failure paths; inputStream is still null if opening
                // the file threw.
                MathUtils.closeQuietly(inputStream);
            }
            cachedBytes = contents;
        }

        if (contents == null) {
            result = null;
        } else {
            // Returns a copy, so callers cannot change the cached array.
            result = Arrays.copyOf(contents, contents.length);
        }

        return result;
    }
}
