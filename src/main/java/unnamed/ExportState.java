package unnamed;

import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.EditorException;

/**
 * The audio export screen's state, replaced as a whole on each change: the analysis status (3 =
 * finished) and progress, the analysis result and the spec JSON it was made for, the analysis
 * error, whether the preview is playing, and the error that stopped the preview from starting.
 */
public final class ExportState {
    public final int status;
    public final float progress;
    public final AudioExportResult result;
    public final String specJson;
    public final EditorException error;
    public final boolean playing;
    public final EditorException playbackError;

    public ExportState(int status, float progress, AudioExportResult result, String specJson, EditorException error, boolean playing, EditorException playbackError) {
        this.status = status;
        this.progress = progress;
        this.result = result;
        this.specJson = specJson;
        this.error = error;
        this.playing = playing;
        this.playbackError = playbackError;
    }

    /** The same state with the preview playing or stopped. */
    public ExportState withPlaying(boolean playing) {
        return new ExportState(status, progress, result, specJson, error, playing, playbackError);
    }
}
