package unnamed;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class ResultCallback4 implements ConsentCallback {
   @Override
   public final void onEvent(OutputPrefix prefix) {
      int counter = MainActivity.counter;
   }
}
