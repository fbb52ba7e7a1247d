/*
 * The task slot ConfigHolder keeps; MyApplication reads it at start-up so both classes load early.
 */
package unnamed;

public final class TaskHolder {
}
