/*
 * Serves as a Choreographer frame callback in one of two modes, chosen by the constructor. Mode 0
 * runs an EditorCallback on the next frame. Mode 1 uses the frame to schedule a ProfileInstallTask
 * on the main looper after a randomized delay.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class DelayedFrameTask implements Choreographer.FrameCallback {
   public final byte kind;
   public final Object payload;

   public DelayedFrameTask(EditorCallback task) {
      this.kind = 0;
      this.payload = task;
   }

   public DelayedFrameTask(ProfileInstallerInitializer initializer, Context context) {
      this.kind = 1;
      this.payload = context;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      switch(this.kind) {
      case 0:
         ((EditorCallback)this.payload).run();
         break;
      default:
         Context context = (Context)this.payload;
         Handler handler;
         // From API 28 an async handler is used, so its messages are not held back by
         // synchronization barriers on the main looper.
         if(Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(Looper.getMainLooper());
         } else {
            handler = new Handler(Looper.getMainLooper());
         }

         // nextInt(1000) yields 0 to 999, so the install task runs 5000 to 5999 ms after this
         // frame.
         int delayMs = new Random().nextInt(Math.max(1000, 1));
         long totalDelayMs = (long)(delayMs + 5000);
         handler.postDelayed(new ProfileInstallTask(context, (byte)1), totalDelayMs);
      }

   }
}
