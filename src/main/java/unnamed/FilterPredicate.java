/*
 * Reusable predicates, one per id byte, shared as the five static constants. matches picks its
 * test by id and casts the argument to the type that test expects, so passing an object of another
 * type throws ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class FilterPredicate implements FilterCondition {
    public static final FilterPredicate BOTH_EMPTY;
    public static final FilterPredicate EMPTY_VALUE;
    public static final FilterPredicate HAS_KEY;
    public static final FilterPredicate NON_NULL;
    public static final FilterPredicate NOT_QUALIFIED;
    /**
     * Selects the test: 0 both name and value empty, 1 value empty, 2 not a default config value,
     * 3 non-null map key, anything else non-null string.
     */
    public final byte predicateId;

    static {
        FilterPredicate filterPredicate = new FilterPredicate((byte) 0);
        BOTH_EMPTY = filterPredicate;
        FilterPredicate filterPredicate2 = new FilterPredicate((byte) 1);
        EMPTY_VALUE = filterPredicate2;
        FilterPredicate filterPredicate3 = new FilterPredicate((byte) 2);
        NOT_QUALIFIED = filterPredicate3;
        FilterPredicate filterPredicate4 = new FilterPredicate((byte) 3);
        HAS_KEY = filterPredicate4;
        FilterPredicate filterPredicate5 = new FilterPredicate((byte) 4);
        NON_NULL = filterPredicate5;
    }

    public FilterPredicate(byte predicateId) {
        this.predicateId = predicateId;
    }

    @Override
    public final boolean matches(Object t) {
        byte id = this.predicateId;
        if (id == 0) {
            ConfigEntry entry = (ConfigEntry) t;
            // A null name or value throws NullPointerException here rather than returning false.
            return entry.name.equals("") && entry.value.equals("");
        } else if (id == 1) {
            return ((ConfigItem) t).value.equals("");
        } else {
            if (id == 2) {
                int size = ConfigRegistry.size;
                return !(((ConfigValue) t) instanceof DefaultConfigValue);
            } else if (id != 3) {
                return ((String) t) != null;
            } else {
                return ((Map.Entry) t).getKey() != null;
            }
        }
    }
}
