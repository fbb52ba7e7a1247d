/*
 * Releases a lock at most once, guarded by a private monitor object. The first call to release
 * marks the instance released and schedules two step pairs. Later calls only log and return.
 */
package unnamed;

public final class LockRelease extends AnimatorBase {
   public final LockOwner owner;
   public boolean released;
   public final Object lock;

   public LockRelease(LockOwner owner2) {
      super((byte)8);
      this.lock = new Object();
      this.owner = owner2;
   }

   public final void release() {
      Logger2.log("release: Trying to acquire lock");
      synchronized(this.lock) {
         Logger2.log("release: Lock acquired");
         // This early return leaves the synchronized block, so the final "released" log line is
         // skipped on repeat calls.
         if (this.released) {
            Logger2.log("release: Lock already released");
            return;
         }

         this.released = true;
         this.schedule(new ReleaseStep((byte)13), new ReleaseFlag((byte)22));
         this.schedule(new AppRepository(this), new EditorHost2(this));
      }

      Logger2.log("release: Lock released");
   }
}
