/*
 * Mutable record bundling a symbol, a state index and five related references.
 */
package unnamed;

public final class ScanToken {

   public char symbol;

   public Region region;

   public TrackLane lane;

   public AudioClip clip;

   public SegmentRef segment;

   public int stateIndex;

   public Marker marker;
}
