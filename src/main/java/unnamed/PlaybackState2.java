/*
 * Builds a snapshot of playback state from a PlayerState and picks one kind code by priority.
 */
package unnamed;

/**
 * Playback state snapshot: a kind code plus two sizes that are only set for kind 1.
 */
public final class PlaybackState2 {
   public final byte kind;
   public final int width;
   public final int height;

   public PlaybackState2(int kind, int sourceWidth, int sourceHeight) {
      super();
      this.kind = (byte) kind;
      this.width = sourceWidth;
      this.height = sourceHeight;
   }

   public final boolean getIsStopped() {
      return this.kind == 3;
   }

   /**
    * The checks are ordered. stopped gives 3 even if failed or finished is also set, failed gives
    * 2, finished gives 0, and only the remaining case gives 1 with the state's width and height.
    */
   public static PlaybackState2 of(PlayerState state) {
      if(state.stopped) {
          return new PlaybackState2(3, 0, 0);
      } else if (state.failed) {
         return new PlaybackState2(2, 0, 0);
      } else {
         return state.finished ? new PlaybackState2(0, 0, 0) : new PlaybackState2(1, state.width, state.height);
      }
   }
}
