/*
 * Names where an action came from, with UNKNOWN used when the source is not known.
 */
package unnamed;

public enum TriggerSource {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU;
}
