/*
 * Functional interface that maps one long value to another long value.
 */
package unnamed;

public interface LongTransform {
	long transform(long value);
}
