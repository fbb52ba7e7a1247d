/*
 * Captures a service, two peers, a timeout and a flag. Running it later, on any thread or
 * executor, calls bindPeers on that service with these values and null as the last argument.
 */
package unnamed;

public final class DeferredCall implements Runnable {
   public final Peer first;
   public final Peer second;
   public final long timeout;
   public final boolean forceFlag;
   public final RemoteService service;

   public DeferredCall(RemoteService session, Peer firstPeer, Peer secondPeer, long timeout, boolean forceFlag) {
      this.first = firstPeer;
      this.second = secondPeer;
      this.timeout = timeout;
      this.forceFlag = forceFlag;
      this.service = session;
   }

   @Override
   public final void run() {
      boolean forceFlag = this.forceFlag;
      this.service.bindPeers(this.first, this.second, this.timeout, forceFlag, null);
   }
}
