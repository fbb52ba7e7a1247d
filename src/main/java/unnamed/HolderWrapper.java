/*
 * DraftProtoBuilder subclass that adds nothing and passes its message straight to the superclass.
 */
package unnamed;

public final class HolderWrapper extends DraftProtoBuilder {
   public HolderWrapper(GeneratedMessageBase message) {
      super(message);
   }
}
