package reflect;

/**
 * A property reference; the readable and mutable property types build on it.
 */
public interface Property {
}
