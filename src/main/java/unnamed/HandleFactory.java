/*
 * Single-method factory that builds a ResourceOpener for a given string key.
 */
package unnamed;

public interface HandleFactory {
    ResourceOpener create(String key);
}
