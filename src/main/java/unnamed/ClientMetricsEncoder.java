/*
 * Registers a field key named clientMetrics at class load and offers one shared instance whose
 * encode rejects every object.
 */
package unnamed;

/** Encoder for client metrics; encoding always throws. */
public final class ClientMetricsEncoder implements ValueEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  static {
    FieldKey.of("clientMetrics");
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw BandUtils.notEncodable(obj);  }
}
