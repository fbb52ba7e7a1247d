/*
 * A mutable holder for one sensor reading: its values, extra values, type, timestamps and buffer
 * size.
 */
package unnamed;

public final class SensorSample {
    public long endTime;
    public int bufferSize;
    public float[] extraValues;
    public float[] values;
    public long timestampNanos;
    public byte sensorType;
    public long startTime;
}
