/*
 * Computes once, in the static block, a single DEFAULT_VIEWING set of color-appearance parameters
 * from GeometryUtil's white point, cat16 matrix and surroundLuminance(). The white point is taken
 * through the matrix and scaled by a clamped adaptation degree. It is then combined with a
 * luminance factor fl, compressed per channel and summed into aw; the constructor only stores the
 * ten values.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_VIEWING;
    public final float adaptingLuminance;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbFactors;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float[] whitePoint = GeometryUtil.whitePoint;
        float adaptLum = (float) (GeometryUtil.surroundLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = GeometryUtil.cat16;
        float xW = whitePoint[0];
        float[] row0 = matrix[0];
        float r0 = row0[0] * xW;
        float yW = whitePoint[1];
        float r1 = row0[1] * yW + r0;
        float zW = whitePoint[2];
        // rW, gW and bW are the dot products of the three matrix rows with the white point's three
        // components.
        float rW = row0[2] * zW + r1;
        float[] row1 = matrix[1];
        float g0 = row1[0] * xW;
        float g1 = row1[1] * yW + g0;
        float gW = row1[2] * zW + g1;
        float[] row2 = matrix[2];
        float b0 = xW * row2[0];
        float b1 = yW * row2[1] + b0;
        float bW = zW * row2[2] + b1;
        // degree of adaptation, clamped to [0, 1]
        float degree = (1.0f - (float) Math.exp((-adaptLum - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0f;
        } else if (degreeValue < 0.0) {
            degree = 0.0f;
        }
        // Blends 100 / rW with 1 by degree: with degree 0.8 and rW 95, 1.0526 × 0.8 + 0.2 ≈ 1.042.
        float rD = 100.0f / rW * degree + 1.0f - degree;
        float gD = 100.0f / gW * degree + 1.0f - degree;
        float bD = 100.0f / bW * degree + 1.0f - degree;
        float[] rgbD = {rD, gD, bD};
        float k = 1.0f / (5.0f * adaptLum + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // k falls toward 0 as adaptLum grows, which moves the weight of fl from the adaptLum term
        // to the cube-root term.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(adaptLum * 5.0) + k4 * adaptLum;
        float surroundLuminance = GeometryUtil.surroundLuminance() / whitePoint[1];
        double n = surroundLuminance;
        float sqrt = (float) Math.sqrt(n) + 1.48f;
        // With n = 0.2, pow ≈ 0.725 / 0.7248 ≈ 1.0003, and the z passed below is 1.48 + 0.447 ≈
        // 1.93.
        float pow = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = {(float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42), (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        float rF = rgbAFactors[0];
        float gF = rgbAFactors[1];
        float bF = rgbAFactors[2];
        float[] rgbA = {rF * 400.0f / (rF + 27.13f), gF * 400.0f / (gF + 27.13f), 400.0f * bF / (bF + 27.13f)};
        float rg = rgbA[0] * 2.0f + rgbA[1];
        float aw = (rgbA[2] * 0.05f + rg) * pow;
        // adaptingLuminance receives the ratio n, not adaptLum. nbb and ncb share pow, and rgbD is
        // stored as is, with its elements still writable.
        DEFAULT_VIEWING = new ViewingConditions(surroundLuminance, aw, pow, pow, 0.69f, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25), sqrt);
    }

    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        this.adaptingLuminance = f;
        this.aw = f2;
        this.nbb = f3;
        this.ncb = f4;
        this.c = f5;
        this.nc = f6;
        this.rgbFactors = fArr;
        this.fl = f7;
        this.flRoot = f8;
        this.z = f9;
    }
}
