/*
 * Supplies a codec name for display. It reads codec_long_name or codec_name from the media info of
 * whichever display asks, chosen by the integer mode fixed at construction.
 */
package app.mediainfo;

public final class CodecNameFormatter extends PropertyFormatter {
    public final MediaInfoDisplay owner;
    public final int useLongName;

    public CodecNameFormatter(MediaInfoDisplay mediaInfoDisplay, int i) {
        super();
        this.owner = mediaInfoDisplay;
        this.useLongName = i;
    }

    /**
     * Reads from the media info of the display passed in.
     */
    @Override
    public final String getCodecName(MediaInfoDisplay mediaInfoDisplay) {
        int i = this.useLongName;
        // Mode 0 yields the long name, and every other value falls through to codec_name.
        if (i == 0) {
            return mediaInfoDisplay.mediaInfo.values.getString("codec_long_name");
        }
        return mediaInfoDisplay.mediaInfo.values.getString("codec_name");
    }
}
