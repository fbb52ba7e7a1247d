/*
 * Immutable wrapper around one ValueSource, set at construction.
 */
package unnamed;

public final class ValueHolder {
    public final ValueSource source;

    public ValueHolder(final ValueSource valueSource) {
        super();
        this.source = valueSource;
    }
}
