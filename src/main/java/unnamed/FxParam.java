package unnamed;

import java.util.Objects;

/**
 * Names one automatable curve of a sub-layer or clip: an effect's parameter (effect id and
 * parameter name, e.g. "bands.2.freqHz"), or one of the fixed curves: the volume curve, the pan
 * curve or a clip's gain curve.
 */
public final class FxParam {

    public static final FxParam VOLUME_CURVE = new FxParam(null, "volume");
    public static final FxParam PAN_CURVE = new FxParam(null, "pan");
    public static final FxParam CLIP_CURVE = new FxParam(null, "clip");

    public final String effectId;
    public final String paramName;

    private FxParam(String effectId, String paramName) {
        this.effectId = effectId;
        this.paramName = paramName;
    }

    public static FxParam of(String effectId, String paramName) {
        return new FxParam(effectId, paramName);
    }

    public boolean isEffectParam() {
        return effectId != null;
    }

    /** The stored form: "effectId/paramName", or the fixed curve's name. */
    public String key() {
        return effectId != null ? effectId + "/" + paramName : paramName;
    }

    /** The parameter of a stored key, or null for an unknown one. */
    public static FxParam parse(String key) {
        if (key == null) return null;
        int slash = key.indexOf('/');
        if (slash > 0) return of(key.substring(0, slash), key.substring(slash + 1));
        for (FxParam fixed : new FxParam[] {VOLUME_CURVE, PAN_CURVE, CLIP_CURVE}) {
            if (fixed.paramName.equals(key)) return fixed;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FxParam)) return false;
        FxParam p = (FxParam) o;
        return Objects.equals(effectId, p.effectId) && Objects.equals(paramName, p.paramName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(effectId, paramName);
    }
}
