package unnamed;

import android.content.Context;
import android.net.Uri;

import com.admob.ads.editor.AudioDestination;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.AudioExportTask;

/**
 * A take recorder's session as MultiTaskRunnable kind 0 sees it: its generation, whether it is
 * closed, the callback that hears of a new output, and the current output.
 */
public final class RecorderSession {
    public int generation;
    public boolean closed;
    public ResultCallback8 callback;
    public OutputHolder output;

    /** The export waiting for the user to pick its document (MultiCallback's default kind). */
    public CutterSettings pendingSettings;
    public OutputHolder pendingOutput;
    public boolean finished;
    public Context appContext;
    public final EditorServiceConnection exportConnection = new EditorServiceConnection();

    /** Tells the callback about the output just installed. */
    public void onOutputChanged() {
        ResultCallback8 cb = callback;
        if (cb != null) cb.onResult(output);
    }

    /** Exports the pending output with its settings into the picked document through the export service. */
    public void saveResult(OutputHolder output, CutterSettings settings, Uri uri) {
        AudioDestination destination = AudioDestination.document(uri);
        ExportRequest2 request = output.toExportRequest(settings);
        AudioExportSpec spec = settings.getExportSpec();
        if (request == null || spec == null) {
            destination.discardUnused(appContext);
            return;
        }
        String title = settings.fileName != null && !settings.fileName.trim().isEmpty() ? settings.fileName : output.label;
        exportConnection.bind(appContext, new AudioExportTask(request.path, request.applyTo(null, spec), title, destination));
    }
}
