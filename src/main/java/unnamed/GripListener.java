package unnamed;

/** Receives a cutter marker grip's drags; the grips hand themselves to an AudioMarkerController. */
public interface GripListener {
}
