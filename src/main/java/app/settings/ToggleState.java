/*
 * Holds a single mutable boolean flag, false until set.
 */
package app.settings;

public final class ToggleState {
    public boolean enabled;
}
