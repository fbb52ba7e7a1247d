/*
 * Carries a decoder setup failure with its diagnostic text, decoder info and renderer name.
 */
package unnamed;

public final class DecoderInitException extends Exception {
    public final String diagnosticInfo;
    public final DecoderInfo decoderInfo;
    public final String rendererName;

    public DecoderInitException(TrackFormat format, CodecFailure cause, int i) {
        // This constructor passes a null decoder info and takes the diagnostic string from the
        // format.
        this(message(format, i), cause, format.diagnosticInfo, null, diagnostic(i));
    }

    private static String message(TrackFormat format, int i) {
        String s = format.toString();
        int length = String.valueOf(i).length();
        int length1 = s.length();
        // The capacity is the code's digit count plus 25 plus the format text length. For example,
        // i = -5 gives "Decoder init failed: [-5], " followed by the format text.
        StringBuilder sb = new StringBuilder(length + 25 + length1);
        sb.append("Decoder init failed: [");
        sb.append(i);
        sb.append("], ");
        sb.append(s);
        return sb.toString();
    }

    public DecoderInitException(String str, Throwable th, String str2, DecoderInfo decoderInfo, String str3) {
        super(str, th);
        this.diagnosticInfo = str2;
        this.decoderInfo = decoderInfo;
        this.rendererName = str3;
    }

    private static String diagnostic(int i) {
        // The absolute value is used, so -5 and 5 produce the same diagnostic suffix.
        int abs = Math.abs(i);
        int length = String.valueOf(abs).length();
        return StringConcat.prefixed(abs, "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_", new StringBuilder(length + 60));
    }
}
