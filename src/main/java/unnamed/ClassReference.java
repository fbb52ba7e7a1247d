package unnamed;

public final class ClassReference implements ReflectionKey {
    public final Class type;

    public ClassReference(Class jClass) {
        this.type = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && this.type.equals(((ClassReference) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type + " (Kotlin reflection is not available)";
    }
}
