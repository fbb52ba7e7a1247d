/*
 * Receives a block of audio samples as doubles.
 */
package unnamed;

public interface AudioSampleConsumer {
    void consume(double[] samples);
}
