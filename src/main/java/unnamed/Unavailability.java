package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Why an export setting value cannot be chosen. status 1: the encoder reported code -8 (message);
 * 2: an earlier setting (field) has to change first, values holding the options of that setting
 * that enable the value and allowedValues every option of it that is usable at all; 3: no earlier
 * setting helps (message); 4: the setting is not a choice list (message).
 */
public final class Unavailability {
    public final int status;
    public final Object field;
    public final List values;
    public final List allowedValues;
    public final String message;

    public Unavailability(int status, String message) {
        this(status, null, Collections.EMPTY_LIST, Collections.EMPTY_LIST, message);
    }

    public Unavailability(int status, Object field, List values, List allowedValues, String message) {
        this.status = status;
        this.field = field;
        this.values = values;
        this.allowedValues = allowedValues;
        this.message = message;
    }
}
