/*
 * Immutable value that pairs a capture frame rate with a temporal layer count. Equality, hashing
 * and the text form are each built from both fields, so two configs match only when the rate and
 * the count both agree.
 */
package unnamed;

public final class FrameRateConfig implements ConfigValue {
  public final float captureFrameRate;
  public final int temporalLayerCount;

  public FrameRateConfig(float captureFrameRate, int temporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.temporalLayerCount = temporalLayerCount;
  }

  @Override
  public final boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    boolean same = true;
    if (that == null) {
      return false;
    }
    if (getClass() != that.getClass()) {
      return false;
    }
    FrameRateConfig other = (FrameRateConfig) that;
    if (captureFrameRate != other.captureFrameRate) {
      same = false;
    }
    // The non-short-circuit & still evaluates the count comparison after a rate mismatch, but the
    // method returns true only when both fields matched.
    if ((temporalLayerCount == other.temporalLayerCount) & same) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folding in 527 (17 times 31) before multiplying by 31 gives the usual two-field hash.
    return ((Float.hashCode(captureFrameRate) + 527) * 31) + temporalLayerCount;
  }

  @Override
  public final String toString() {
    // The two literal labels are 23 and 24 characters long, making 47, so the builder is sized to
    // the exact final length.
    StringBuilder builder = new StringBuilder(String.valueOf(captureFrameRate).length() + 47 + String.valueOf(temporalLayerCount).length());
    builder.append("smta: captureFrameRate=");
    builder.append(captureFrameRate);
    builder.append(", svcTemporalLayerCount=");
    builder.append(temporalLayerCount);
    return builder.toString();
  }
}
