package unnamed;

import com.admob.ads.editor.AudioExportPresets;

/**
 * The export choices asked for before the multitrack export starts (EditorBridge's tool
 * requests): a preset, and an audio preset that wins over it.
 */
public final class ExportOptions {
    public AudioExportPresets.BuiltIn preset;
    public AudioExportPresets.BuiltIn audioPreset;
}
