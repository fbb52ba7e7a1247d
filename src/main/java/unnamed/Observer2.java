package unnamed;

/** Marks the callbacks that observe a task or a session. */
public interface Observer2 {
}
