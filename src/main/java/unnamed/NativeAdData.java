package unnamed;

/** A loaded native ad, as handed to ResultCallback12. */
public class NativeAdData {
}
