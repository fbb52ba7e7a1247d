/*
 * Builds shared AEAD key-management objects once, at class load. The first is a primitive factory
 * for ResultHolder keys and AeadPrimitive, using the shared pool config. The payload message type
 * is registered next, then a typed key manager is built for the AES-EAX key type URL.
 */
package unnamed;

public abstract class TinkConfig {

  public static final PrimitiveFactory AEAD_KEY_MANAGER;

  public static final TypedKeyManager AES_EAX_KEY_TEMPLATE;

  public static final Registry REGISTRY;

  static {
	  Class<ResultHolder> keyClass = ResultHolder.class;
	  Class<AeadPrimitive> primitiveClass = AeadPrimitive.class;
	  PoolConfig factory = PoolConfig.SHARED;
	  AEAD_KEY_MANAGER = new PrimitiveFactory(keyClass, primitiveClass, factory);
	  // Reading the field initializes the message class.
	  int defaultNumber = ProtoPayload2.DEFAULT_NUMBER;
	  MessageTypes.ensureRegistered(ProtoPayload2.class);
	  AES_EAX_KEY_TEMPLATE = new TypedKeyManager(3, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
	  REGISTRY = Registry.DEFAULT;
  }
}
