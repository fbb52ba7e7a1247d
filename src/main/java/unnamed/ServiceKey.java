package unnamed;

/** The key a dependency is declared and looked up under: the class it is served as. */
public final class ServiceKey {
    /** The annotation that tells apart several dependencies of one type; null for none. */
    public final Class qualifier;
    public final Class type;

    public ServiceKey(Class type) {
        this.qualifier = null;
        this.type = type;
    }

    public ServiceKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static ServiceKey of(Class type) {
        return new ServiceKey(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ServiceKey && type.equals(((ServiceKey) other).type)
                && java.util.Objects.equals(qualifier, ((ServiceKey) other).qualifier);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + java.util.Objects.hashCode(qualifier);
    }

    @Override
    public String toString() {
        return qualifier == null ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
