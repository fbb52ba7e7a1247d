/*
 * Stores the resumed value, sets the top bit of label, and re-enters owner.process with this
 * continuation.
 */
package unnamed;

public final class ContinuationWrapper2 extends AbstractContinuation {
 public final History owner;
 public Object result;
 public History scope;
 public int label;

 public ContinuationWrapper2(History coroutineContext, AbstractContinuation continuation) {
  super(continuation);
  this.owner = coroutineContext;
 }

 @Override
 public final Object invokeSuspend(Object obj) {
  result = obj;
  label |= Integer.MIN_VALUE;
  return owner.process(this);
 }

}
