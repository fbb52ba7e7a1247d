package unnamed;

/** A group of radio items; selectedIndex is the checked one. */
public class RadioGroupLayout {
    public int selectedIndex;
}
