package app.base;

/**
 * A small helper whose kind says which part it plays: 1 and 2 the runtime's uptime and wall
 * clocks, 4 the subscription part of billing flow params, 8 the billing logger's transformer.
 */
public final class TypedHandler {
    public final int kind;

    public TypedHandler(int kind) {
        this.kind = kind;
    }
}
