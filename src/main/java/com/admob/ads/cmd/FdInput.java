/*
 * Builds and recognizes string URLs that carry an open ParcelFileDescriptor's fd number and size
 * under the ffpcontentfd: scheme. Also closes descriptors while ignoring errors.
 */
package com.admob.ads.cmd;

import android.os.ParcelFileDescriptor;

public final class FdInput {
    public static final String SCHEME = "ffpcontentfd:";

    private FdInput() {
    }

    public static void close(ParcelFileDescriptor parcelFileDescriptor) {
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isUrl(String str) {
        return str != null && str.startsWith(SCHEME);
    }

    public static String url(ParcelFileDescriptor parcelFileDescriptor) {
        // For example, fd 57 with size 1024 gives "ffpcontentfd:57:0:1024"; the middle 0 is always
        // fixed.
        return SCHEME + parcelFileDescriptor.getFd() + ":0:" + parcelFileDescriptor.getStatSize();
    }
}
