package unnamed;

/** Chip labels of the speed sheet's presets, in the order of BandUtils.values(2) (code 1, code 2). */
public final class PresetValues {
    public static final int[] speedValues = {2131886502, 2131886501};

    private PresetValues() {
    }
}
