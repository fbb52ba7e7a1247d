package unnamed;

/** A named setting of a registry; subclasses parse, cast and hold its value. */
public abstract class SettingBase {
    public final String key;
    public final SettingRegistry registry;

    protected SettingBase(String key, SettingRegistry registry) {
        this.key = key;
        this.registry = registry;
    }

    public abstract Object parseValue(String input);

    public abstract Object castValue(Object value);

    public abstract Object getValue();

    public abstract void setValue(Object value);
}
