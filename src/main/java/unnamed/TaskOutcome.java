/*
 * Three outcome constants; their ordinals follow declaration order, from MADE 0 to CANCELLED 2.
 */
package unnamed;

public enum TaskOutcome {
    MADE,
    FAILED,
    CANCELLED
}
