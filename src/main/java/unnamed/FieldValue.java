package unnamed;

/** A nested message written as a group field (DelegatingListener.writeField). */
public interface FieldValue {
}
