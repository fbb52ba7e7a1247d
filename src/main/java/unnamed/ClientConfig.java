/*
 * A generated-style message class that holds client configuration fields and tracks which ones
 * were set in a presence bit field. One shared default instance is created and registered with
 * MessageBase when the class loads. dynamicMethod answers the runtime's requests for a schema, a
 * fresh instance or a builder. Its getters fall back to default instances instead of returning
 * null.
 */
package unnamed;

public final class ClientConfig extends MessageBase {
   /**
    * Presence bits: setSequence sets bit 1 and setNestedConfig sets bit 8.
    */
   private int bitField;
   private int sequence;
   private TimeoutConfig timeoutConfig;
   private NestedConfig nestedConfig;
   private int timeoutMillis = 1000;
   private GeneratedMessageData messageData;
   private RetryConfig retryConfig;
   private PollConfig pollConfig;
   private ItemList itemList;
   private LabelConfig labelConfig;
   private MessageList emptyList;
   private MessageList listCopy;
   public static final int FIELD_NUMBER_7 = 7;
   public static final int FIELD_NUMBER_8 = 8;
   public static final int FIELD_NUMBER_9 = 9;
   public static final int FIELD_NUMBER_10 = 10;
   public static final int FIELD_NUMBER_11 = 11;
   public static final int FIELD_NUMBER_12 = 12;
   public static final int FIELD_NUMBER_13 = 13;
   public static final int FIELD_NUMBER_14 = 14;
   public static final int FIELD_NUMBER_15 = 15;
   public static final int FIELD_NUMBER_16 = 16;
   public static final int FIELD_NUMBER_17 = 17;
   /**
    * Static initializers run in textual order, so this instance exists before the static block
    * below registers it.
    */
   private static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();

   public ClientConfig() {
      // Both list fields start out pointing at the same shared empty list.
      this.emptyList = MessageArrayList.EMPTY_LIST;
      this.listCopy = this.emptyList;
   }

   static {
      MessageBase.registerDefaultInstance(ClientConfig.class, DEFAULT_INSTANCE);
   }

   public static ClientConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setNestedConfig(NestedConfig config) {
      this.nestedConfig = config;
      this.bitField |= 8;
   }

   /**
    * Never returns null: an unset field yields NestedConfig's default instance.
    */
   public final NestedConfig getNestedConfig() {
      NestedConfig config = this.nestedConfig;
      if (config == null) {
         config = NestedConfig.getDefaultInstance();
      }

      return config;
   }

   @Override
   public final Object dynamicMethod(int method, MessageBase message) {
      // Selector 2 builds the schema description, 3 a new empty message and 4 a builder seeded
      // from the default instance. Any other selector returns null.
      switch(BitUtils.toMethodIndex(method)) {
      case 2:
         // The object array passes the format and mode verifiers and the ItemMessage and
         // TimingMessage classes that the schema refers to.
         Object[] objects = new Object[]{"", "", FieldDescriptors.FORMAT_VERIFIER, "", FieldDescriptors.MODE_VERIFIER, "", "", "", ItemMessage.class, "", "", "", "", "", "", TimingMessage.class};
         return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ClientConfig();
      case 4:
         return new ClientConfigBuilder(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   public final void setSequence(AdFormat format) {
      // Only the enum's numeric value is stored, not the enum itself.
      this.sequence = format.number;
      this.bitField |= 1;
   }

}
