/*
 * Base class for a flow that carries a coroutine context, a buffer capacity and an overflow
 * policy. `collect` wraps the collector in a `FlowCollectTask` and runs it through
 * `ViewAccessibility.run`. `fuse` merges requested settings with the stored ones and returns this
 * same instance when nothing changes, otherwise a subclass copy built by `create`. `toString`
 * lists only settings that differ from the defaults.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChannelFlow implements Flow {
   public final CoroutineContext context;
   public final int capacity;
   public final OverflowPolicy onBufferOverflow;

   public abstract Object collectTo(ProducerScope scope, Continuation continuation);

   public abstract ChannelFlow create(CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow);

   public ChannelFlow(CoroutineContext baseContext, int capacity, OverflowPolicy onBufferOverflow) {
      this.context = baseContext;
      this.capacity = capacity;
      this.onBufferOverflow = onBufferOverflow;
   }

   @Override
   public Object collect(Collector collector, Continuation continuation) {
      FlowCollectTask task = new FlowCollectTask(collector, this, null, (byte) 0);
      Object result = ViewAccessibility.run(task, continuation);
      // The suspension marker is passed up unchanged so the caller suspends too. Any other result
      // means collection finished, and `Unit` is returned.
      return result == Suspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final DataHolder fuse(CoroutineContext context, int newCapacity, OverflowPolicy newOnBufferOverflow) {
      // The requested context is combined with this flow's own context through `plus` before the
      // comparison below.
      CoroutineContext newContext = context.plus(this.context);
      int newCapacity2 = newCapacity;
      OverflowPolicy newOverflow2 = newOnBufferOverflow;
      // Only a SUSPEND request merges capacities and keeps this flow's own policy. Any other
      // policy replaces both the capacity and the policy with the requested values.
      if (newOnBufferOverflow == OverflowPolicy.SUSPEND) {
         int capacity2 = this.capacity;
         // -3 means "no preference" and -2 means "default buffer"; otherwise the capacities add up
         if (capacity2 != -3) {
            if (newCapacity == -3) {
               newCapacity2 = capacity2;
            } else if (capacity2 != -2) {
               if (newCapacity == -2) {
                  newCapacity2 = capacity2;
               } else {
                  // Two concrete capacities add up; for example 64 and 32 give 96. A sum past
                  // `Integer.MAX_VALUE` wraps negative, so it is clamped back to
                  // `Integer.MAX_VALUE`.
                  newCapacity2 = capacity2 + newCapacity;
                  if (newCapacity2 < 0) {
                     newCapacity2 = Integer.MAX_VALUE;
                  }
               }
            }
         }

         newOverflow2 = this.onBufferOverflow;
      }

      DataHolder fused;
      // If the merged context, capacity and policy all equal the current ones, the same instance
      // is returned and no new flow is created.
      if (Checks.sameValue(newContext, this.context) && newCapacity2 == this.capacity && newOverflow2 == this.onBufferOverflow) {
         fused = this;
      } else {
         fused = this.create(newContext, newCapacity2, newOverflow2);
      }

      return fused;
   }

   @Override
   public String toString() {
      ArrayList result = new ArrayList(4);
      CoroutineContext context = this.context;
      if (context != EmptyCoroutineContext.INSTANCE) {
         StringBuilder entry = new StringBuilder("context=");
         entry.append(context);
         result.add(entry.toString());
      }

      int capacity = this.capacity;
      // The "no preference" capacity and the SUSPEND policy are left out. For example, a default
      // context with capacity 10 prints as "ClassName[capacity=10]".
      if (capacity != -3) {
         result.add("capacity=" + capacity);
      }

      OverflowPolicy overflow = this.onBufferOverflow;
      if (overflow != OverflowPolicy.SUSPEND) {
         result.add("onBufferOverflow=" + overflow);
      }

      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getSimpleName());
      builder.append('[');
      builder.append(CollectionsKt.joinToString(result, ", ", null, null, null, 62));
      builder.append(']');
      return builder.toString();
   }
}
