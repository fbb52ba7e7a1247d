/*
 * A generated message type that registers one shared default instance when the class loads and
 * answers the runtime's reflective requests in dynamicMethod. The id is mapped through
 * BandUtils.ordinalOf: ordinal 2 yields a RawMessageInfo built on the default instance, 3 a new
 * empty instance, 4 a MessageBuilder seeded with the default, and anything else null.
 */
package unnamed;

public final class GeneratedMessageData extends GeneratedMessage {
  public static final int AAB_CERT_PRODUCTION_PRIVATE_KEY_ALIAS_FIELD_NUMBER = 1;
  public static final int AAB_CERT_PRODUCTION_KEYSTORE_ALIAS_FIELD_NUMBER = 2;
  public static final int AAB_CERT_PRODUCTION_KEYSTORE_PASSWORD_FIELD_NUMBER = 3;
  public static final int AAB_CERT_PRODUCTION_KEYSTORE_FILE_NAME_FIELD_NUMBER = 4;
  public static final int AAB_CERT_PRODUCTION_PRIVATE_KEY_FIELD_NUMBER = 5;
  public static final int APK_CERT_PRODUCTION_FILE_NAME_FIELD_NUMBER = 6;
  /**
   * Field initializers run in textual order before the static block, so this is non-null when it
   * is registered below.
   */
  private static final GeneratedMessageData DEFAULT_INSTANCE = new GeneratedMessageData();
  private int bitField0;
  private int value;
  private ConfigMessage2 firstField;
  private ConfigMessage2 secondField;
  private ConfigMessage2 thirdField;
  private int extraValue;
  /**
   * Starts as the shared empty list rather than a fresh allocation.
   */
  private MessageList items = ObjectArrayList.EMPTY_LIST;

  static {
    GeneratedMessage.registerDefaultInstance(GeneratedMessageData.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod (int id, GeneratedMessage param) {
    switch (BandUtils.ordinalOf(id)) {
    case 2: {
      // ConfigMessage2.class is the only non-string entry in the object table paired with the info
      // string.
      Object[] objs = {"", "", "", "", "", "", ConfigMessage2.class, ""};

        return new RawMessageInfo(DEFAULT_INSTANCE,"",objs);
    }
    case 3: {
      return new GeneratedMessageData();
    }
    case 4: {
      return new MessageBuilder(DEFAULT_INSTANCE);
    }
    default: {
      return null;
    }
    }
  }
}
