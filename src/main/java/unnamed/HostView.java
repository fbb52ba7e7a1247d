package unnamed;

/** The view that hosts a panel (TypedHolder kind 9). */
public interface HostView {
}
