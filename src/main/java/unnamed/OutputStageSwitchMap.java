/*
 * Lookup table from AudioExportSpec.OutputStage ordinals to case numbers 1 to 3, used by switch
 * statements over that enum. Each entry is set in its own try. A constant missing at run time then
 * only leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

import com.admob.ads.editor.AudioExportSpec;

public abstract class OutputStageSwitchMap {
    /**
     * Sized by the enum's run-time constant count, and a slot left unfilled stays 0, which matches
     * no case.
     */
    public static final int[] $SwitchMap$com$admob$ads$editor$AudioExportSpec$OutputStage = new int[AudioExportSpec.OutputStage.values().length];

    static {
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$OutputStage[AudioExportSpec.OutputStage.TRUE_PEAK_LIMITER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$OutputStage[AudioExportSpec.OutputStage.SOFT_CLIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$OutputStage[AudioExportSpec.OutputStage.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
