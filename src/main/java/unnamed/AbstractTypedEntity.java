/*
 * Abstract base that hands null to the StubBase constructor and defines a zero type constant.
 */
package unnamed;

public abstract class AbstractTypedEntity extends StubBase implements Identifiable {
    public static final int TYPE_NONE = 0;

    protected AbstractTypedEntity() {
        super(null);
    }
}
