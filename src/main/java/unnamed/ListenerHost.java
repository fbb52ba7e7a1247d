/*
 * Keeps an ordered, duplicate-free list of ChangeListener objects and forwards host lifecycle
 * calls to them. attachTo stores a HostState and calls each listener's onAttach. dispatchEvent
 * passes an int event along with the stored state. detach calls onDetach and then clears the
 * state. Every call also carries the enabled flag fixed at construction, and count sets how many
 * listeners the loops visit.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListenerHost implements Attachable {
  public int count;
  public final boolean enabled;
  public HostState state;
  public final ArrayList listeners;

  public ListenerHost(boolean enabled) {
    this.enabled = enabled;
    this.listeners = new ArrayList(1);
  }

  @Override
  public final void addListener(ChangeListener changeListener) {
    changeListener.getClass();
    ArrayList listeners = this.listeners;
    if (!listeners.contains(changeListener)) {
      listeners.add(changeListener);
      this.count++;
    }
  }

  public final void dispatchAttach(HostState hostState) {
    for (int i = 0; i < this.count; i++) {
      ((ChangeListener) this.listeners.get(i)).getClass();
    }
  }

  public final void attachTo(HostState hostState) {
    this.state = hostState;
    for (int i = 0; i < this.count; i++) {
      ((ChangeListener) this.listeners.get(i)).onAttach(this, hostState, this.enabled);
    }
  }

  public final void dispatchEvent(int event) {
    HostState hostState = this.state;
    String tag = DebugTags.TAG;
    for (int i = 0; i < this.count; i++) {
      ((ChangeListener) this.listeners.get(i)).onEvent(hostState, this.enabled, event);
    }
  }

  public final void detach() {
    HostState hostState = this.state;
    String tag = DebugTags.TAG;
    for (int i = 0; i < this.count; i++) {
      ((ChangeListener) this.listeners.get(i)).onDetach(hostState, this.enabled);
    }
    this.state = null;
  }
}
