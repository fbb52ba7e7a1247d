/*
 * Protobuf-style message holding a count, two strings, a flags word and a one-of slot. It is
 * backed by one default instance registered when the class loads, and dispatchMethod answers the
 * runtime's numbered requests.
 */
package unnamed;

public final class MultiFieldMessage extends GeneratedMessage2 {
   private static final MultiFieldMessage DEFAULT_INSTANCE;
   private int count = 0;
   private String name = "";
   private String label = "";
   private int flags;
   private Object oneofValue;

   static {
      MultiFieldMessage instance = new MultiFieldMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage2.registerDefaultInstance(MultiFieldMessage.class, instance);
   }

   public MultiFieldMessage() {
   }

   @Override
   public final Object dispatchMethod(int methodToInvoke) {
      // Code 1 returns 1, code 3 message info over the default, code 4 a new instance, code 5 a
      // MultiFieldBuilder and code 6 the default; other codes throw.
      switch(methodToInvoke - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 1:
      default:
         throw null;
      case 2:
         MultiFieldMessage defaults = DEFAULT_INSTANCE;
         return new RawMessageInfo2(defaults, "", new Object[]{"", "", "", "", ""});
      case 3:
         return new MultiFieldMessage();
      case 4:
         return new MultiFieldBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
