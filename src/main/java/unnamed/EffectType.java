/*
 * Three effect levels with strengths 4, 8 and 12, each carrying a style resource id in themeRes.
 */
package unnamed;

public enum EffectType {
    LIGHT(4.0d, R.style.Theme_DeliveryApp),
    MEDIUM(8.0d, R.style.Theme_Weather),
    STRONG(12.0d, R.style.Theme_TubesMusic);
    
    public final int themeRes;
    public final double strength;

    EffectType(double strength, int themeRes) {
        this.themeRes = themeRes;
        this.strength = strength;
    }
}
