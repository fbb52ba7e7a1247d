/*
 * Callback that receives a NativeAdData result.
 */
package unnamed;

public interface ResultCallback12 {
    void onResult(NativeAdData nativeAdData);
}
