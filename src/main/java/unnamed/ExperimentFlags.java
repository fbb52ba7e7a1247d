/*
 * Declares one boolean flag keyed by a numeric string, default false.
 */
package unnamed;

public abstract class ExperimentFlags {
    public static final SharedPreferenceValue FLAG = SharedPreferenceValue.ofBoolean("45786131", false);
}
