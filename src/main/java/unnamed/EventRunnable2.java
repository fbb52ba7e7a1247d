/*
 * Logs one analytics event on behalf of an EventOwner. The constructor that is used fixes a type
 * code: 0 for the String form, 2 for the single long, 3 for the int form, or the byte passed in.
 * run maps that code to an event id and a payload, reaches the Analytics object through the
 * owner's Target session, and logs under that object's current session id.
 */
package unnamed;

public final class EventRunnable2 implements Runnable {
  public final EventOwner owner;
  public final byte type;

  /**
   * The byte selects the branch in run directly; values outside 0–7 fall to the default branch,
   * which logs event 1007.
   */
  public EventRunnable2(EventOwner owner, Object obj, byte arg) {
    this.type = arg;
    this.owner = owner;
  }

  public EventRunnable2(EventOwner owner, long arg) {
    this.type = 2;
    this.owner = owner;
  }

  public EventRunnable2(EventOwner owner, String arg, long a, long b) {
    this.type = 0;
    this.owner = owner;
  }

  public EventRunnable2(EventOwner owner, int arg, long a, long b) {
    this.type = 3;
    this.owner = owner;
  }
  
  public void run() {
    // Codes 1, 4, 5, 6 and 7 can only come from the byte constructor. Every branch casts
    // owner.target to Target, so run throws ClassCastException if the owner holds any other type.
    switch (type) {
      case 0:
        final String tag = EventTags.TAG;
        Target target = (Target) owner.target;
        final Analytics analytics = target.session.analytics;
        analytics.logEvent(analytics.sessionId(), 1008, new PayloadA((byte) 22));
        return;
      case 1:
        final String tag2 = EventTags.TAG;
        Target target3 = (Target) owner.target;
        final Analytics analytics3 = target3.session.analytics;
        analytics3.logEvent(analytics3.sessionId(), 1032, new PayloadB((byte) 11));
        return;
      case 2:
        final String tag5 = EventTags.TAG;
        Target target2 = (Target) owner.target;
        final Analytics analytics2 = target2.session.analytics;
        analytics2.logEvent(analytics2.sessionId(), 1010, new PayloadB((byte) 22));
        return;
      case 3:
        final String tag6 = EventTags.TAG;
        Target target4 = (Target) owner.target;
        final Analytics analytics4 = target4.session.analytics;
        analytics4.logEvent(analytics4.sessionId(), 1011, new PayloadA((byte) 23));
        return;
      case 4:
        final String tag3 = EventTags.TAG;
        Target target5 = (Target) owner.target;
        final Analytics analytics5 = target5.session.analytics;
        analytics5.logEvent(analytics5.sessionId(), 1012, new PayloadC((byte) 23));
        return;
      case 5:
        final String tag4 = EventTags.TAG;
        Target target6 = (Target) owner.target;
        final Analytics analytics6 = target6.session.analytics;
        analytics6.logEvent(analytics6.sessionId(), 1014, new PayloadB((byte) 10));
        return;
      case 6:
        final String tag7 = EventTags.TAG;
        Target target7 = (Target) owner.target;
        final Analytics analytics7 = target7.session.analytics;
        analytics7.logEvent(analytics7.sessionId(), 1029, new PayloadA((byte) 11));
        return;
      case 7:
        final String tag8 = EventTags.TAG;
        Target target8 = (Target) owner.target;
        final Analytics analytics8 = target8.session.analytics;
        analytics8.logEvent(analytics8.sessionId(), 1031, new PayloadC((byte) 11));
        return;
      default:
        final String tag9 = EventTags.TAG;
        Target target9 = (Target) owner.target;
        final Analytics analytics9 = target9.session.analytics;
        analytics9.logEvent(analytics9.sessionId(), 1007, new PayloadC((byte) 19));
        return;
    }
  }
}
