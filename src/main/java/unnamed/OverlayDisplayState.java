/*
 * An immutable value holding a status code, a session token, a UI mode and a nullable interaction
 * flag. equals, hashCode and toString all cover all four fields.
 */
package unnamed;

public final class OverlayDisplayState {
    public final int statusCode;
    public final String sessionToken;
    public final int uiMode;
    public final Boolean userInteracted;

    public OverlayDisplayState(int statusCode, String sessionToken, int uiMode, Boolean userInteracted) {
        this.statusCode = statusCode;
        this.sessionToken = sessionToken;
        this.uiMode = uiMode;
        this.userInteracted = userInteracted;
    }

    @Override
    public final boolean equals(Object other) {
        // Token and userInteracted are compared null-safely: two nulls are equal, while null
        // against a value is not.
        return other == this || other instanceof OverlayDisplayState
                && this.statusCode == ((OverlayDisplayState)other).statusCode
                && (this.sessionToken == null ? ((OverlayDisplayState)other).sessionToken == null : this.sessionToken.equals(((OverlayDisplayState)other).sessionToken))
                && this.uiMode == ((OverlayDisplayState)other).uiMode
                && (this.userInteracted == null ? ((OverlayDisplayState)other).userInteracted == null : this.userInteracted.equals(((OverlayDisplayState)other).userInteracted));
    }

    @Override
    public final int hashCode() {
        int tokenHash = this.sessionToken == null ? 0 : this.sessionToken.hashCode();
        int interactedHash = this.userInteracted != null ? this.userInteracted.hashCode() : 0;
        // Fields are folded in the order statusCode, token, uiMode, interacted, multiplying by
        // 1000003 between steps; int overflow wraps, and null fields add 0.
        return ((tokenHash ^ (this.statusCode ^ 1000003) * 1000003) * 1000003 ^ this.uiMode) * 1000003 ^ interactedHash;
    }

    @Override
    public final String toString() {
        int statusCode = this.statusCode;
        int statusLength = String.valueOf(statusCode).length();
        String sessionToken = this.sessionToken;
        int tokenLength = String.valueOf(sessionToken).length();
        int uiMode = this.uiMode;
        int modeLength = String.valueOf(uiMode).length();
        Boolean userInteracted = this.userInteracted;
        int interactedLength = String.valueOf(userInteracted).length();
        // 46 is "OverlayDisplayState{statusCode=" (31) plus ", sessionToken=" (15), 9 is ",
        // uiMode=", 17 is ", userInteracted=", and 1 the closing brace.
        StringBuilder builder = new StringBuilder(46 + statusLength + tokenLength + 9 + modeLength + 17 + interactedLength + 1);
        builder.append("OverlayDisplayState{statusCode=").append(statusCode).append(", sessionToken=").append(sessionToken).append(", uiMode=").append(uiMode).append(", userInteracted=").append(userInteracted).append("}");
        return builder.toString();
    }
}
