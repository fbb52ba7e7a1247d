/*
 * The de-esser's three strengths (largest reduction 4, 8 and 12 dB), each carrying the string
 * resource of its chip label in themeRes.
 */
package unnamed;

public enum EffectType {
    LIGHT(4.0d, R.string.deesser_strength_light),
    MEDIUM(8.0d, R.string.deesser_strength_medium),
    STRONG(12.0d, R.string.deesser_strength_strong);
    
    public final int themeRes;
    public final double strength;

    EffectType(double strength, int themeRes) {
        this.themeRes = themeRes;
        this.strength = strength;
    }
}
