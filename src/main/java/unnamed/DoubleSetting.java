/*
 * A setting that holds a double. parseValue parses text with Double.parseDouble, and setValue
 * unboxes a Double into the field, so bad text or a null value throws.
 */
package unnamed;

public final class DoubleSetting extends SettingBase {
    /**
     * Volatile, so a value written by setValue on one thread is seen by getValue on another.
     */
    public volatile double value;

    @Override
    public final Object parseValue(String input) {
        return Double.parseDouble(input);
    }

    @Override
    public final Object castValue(Object obj) {
        return (Double) obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final void setValue(Object value) {
        this.value = (Double) value;
    }

    public DoubleSetting(String key, SettingRegistry registry) {
        super(key, registry);
    }
}
