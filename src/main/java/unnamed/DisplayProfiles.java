package unnamed;

public final class DisplayProfiles {
    public static final DisplayProfile DEFAULT = new DisplayProfile();
}
