/*
 * Callback that receives a start time and an end time together, both as strings.
 */
package unnamed;

public interface PairListener {
    void onPair(String startTime, String endTime);
}
