package unnamed;

public final class SourceWrapper extends SourceBase {
   public final SourceHandle source;

   public SourceWrapper(SourceHandle source) {
      this.source = source;
   }
}
