/*
 * A message type with one shared default instance, created and registered with ProtoMessageBase
 * when the class loads. buildForMethod maps the method code through BandUtils.ordinalOf. Ordinal 2
 * gives schema info built from the default instance, 3 a new empty message and 4 a builder over
 * the default; anything else gives null.
 */
package unnamed;

public final class ProgressMessage extends ProtoMessageBase {
   private static final ProgressMessage DEFAULT_INSTANCE;
   private int presenceBits;
   private int typeCode;
   private int count;
   private long startValue;
   private long endValue;

   static{
      ProgressMessage instance = new ProgressMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefault(ProgressMessage.class, instance);
   }

   @Override
   public final Object buildForMethod(int method, ProtoMessageBase other){
      switch (BandUtils.ordinalOf(method)) {
         case 2:
            Object[] objects = new Object[]{"", "", ProgressEnum.VERIFIER, "", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProgressMessage();
         case 4:
            return new ProtoMessageBuilder(DEFAULT_INSTANCE);
         default:
            return null;
         }
      }
}
