/*
 * One-method interface: each call to get produces a value.
 */
package functional;

public interface Supplier<T> {
    T get();
}
