/*
 * Continuation frame holding a ResumableTask's flags, result and value between suspensions.
 */
package unnamed;

public final class ResumeContinuation extends AbstractContinuation {
   public final ResumableTask owner;
   public int flags;
   public Object result;
   public Object value;
   public Delegate flow;

   public ResumeContinuation(ResumableTask owner, AbstractContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Stores the resumed value and sets the sign bit of flags before re-entering owner.run with
    * this same frame.
    */
   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.run(this);
   }
}
