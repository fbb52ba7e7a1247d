/*
 * Declares one method taking a delay in milliseconds and a g_2 continuation.
 */
package x2;

public interface z_2 {
    void e(long delayMillis, g_2 continuation);
}
