/*
 * Runnable that, when run, forwards a stored code and argument to the owner's labelView through
 * EventSink.dispatch.
 */
package unnamed;

public final class DispatchTask5 implements Runnable {
   public final CodeEntryRow owner;
   public final byte code;
   public final Object argument;

   public DispatchTask5(CodeEntryRow codeActivity, int action, Object data) {
      this.owner = codeActivity;
      // The action is narrowed to a byte, so values outside -128..127 wrap; for example, 300
      // becomes 44.
      this.code = (byte)action;
      this.argument = data;
   }

   @Override
   public final void run() {
      ((EventSink)this.owner.labelView).dispatch(this.code, this.argument);
   }
}
