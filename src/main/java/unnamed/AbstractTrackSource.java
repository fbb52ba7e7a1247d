/*
 * Declares a base type whose subclasses each supply their own KeyAlgorithm on request.
 */
package unnamed;

public abstract class AbstractTrackSource extends Assertions {
   public abstract KeyAlgorithm getKeyAlgorithm();
}
