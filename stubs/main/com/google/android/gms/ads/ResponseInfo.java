/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: ads never fill. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getResponseId() {
        return null;
    }
}
