/*
 * Receives the output location chosen for a project export and either schedules a background
 * export job or, when an export is already active, drops the pending export data. It combines the
 * stored name, byte count and clips with the project's sample rate into an ExportInput before
 * checking the session's export state.
 */
package unnamed;

import com.admob.ads.editor.EditorExportService;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class ExportProjectConsumer implements Consumer<String> {
    public final AudioTimelineEditorActivity activity;
    public final String name;
    public final long includedBytes;
    public final AudioProject project;
    public final ArrayList clips;
    public final int clipCount;

    public ExportProjectConsumer(AudioTimelineEditorActivity activity, String name, long includedBytes, AudioProject project, ArrayList clips, int clipCount) {
        this.activity = activity;
        this.name = name;
        this.includedBytes = includedBytes;
        this.project = project;
        this.clips = clips;
        this.clipCount = clipCount;
    }

    @Override
    public final void accept(String outputUri) {
        String directoryUri = outputUri;
        String[] strings = AudioTimelineEditorActivity.STRINGS;
        RecorderSession recorderSession = this.activity.recorderSession;
        int sampleRate = this.project.sampleRate;
        // getClass() throws NullPointerException here if the activity has no recorder session,
        // before any export state is read.
        recorderSession.getClass();

        String name = this.name;
        ExportInput exportInput = new ExportInput(name, this.includedBytes, sampleRate, this.clips, this.clipCount);
        EditorSessionFacade editorSessionFacade = recorderSession.editorSession;

        if (!editorSessionFacade.backgroundExportInProgress) {
            EditorExportService editorExportService = editorSessionFacade.exportService;
            // A new job starts only when no background export is flagged and the export service is
            // either absent or not running.
            if (editorExportService == null || !editorExportService.state().isRunning()) {
                // Each scheduled export takes the next counter value as its id.
                int exportJobId = ++recorderSession.exportJobCounter;
                File cacheDir = recorderSession.context.getCacheDir();
                File exportCacheDir = new File(cacheDir, "editor-export-projects");
                RecorderSession.EXECUTOR.execute(new ExportProjectTask(recorderSession, exportCacheDir, directoryUri, exportJobId, exportInput));
                return;
            }
        }
        // Reached when an export is already active: the pending projects and input are discarded
        // and the session state is refreshed instead of a job being queued.
        recorderSession.pendingProjects = null;
        recorderSession.pendingInput = null;

        recorderSession.refreshState();
    }
}
