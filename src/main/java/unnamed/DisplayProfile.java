package unnamed;

/**
 * The display profile the floating player's drag listener reads before measuring the screen.
 */
public final class DisplayProfile {
}
