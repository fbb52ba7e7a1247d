package unnamed;

import java.util.function.Consumer;

/**
 * Receives the loudness sheet's measured level of one mode (0 integrated loudness, 1 peak), or
 * null when it could not be measured; the sheet then applies the level or stays disabled.
 */
public final class LevelCallback implements Consumer<Double> {
    public final LoudnessDialogFragment fragment;
    public final int mode;

    public LevelCallback(LoudnessDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void accept(Double level) {
        LoudnessDialogFragment sheet = fragment;
        if (sheet.dismissed) {
            return;
        }
        sheet.measuring = false;
        sheet.setDividerVisible(false);
        if (level != null) {
            sheet.levels[mode] = level;
        } else {
            sheet.levelPending[mode] = true;
        }
        if (sheet.modeChips != null && sheet.currentMode() == mode) {
            sheet.measureLevel();
        }
    }
}
