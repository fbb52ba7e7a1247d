package unnamed;

public final class HolderWrapper extends DraftProtoBuilder {
   public HolderWrapper(DraftProtoMessage message) {
      super(message);
   }
}
