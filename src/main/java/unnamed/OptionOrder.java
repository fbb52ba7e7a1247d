package unnamed;

import java.util.Comparator;

/**
 * Orders a setting's candidate values nearest to the value it had first, so conflict repair tries
 * the smallest change: numbers and options by distance of their values, enum constants by
 * distance of their positions. Values that cannot be compared keep their order.
 */
public final class OptionOrder implements Comparator<Object> {
    public final AudioExportSheet sheet;
    public final Object retained;
    public final ViewHolder setting;

    public OptionOrder(AudioExportSheet sheet, Object retained, ViewHolder setting) {
        this.sheet = sheet;
        this.retained = retained;
        this.setting = setting;
    }

    private double distance(Object value) {
        if (retained == null || value == null) {
            return 0.0;
        }
        if (value instanceof Number && retained instanceof Number) {
            return Math.abs(((Number) value).doubleValue() - ((Number) retained).doubleValue());
        }
        if (value instanceof AudioOption && retained instanceof AudioOption) {
            return Math.abs(((AudioOption) value).value - ((AudioOption) retained).value);
        }
        if (value instanceof Enum && retained instanceof Enum && value.getClass() == retained.getClass()) {
            return Math.abs(((Enum<?>) value).ordinal() - ((Enum<?>) retained).ordinal());
        }
        return 0.0;
    }

    @Override
    public int compare(Object first, Object second) {
        return Double.compare(distance(first), distance(second));
    }
}
