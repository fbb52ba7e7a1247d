/*
 * Converts a PlayerHolder response into the stored ViewFuture, or throws AdLoadException with code
 * 1. Kind 0 requires only a non-null holder. Every other kind also requires a player view, unless
 * the ALLOW_MISSING_VIDEO_VIEW flag in the shared config is true.
 */
package unnamed;

public final class ViewResolver implements ResponseConverter {
    public final byte kind;
    public final ViewFuture view;

    public ViewResolver(ViewFuture viewFuture, byte kind) {
        this.kind = kind;
        this.view = viewFuture;
    }

    @Override // unnamed.ResponseConverter
    public final ExecutableFuture convert(Object obj) throws AdLoadException {
        ViewFuture viewFuture;
        PlayerHolder playerHolder = (PlayerHolder) obj;
        switch (this.kind) {
            case 0:
                if (playerHolder != null) {
                    return this.view;
                }
                throw new AdLoadException(1, "Retrieve Web View from image ad response failed.");
            default:
                if (playerHolder == null) {
                    throw new AdLoadException(1, "Retrieve video view in html5 ad response failed.");
                }
                // Reads the flag from the global config on each call, so a change to the config
                // affects later conversions. When the flag is true, a holder without a player view
                // is accepted.
                boolean allowed = (Boolean) ConfigHolder.config.values.get(FlagKeys.ALLOW_MISSING_VIDEO_VIEW);
                viewFuture = this.view;
                if (allowed || playerHolder.getPlayerView() != null) {
                    return viewFuture;
                }
                throw new AdLoadException(1, "Retrieve video view in html5 ad response failed.");
        }
    }
}
