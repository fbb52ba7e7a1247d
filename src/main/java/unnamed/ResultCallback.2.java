/*
 * Single callback receiving a CallOutcome and a cancel flag.
 */
package unnamed;

public interface ResultCallback {
    void onFailSafe(CallOutcome valid, boolean cancel);
}
