/*
 * Class loading binds the key class to the AEAD primitive through the factory instance, registers
 * the key proto class, and builds a legacy key handler for the key's type URL.
 */
package unnamed;

public abstract class ChaCha20Poly1305KeyTypes {

  public final static PrimitiveBinding keyTypeRegistration;
  public final static LegacyKeyHandler chaCha20Poly1305KeyTemplate;
  static {
    keyTypeRegistration = new PrimitiveBinding(ChaChaKey.class, AeadPrimitive.class, ChaChaAeadFactory.INSTANCE);

    int fieldNumber = ChaChaKeyProto.fieldNumber;
    ProtoRegistry.register(ChaChaKeyProto.class);
    chaCha20Poly1305KeyTemplate =
            new LegacyKeyHandler(3, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
  }
}
