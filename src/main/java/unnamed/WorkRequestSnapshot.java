/*
 * A mutable holder of work request fields, with an empty constructor and a copy constructor.
 */
package unnamed;

public final class WorkRequestSnapshot {
   public long intervalMillis;
   public long flexMillis;
   public long lastEnqueueTime;
   public Renderer constraints;
   public int runAttemptCount;
   public int state;
   public long backoffDelay;
   public DataHolder input;
   public int retryCount;

   public int maxRetries;

   public DataHolder output;
   public boolean periodic;

   public WorkInput[] inputs;

   public boolean expedited;

   public WorkRequestSnapshot() {
   }

   /**
    * Copies all fourteen fields one by one. constraints, input, output and the inputs array are
    * references, so the copy shares those objects with the source. A null argument throws
    * NullPointerException on the first read.
    */
   public WorkRequestSnapshot(WorkRequestSnapshot request) {
      super();
      this.retryCount = request.retryCount;
      this.runAttemptCount = request.runAttemptCount;
      this.intervalMillis = request.intervalMillis;
      this.flexMillis = request.flexMillis;
      this.backoffDelay = request.backoffDelay;
      this.lastEnqueueTime = request.lastEnqueueTime;
      this.constraints = request.constraints;
      this.expedited = request.expedited;
      this.inputs = request.inputs;
      this.state = request.state;
      this.input = request.input;
      this.output = request.output;
      this.periodic = request.periodic;
      this.maxRetries = request.maxRetries;
  }


}
