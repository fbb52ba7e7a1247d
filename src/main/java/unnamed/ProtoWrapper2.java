/*
 * Builder subtype that hands its message straight to `DraftProtoBuilder`.
 */
package unnamed;

public final class ProtoWrapper2 extends DraftProtoBuilder {
   public ProtoWrapper2(GeneratedMessage message) {
      super(message);
   }
}
