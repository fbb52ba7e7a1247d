/* Stand-in for uCrop's CubicEasing (com.yalantis:ucrop), which no registry serves here: the cubic ease-out curve. */
package com.yalantis.ucrop.util;

public final class CubicEasing {
    private CubicEasing() {
    }

    /** The value at time of a move from start to end that takes duration and slows towards its end. */
    public static float easeOut(float time, float start, float end, float duration) {
        float t = time / duration - 1.0f;
        return end * (t * t * t + 1.0f) + start;
    }
}
