package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The image loader's disk cache and decoder as the app configures them (ImageUtils.buildLoaderConfig). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDiskCacheJobsTest {

    private static final String ART = "content://media/external/audio/albumart/7";

    @Test
    public void loadedImagesStayOnDiskAcrossStartsUntilCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiskCache cache = ImageUtils.buildLoaderConfig(app).diskCache;
        Bitmap art = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        assertTrue(cache.putBitmap(ART, art));
        File stored = cache.getFile(ART);
        assertNotNull(stored);
        assertTrue(stored.length() > 0);

        // The next start builds a new configuration, which finds the image through the journal.
        DiskCache reopened = ImageUtils.buildLoaderConfig(app).diskCache;
        assertEquals(stored, reopened.getFile(ART));
        assertNull(reopened.getFile("content://media/external/audio/albumart/8"));

        reopened.clear();
        assertNull(reopened.getFile(ART));
        // A cleared cache takes new images again.
        assertTrue(reopened.putBitmap(ART, art));
        assertNotNull(reopened.getFile(ART));
    }

    @Test
    public void decoderSamplesLargeImagesDownToTheTargetSize() {
        CoreAdapter decoder = (CoreAdapter) ImageUtils.buildLoaderConfig(RuntimeEnvironment.getApplication()).decoder;
        DecodeJob job = new DecodeJob();
        job.targetSize = new ImageSize(500, 500, 0);
        job.fitMode = 1;
        job.scaleMode = 3;
        job.options = new BitmapFactory.Options();
        // Power-of-two sampling that fits inside 500x500: 4000x3000 halves until 1000x750 < 2 x target.
        assertEquals(4, decoder.computeOptions(new ImageSize(4000, 3000, 0), job).inSampleSize);
        // Only the 2048x2048 maximum applies: 5000 wide needs every third pixel.
        job.scaleMode = 2;
        assertEquals(3, decoder.computeOptions(new ImageSize(5000, 1000, 0), job).inSampleSize);
        // Full size leaves the sample size at 1.
        job.scaleMode = 1;
        assertEquals(1, decoder.computeOptions(new ImageSize(5000, 1000, 0), job).inSampleSize);
    }
}
