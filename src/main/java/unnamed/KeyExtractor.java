package unnamed;

/** One matched entry of a sequence table: its flags (bit 4: leave it to the system). */
public class KeyExtractor {
    public int flags;
}
