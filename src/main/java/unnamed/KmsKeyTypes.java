/*
 * Static registration data for the Tink KMS AEAD key type. It binds KmsAeadKey to KmsAeadPrimitive
 * through KmsAeadFactory, builds a key type entry for its type URL, and selects the standard key
 * format.
 */
package unnamed;

public abstract class KmsKeyTypes {
    public static final PrimitiveBinding primitiveRegistry;
    public static final KeyTypeEntry kmsAeadKeyTemplate;
    public static final KeyFormat keyTemplateFormat;

    static {
        primitiveRegistry = new PrimitiveBinding(KmsAeadKey.class, KmsAeadPrimitive.class, KmsAeadFactory.INSTANCE);
        int fieldNumber = KmsAeadKeyProto.FIELD_NUMBER;
        // ensureLoaded runs before the KeyTypeEntry is built.
        ProtoClasses.ensureLoaded(KmsAeadKeyProto.class);
        kmsAeadKeyTemplate = new KeyTypeEntry(6, KmsAeadPrimitive.class, "type.googleapis.com/google.crypto.tink.KmsAeadKey");
        keyTemplateFormat = KeyFormat.STANDARD;
    }
}
