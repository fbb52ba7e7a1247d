/*
 * Stand-in for the shared native libraries that ImageUtils.loadNativeLibraries loads (dav1d, soxr,
 * mp3lame, mpff): their work is done by Debian's ffmpeg through the other shadows, so loading them
 * passes.
 */
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "unnamed.ImageUtils", isInAndroidSdk = false)
public class ShadowImageUtils {

    @Implementation
    protected static void loadNativeLibraries() {
    }
}
