/*
 * Single-method contract that turns a ServiceRequest into an ExecutableFuture.
 */
package unnamed;

public interface Resolver {
    ExecutableFuture resolve(ServiceRequest serviceRequest);
}
