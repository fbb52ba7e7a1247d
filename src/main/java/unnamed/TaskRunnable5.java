/*
 * A Runnable holding four unrelated jobs chosen by kind, with untyped fields cast differently in
 * each case. Kind 0 finishes starting a preview on a PlaybackClock. Kind 1 resolves an imported
 * file into clips and posts an ImportResultTask to the view model's main handler. Kind 2 adds the
 * resolved clips as one command and reports problems through the errorMessage SelectionState. Any
 * other kind commits a SourceUpdateAction on an EditorViewModel. What file, editor, timestamp and
 * payload hold changes with kind, so callers must pass the types that the matching case casts to.
 */
package unnamed;

import android.content.Context;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.PreviewSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class TaskRunnable5 implements Runnable {

    public final byte kind;
    public final Object target;
    public final Object file;
    public final Object editor;
    public final long timestamp;
    public final Object payload;

    public TaskRunnable5(Object target, Object file, Object editor, long timestamp, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.file = file;
        this.editor = editor;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlaybackClock engine = (PlaybackClock) this.target;
                PreviewSession session = (PreviewSession) this.file;
                EditorEngine editorEngine = (EditorEngine) this.editor;
                long time = this.timestamp;
                Region2 region = (Region2) this.payload;
                // The session is handled only if it is still the pending one; if another session
                // is now pending, this run does nothing.
                if (engine.pendingSession == session) {
                    engine.pendingSession = null;
                    // The session is attached only if the engine still has the same EditorEngine
                    // and no pending request; otherwise it is closed, but playback still starts at
                    // time with region.
                    if (editorEngine == engine.editorEngine && engine.pendingRequest == null) {
                        engine.region = region;
                        engine.attachSession(session);
                        engine.startAt(time, region);
                    } else {
                        session.close();
                        engine.startAt(time, region);
                    }
                }

                break;
            case 1:
                AudioEditorViewModel vm = (AudioEditorViewModel) this.target;
                File file = (File) this.file;
                TimeStamps timeStamps = (TimeStamps) this.editor;
                long importTime = this.timestamp;
                String label = (String) this.payload;
                HashSet actionIds = AudioEditorViewModel.undoableActionIds;
                ArrayList failures = new ArrayList();
                // failures goes to resolveClipsForImport and then, with the clips, to
                // ImportResultTask.
                ArrayList clips = vm.resolveClipsForImport(Collections.singletonList(file.getPath()), failures);
                vm.mainHandler.post(new ImportResultTask(vm, clips, file, failures, timeStamps, importTime, label));

                break;
            case 2:
                AudioEditorViewModel vm2 = (AudioEditorViewModel) this.target;
                ArrayList addedClips = (ArrayList) this.file;
                String targetKey = (String) this.editor;
                long commandTime = this.timestamp;
                ArrayList skippedFiles = (ArrayList) this.payload;
                HashSet actionIdSet = AudioEditorViewModel.undoableActionIds;

                Context app = vm2.appContext;
                SelectionState liveData = vm2.errorMessage;

                // The analysis flag is cleared first, so it resets even when there are no clips to
                // add.
                vm2.analysisRunning.post(Boolean.FALSE);
                if (!addedClips.isEmpty()) {
                    // The one-element array lets AddClipsCommand hand back the added clip's id; if
                    // it is still null after runCommand, an import error is posted instead of a
                    // selection.
                    final String[] result = new String[1];
                    vm2.runCommand(R.string.command_add_clips, null, new AddClipsCommand(targetKey, commandTime, addedClips, result));
                    final String clipId = result[0];
                    if (clipId != null) {
                        vm2.selectClipAndSeek(clipId);
                    } else {
                        app.getClass();
                        liveData.post(app.getString(R.string.import_error));
                    }
                }
                // Skipped files are reported on their own, even when the add itself succeeded.
                if (!skippedFiles.isEmpty()) {
                    app.getClass();
                    liveData.post(app.getString(R.string.import_skipped_files, AudioEditorViewModel.displayNames(skippedFiles)));
                }

                break;
            default:
                EditorViewModel imageEditorViewModel = (EditorViewModel) this.target;
                String dimensions = (String) this.file;
                File outputFile = (File) this.editor;
                long sourceTime = this.timestamp;
                String sourceLabel = (String) this.payload;
                imageEditorViewModel.getClass();
                String absolutePath = outputFile.getAbsolutePath();
                // The fixed 512 and 512 values are passed to SourceUpdateAction with the output
                // file's absolute path.
                imageEditorViewModel.commitWith(null, new SourceUpdateAction(dimensions, 512, 512, absolutePath, sourceTime, sourceLabel));
                break;
        }
    }
}
