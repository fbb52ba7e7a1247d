/*
 * Stand-in for the native probe of Prbeoprn (libmprb): probeCommand runs Debian's ffprobe with the
 * given arguments and returns its standard output; the library loads pass.
 */
package com.admob.ads.prbe;

import com.admob.ads.cmd.FfTools;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.prbe.Prbeoprn", isInAndroidSdk = false)
public class ShadowPrbeoprn {

    @Implementation
    protected static String probeCommand(String[] cmd) {
        byte[] out = FfTools.run(FfTools.command("ffprobe", cmd));
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    @Implementation
    protected static void nativeCleanup() {
    }
}
