/*
 * Base continuation for coroutines that may only run with the empty context. The constructor
 * rejects a completion that has any other context, and accepts a null completion. getContext
 * always reports the empty context.
 */
package app.coroutine2;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyContext;

public abstract class RestrictedCoroutine extends BaseContinuation {

   public RestrictedCoroutine(Continuation completion) {
      super(completion);
      if (completion != null) {
         if (completion.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
         }
      }
   }

   @Override
   public CoroutineContext getContext() {
      return EmptyContext.INSTANCE;
   }
}
