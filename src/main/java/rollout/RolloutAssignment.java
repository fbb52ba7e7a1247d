/*
 * Immutable value describing one rollout assignment: rollout and variant ids, a parameter key and
 * value, and a template version. Equality compares all five fields, the hash mixes them in a fixed
 * order, and toString renders them as labelled fields.
 */
package rollout;

public final class RolloutAssignment extends RolloutBase {
    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof RolloutBase) {
                RolloutAssignment other = (RolloutAssignment)((RolloutBase)obj);
                if (this.rolloutId.equals(other.rolloutId) && this.variantId.equals(other.variantId) && this.parameterKey.equals(other.parameterKey) && this.parameterValue.equals(other.parameterValue) && this.templateVersion == other.templateVersion) {
                    return true;
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        long version = this.templateVersion;
        // Each step XORs the running value with the next field's hash and multiplies by 1000003,
        // and int overflow wraps silently. The long version is folded to an int by XORing its high
        // and low halves, so a version of 1L << 32 contributes 1.
        return (((((this.rolloutId.hashCode() ^ 1000003) * 1000003 ^ this.variantId.hashCode()) * 1000003 ^ this.parameterKey.hashCode()) * 1000003 ^ this.parameterValue.hashCode()) * 1000003 ^ (int)(version ^ version >>> 32));
    }

    public final String toString() {
        String rolloutId = this.rolloutId;
        String variantId = this.variantId;
        String parameterKey = this.parameterKey;
        String parameterValue = this.parameterValue;
        long templateVersion = this.templateVersion;
        // Capacity is the four string lengths plus 150, which leaves room for the fixed labels and
        // the version's digits, so the builder normally avoids resizing.
        StringBuilder builder = new StringBuilder(rolloutId.length() + 150 + variantId.length() + parameterKey.length() + parameterValue.length());
        builder.append("RolloutAssignment{rolloutId=");
        builder.append(rolloutId);
        builder.append(", variantId=");
        builder.append(variantId);
        builder.append(", parameterKey=");
        builder.append(parameterKey);
        builder.append(", parameterValue=");
        builder.append(parameterValue);
        builder.append(", templateVersion=");
        builder.append(templateVersion);
        builder.append("}");
        return builder.toString();
    }
}
