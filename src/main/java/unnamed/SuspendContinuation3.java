/*
 * Continuation state for a suspending call on SuspendTarget. On resume, invokeSuspend stores the
 * result, sets the sign bit of bitField and calls the delegate again with this object.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl2 {
   public SuspendController controller;
   public final SuspendTarget delegate;
   public Object result;
   public int bitField;
   public SuspendTarget helper;

   public SuspendContinuation3(SuspendTarget delegate, ContinuationImpl2 completion) {
      super(completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.bitField |= Integer.MIN_VALUE;
      return this.delegate.invoke(this);
   }
}
