package unnamed;

/** What a cutter minimap reports its touches to (a CallbackWrapper around the editor). */
public interface Updatable {
}
