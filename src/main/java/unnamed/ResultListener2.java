/*
 * Two callbacks: onError takes a ServiceRequest and onResult takes a ServiceError.
 */
package unnamed;

public interface ResultListener2 {
    void onError(ServiceRequest request);

    void onResult(ServiceError error);
}
