/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements. They cover
 * two audio export enums and the audio quality preset. Each array is sized to its enum's constant
 * count and filled once when the class loads. Listed constants get 1, 2, 3 and so on in the order
 * written, and any unlisted constant keeps 0.
 */
package unnamed;

import com.admob.ads.editor.AudioExportPresets;
import com.admob.ads.editor.AudioExportSpec;

public abstract class ExportSwitchMaps {
    /**
     * The table is indexed by the ordinal read at run time, so it stays right if the enum's
     * constants are reordered: M4A maps to 1, FLAC to 2, WAV to 3 and MP3 to 4.
     */
    public static final int[] $SwitchMap$com$admob$ads$editor$AudioExportSpec$Format = new int[AudioExportSpec.Format.values().length];
    public static final int[] $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn;
    public static final int[] $SwitchMap$unnamed$AudioQualityPreset;

    static {
        // NoSuchFieldError is ignored, so a constant missing from the enum at run time leaves its
        // slot at 0 and class loading still succeeds; every entry below uses the same pattern.
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$Format[AudioExportSpec.Format.M4A.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$Format[AudioExportSpec.Format.FLAC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$Format[AudioExportSpec.Format.WAV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportSpec$Format[AudioExportSpec.Format.MP3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // The nine built-in presets map to 1 through 9 in the order written, for example STUDIO to
        // 6.
        $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn = new int[AudioExportPresets.BuiltIn.values().length];
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.RINGTONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.PODCAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.MUSIC_HQ_VBR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.MUSIC_HQ_CBR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.STREAMING_MASTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.STUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.LOSSLESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.SMALL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$admob$ads$editor$AudioExportPresets$BuiltIn[AudioExportPresets.BuiltIn.CD_MASTER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // The quality preset table lists four constants; any others in the enum stay at 0 and so
        // match no listed case.
        $SwitchMap$unnamed$AudioQualityPreset = new int[AudioQualityPreset.values().length];
        try {
            $SwitchMap$unnamed$AudioQualityPreset[AudioQualityPreset.RINGTONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AudioQualityPreset[AudioQualityPreset.PODCAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AudioQualityPreset[AudioQualityPreset.BEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AudioQualityPreset[AudioQualityPreset.SMALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
