package unnamed;

import android.util.Log;

import java.util.Locale;

public abstract class NetworkLog {
   public static final boolean DEBUG = Log.isLoggable("Volley", 2);
   public static final String CLASS_NAME = NetworkLog.class.getName();

   public static void d(String format, Object... args) {
      if (DEBUG) {
         log(format, args);
      }
   }

   // The formatted message and the caller are computed but not emitted.
   public static void log(String format, Object... args) {
      String.format(Locale.US, format, args);
      final StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
      // Walk up the stack looking for the first caller outside of this class.
      for (int i = 2; i < trace.length; i++) {
         if (trace[i].getClassName().equals(CLASS_NAME)) {
            continue;
         }
         String callingClass = trace[i].getClassName();
         callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
         callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

         String caller = callingClass + "." + trace[i].getMethodName();
         break;
      }
      Thread.currentThread().getId();
   }
}
