/*
 * Protobuf-style message holding two strings and a presence bit field, with one default instance
 * registered when the class loads.
 */
package unnamed;

public final class TwoStringMessage extends GeneratedMessage {
   private static final TwoStringMessage DEFAULT_INSTANCE;
   private int bitField;
   private String first;
   private String second;

   static {
      TwoStringMessage instance = new TwoStringMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage.registerDefaultInstance(TwoStringMessage.class, instance);
   }

   public TwoStringMessage() {
      this.first = "";
      this.second = "";
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage arg) {
      Object result;
      // The method code is mapped through BandUtils.methodKind. Kinds 2, 3 and 4 return message
      // info over the default, a new instance and a ProtoAccessor. Every other kind yields null
      // instead of throwing.
      switch(BandUtils.methodKind(method)) {
      case 2:
         TwoStringMessage defaults = DEFAULT_INSTANCE;
         result = new RawMessageInfo2(defaults, "", new Object[]{"", "", ""});
         break;
      case 3:
         result = new TwoStringMessage();
         break;
      case 4:
         result = new ProtoAccessor(DEFAULT_INSTANCE);
         break;
      default:
         result = null;
      }

      return result;
   }
}
