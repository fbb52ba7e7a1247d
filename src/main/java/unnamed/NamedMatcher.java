package unnamed;

/** A character matcher that carries its description, shown by toString. */
public abstract class NamedMatcher {
    public final String description;

    public NamedMatcher(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
