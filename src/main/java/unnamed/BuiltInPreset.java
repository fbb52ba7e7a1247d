package unnamed;

import com.admob.ads.editor.AudioExportPresets;

/**
 * The export sheet's fixed presets, one for each of AudioExportPresets' built-ins.
 */
public enum BuiltInPreset {
    RINGTONE(AudioExportPresets.BuiltIn.RINGTONE),
    PODCAST(AudioExportPresets.BuiltIn.PODCAST),
    MUSIC_HQ_VBR(AudioExportPresets.BuiltIn.MUSIC_HQ_VBR),
    MUSIC_HQ_CBR(AudioExportPresets.BuiltIn.MUSIC_HQ_CBR),
    STREAMING_MASTER(AudioExportPresets.BuiltIn.STREAMING_MASTER),
    STUDIO(AudioExportPresets.BuiltIn.STUDIO),
    CD_MASTER(AudioExportPresets.BuiltIn.CD_MASTER),
    LOSSLESS(AudioExportPresets.BuiltIn.LOSSLESS),
    SMALL(AudioExportPresets.BuiltIn.SMALL);

    public final AudioExportPresets.BuiltIn builtIn;

    BuiltInPreset(AudioExportPresets.BuiltIn builtIn) {
        this.builtIn = builtIn;
    }
}
