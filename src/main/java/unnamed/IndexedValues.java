/*
 * Holds an int values array with its Segment sizes, plus a fallback array and its Segment stops,
 * all assigned once by the constructor.
 */
package unnamed;

public final class IndexedValues {
  public final int[] values;
  public final Segment[] sizes;
  public final int[] fallback;
  public final Segment fallbackStops;

  public IndexedValues(
      int[] values, Segment[] sizes, int[] fallback, int[][][] indices, Segment fallbackStops) {
    this.values = values;
    this.sizes = sizes;
    this.fallback = fallback;
    this.fallbackStops = fallbackStops;
  }
}
