/*
 * Holds one concurrent hash map per instance, created empty, which callers use directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
  public final ConcurrentHashMap cache = new ConcurrentHashMap<>();

  public ConcurrentRegistry(){}

}
