/*
 * Three kinds of interaction, and their declaration order fixes ordinals 0 to 2.
 */
package unnamed;

public enum InteractionType {
    QUERY,
    VIEW,
    CLICK;

    InteractionType() {
    }
}
