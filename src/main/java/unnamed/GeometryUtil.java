package unnamed;

/** Static helpers gathered in one place. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** An ad load failure as an internal error (code 0) carrying the throwable's message. */
    public static AdEvent toAdEvent(Throwable error, String requestTag) {
        String message = error != null && error.getMessage() != null ? error.getMessage() : "Internal error.";
        return new AdEvent(0, message, "com.google.android.gms.ads");
    }

    /**
     * Where a visual clip of width x height pixels lies on a canvasWidth x canvasHeight canvas, in
     * canvas pixels: its centre moved from the canvas centre by the transform's translation
     * (fractions of the canvas size), scaled, and turned by its rotation in degrees about that
     * centre. Corners 0..3 are top-left, top-right, bottom-left, bottom-right before turning.
     */
    public static ClipQuad computeQuad(int canvasWidth, int canvasHeight, Clip clip, int width, int height) {
        AssetTransform t = clip.transform;
        double cx = canvasWidth / 2.0 + t.translateX * canvasWidth;
        double cy = canvasHeight / 2.0 + t.translateY * canvasHeight;
        double halfW = width * t.scaleX / 2.0;
        double halfH = height * t.scaleY / 2.0;
        double angle = Math.toRadians(t.rotate);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double[] dx = {-halfW, halfW, -halfW, halfW};
        double[] dy = {-halfH, -halfH, halfH, halfH};
        float[] xs = new float[4];
        float[] ys = new float[4];
        for (int i = 0; i < 4; i++) {
            xs[i] = (float) (cx + dx[i] * cos - dy[i] * sin);
            ys[i] = (float) (cy + dx[i] * sin + dy[i] * cos);
        }
        return new ClipQuad(xs, ys);
    }

    /**
     * The scale at which a width x height source fits the canvas by the clip's fit: "cover" fills
     * it (the larger ratio), "contain" shows all of it (the smaller ratio); 0 for an empty size.
     */
    public static double fitScale(int canvasWidth, int canvasHeight, Clip clip, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0.0;
        }
        double sx = canvasWidth / (double) width;
        double sy = canvasHeight / (double) height;
        return "cover".equals(clip.fit) ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    /** The D65 white point in XYZ (Y = 100). */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** The CAM16 matrix from XYZ to the cone responses (RGB). */
    public static final float[][] cat16 = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The relative luminance Y (0 to 100) of a mid grey, L* = 50. */
    public static float surroundLuminance() {
        float lStar = 50.0f;
        return lStar > 8.0f ? (float) Math.pow((lStar + 16.0) / 116.0, 3.0) * 100.0f : lStar / 903.2963f * 100.0f;
    }
}
