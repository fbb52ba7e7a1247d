/*
 * Captures the arguments of one event call so that the logging can happen later, wherever this
 * Runnable is executed. run() passes every captured value, in the same order, to
 * EventLogger.logEventInternal.
 */
package unnamed;

import android.os.Bundle;

public final class EventRunnable implements Runnable {
   public final EventLogger eventLogger;
   public final String tag;
   public final String value;
   public final long timestamp;
   public final long duration;
   public final Bundle params;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final boolean thirdFlag;

   /**
    * The Bundle reference is stored as given, so changes the caller makes to params before run()
    * show up in the logged event.
    */
   public EventRunnable(EventLogger eventLogger, String tag, String value, long timestamp, long duration, Bundle params, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
      this.tag = tag;
      this.value = value;
      this.timestamp = timestamp;
      this.duration = duration;
      this.params = params;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.thirdFlag = thirdFlag;
      this.eventLogger = eventLogger;
   }

   @Override
   public final void run() {
      this.eventLogger.logEventInternal(this.tag, this.value, this.timestamp, this.duration, this.params, this.firstFlag, this.secondFlag, this.thirdFlag);
   }
}
