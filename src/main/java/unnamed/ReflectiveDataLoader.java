/*
 * Fills fields of a SignalMessage that is being built, by calling a reflectively found method and
 * copying the array it returns. From the mode, the constructors pick which lookup key the base
 * ReflectiveTask gets from the ExecutorHolder. loadData then reads the result in the layout that
 * mode expects: four ints and two nullable booleans, two longs, or two strings. Each write happens
 * under the builder's monitor and after ensureMutable, so other code that also locks the builder
 * can't interleave with it.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveDataLoader extends ReflectiveTask {
   public final byte mode;
   public final Object context;

   public ReflectiveDataLoader(ParamSetter builder, LoaderConfig config, Context context, ExecutorHolder holder, byte mode) {
      // Mode 1 selects lookup 119 and mode 0 selects 115. The settings-based constructor below
      // always uses 116 with mode 2, which is the layout loadData's default branch expects.
      super("", "", builder, config, holder.lookup(mode == 1 ? 119 : 115));
      this.mode = mode;
      this.context = context;
   }

   public ReflectiveDataLoader(ParamSetter builder, LoaderConfig config, SettingsSource context, ExecutorHolder holder) {
      super("", "", builder, config, holder.lookup(116));
      this.mode = 2;
      this.context = context;
   }

   @Override
   public final void loadData(Method method, ParamSetter builder) throws IllegalAccessException, InvocationTargetException {
      byte mode = this.mode;
      int falseState = 1;
      switch(mode) {
         case 0: {
            // The result needs at least six elements, or the index reads below throw
            // ArrayIndexOutOfBoundsException.
            Object[] values = (Object[])method.invoke("", (Context)this.context);
            // This throws NullPointerException if the call returned null, before any field is
            // written.
            values.getClass();
            synchronized(builder) {
               // Each Integer is widened to long; for example, Integer 42 becomes 42L. A null
               // element throws during unboxing and leaves the fields set before it in place.
               long first = (long)((Integer)values[0]).intValue();
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setFirstMetric(first);
               long second = (long)((Integer)values[1]).intValue();
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setSecondMetric(second);
               long third = (long)((Integer)values[2]).intValue();
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setThirdMetric(third);
               long fourth = (long)((Integer)values[3]).intValue();
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setFourthMetric(fourth);
               Boolean firstFlag = (Boolean)values[4];
               // A missing flag becomes state 3, true becomes 2 and false becomes 1. The second
               // flag gets the same mapping through setIntValue.
               if (firstFlag == null) {
                  builder.ensureMutable();
                  ((SignalMessage)builder.instance).setFlagState(3);
               } else {
                  int state = firstFlag.booleanValue() ? 2 : 1;
                  builder.ensureMutable();
                  ((SignalMessage)builder.instance).setFlagState(state);
               }

               Boolean secondFlag = (Boolean)values[5];
               if (secondFlag == null) {
                  builder.setIntValue(3);
               } else {
                  builder.setIntValue(secondFlag.booleanValue() ? 2 : falseState);
               }
            }
            return;
         }
         case 1: {
            Object[] values = (Object[])method.invoke("", (Context)this.context);
            values.getClass();
            synchronized(builder) {
               // Elements must be Long objects; a null one throws during unboxing.
               long firstValue = (Long)values[0];
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setPrimaryLong(firstValue);
               long secondValue = (Long)values[1];
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setSecondaryLong(secondValue);
            }
            return;
         }
         default: {
            // This mode stores a SettingsSource, so the method gets that source's Context rather
            // than the stored object itself.
            Object[] values = (Object[])method.invoke("", ((SettingsSource)this.context).getContext());
            values.getClass();
            synchronized(builder) {
               String firstText = (String)values[0];
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setPrimaryString(firstText);
               String secondText = (String)values[1];
               builder.ensureMutable();
               ((SignalMessage)builder.instance).setSecondaryString(secondText);
            }
            return;
         }
      }
   }
}
