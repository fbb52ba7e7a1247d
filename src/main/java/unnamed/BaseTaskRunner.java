/*
 * Abstract TaskRunner base that exposes a DEFAULT_FLAGS constant, set to 0 in a static block.
 */
package unnamed;

public abstract class BaseTaskRunner extends TaskRunner {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
   }
}
