/*
 * Serves two roles depending on the constructor. Built with a FileChannel, it is a digest source
 * for a file region: offset is the region's start and retryAt holds its length. Built with a
 * RetryOwner, the fields track errors instead. recordError keeps the first exception and, when
 * RetrySync reports no active work, opens a 200 ms window. Once that window has passed it throws
 * the first exception with later ones suppressed and resets; until then it sets retryAt 50 ms
 * ahead.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class RetryingDataSource implements DigestSource {
    public long offset;
    public long retryAt;
    public Object source;

    public RetryingDataSource(RetryOwner retryOwner) {
        // Both start at the marker value that recordError treats as no deadline set.
        this.offset = -9223372036854775807L;
        this.retryAt = -9223372036854775807L;
    }

    @Override // unnamed.DigestSource
    public long getRetryAt() {
        return this.retryAt;
    }

    public void recordError(Exception exc) {
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if ((Exception) this.source == null) {
                this.source = exc;
            }
            // The window opens only while RetrySync.activeCount is zero; otherwise each call just
            // pushes retryAt forward.
            if (this.offset == -9223372036854775807L) {
                boolean busy;
                synchronized (RetrySync.lock) {
                    busy = RetrySync.activeCount > 0;
                }
                if (!busy) {
                    this.offset = elapsedRealtime + 200;
                }
            }
            long j = this.offset;
            // First error at t=1000 sets the deadline to 1200; an error at 1100 sets retryAt to
            // 1150; any error at 1200 or later throws.
            if (j != -9223372036854775807L && elapsedRealtime >= j) {
                Throwable th = (Exception) this.source;
                if (th != exc) {
                    th.addSuppressed(exc);
                }
                Exception first = (Exception) this.source;
                this.source = null;
                this.offset = -9223372036854775807L;
                this.retryAt = -9223372036854775807L;
                throw first;
            }
            this.retryAt = elapsedRealtime + 50;
        } catch (Throwable th) {
            // Rethrows the checked exception unchanged, without a throws clause.
            throw sneakyThrow(th);
        }
    }

    @Override // unnamed.DigestSource
    public void update(MessageDigest[] messageDigestArr, long j, int i) throws IOException {
        // Maps i bytes starting j bytes into the region and loads them before hashing.
        MappedByteBuffer map = ((FileChannel) this.source).map(FileChannel.MapMode.READ_ONLY, this.offset + j, i);
        map.load();
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) map).position(0);
            messageDigest.update(map);
        }
    }

    public RetryingDataSource(FileChannel fileChannel, long offset, long length) {
        this.source = fileChannel;
        this.offset = offset;
        this.retryAt = length;
    }

    public RetryingDataSource() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
