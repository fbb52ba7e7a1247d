package unnamed;

/** Hands out a value on request (a lazily made singleton, an executor). */
public interface Supplier2 {
    Object get();
}
