package unnamed;

/** Collects the three flags of a {@link ConfigFlags}; all start false. */
public final class ConfigFlagsBuilder {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;

    public final ConfigFlags build() {
        return new ConfigFlags(this);
    }
}
