/*
 * Callback that receives an AppException when an operation reports its result.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(AppException exception);
}
