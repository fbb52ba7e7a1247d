/*
 * Value object describing a request: target package name, referrer, extra query parameters and an
 * optional window token. equals and hashCode both use all four fields, treating windowToken as
 * nullable while dereferencing the other three, so those three must be non-null. toString lists
 * all four fields.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class PrewarmRequest {
    public final HashMap extraQueryParams;
    public final String referrer;
    public final String targetAppPackageName;
    public final IBinder windowToken;

    public PrewarmRequest(String str, String str2, HashMap hashMap, IBinder iBinder) {
        this.targetAppPackageName = str;
        this.referrer = str2;
        this.extraQueryParams = hashMap;
        this.windowToken = iBinder;
    }

    @Override
    public final boolean equals(Object obj) {
        IBinder iBinder;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PrewarmRequest)) {
            return false;
        }
        PrewarmRequest prewarmRequest = (PrewarmRequest) obj;
        // Two requests with null windowTokens are equal when the other fields match; a null and a
        // non-null token never are.
        if (this.targetAppPackageName.equals(prewarmRequest.targetAppPackageName) && this.referrer.equals(prewarmRequest.referrer) && this.extraQueryParams.equals(prewarmRequest.extraQueryParams) && ((iBinder = this.windowToken) != null ? iBinder.equals(prewarmRequest.windowToken) : prewarmRequest.windowToken == null)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Each field's hash is xored in and the result multiplied by 1000003 before the next one,
        // so the field order affects the result.
        int hashCode2 = ((((((1000003 ^ this.targetAppPackageName.hashCode()) * 1000003) ^ this.referrer.hashCode()) * 1000003) ^ this.extraQueryParams.hashCode()) * 1000003);

        IBinder iBinder = this.windowToken;
        if (iBinder == null) {
            // A null token contributes 0, consistent with equals treating two null tokens as
            // equal.
            hashCode = 0;
        } else {
            hashCode = iBinder.hashCode();
        }
        return hashCode2 ^ hashCode;
    }

    @Override
    public final String toString() {
        String obj = this.extraQueryParams.toString();
        String valueOf = String.valueOf(this.windowToken);
        StringBuilder sb = new StringBuilder("HsdpPrewarmRequest{targetAppPackageName=");
        sb.append(this.targetAppPackageName);
        sb.append(", referrer=");
        StringBuilderUtils.appendAll(sb, this.referrer, ", extraQueryParams=", obj, ", windowToken=");
        return StringBuilderUtils.appendAndBuild(sb, valueOf, "}");
    }
}
