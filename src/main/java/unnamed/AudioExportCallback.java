package unnamed;


import com.admob.ads.editor.AudioExportListener;
import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.EditorException;

import java.io.File;

/**
 * Listener of the MP3 encode of a finished take: the raw take is deleted and the MP3 is placed on
 * the timeline (TaskRunnable5 kind 1); a failure or cancel falls back to placing the WAV.
 * (The ad-load reporter that shared this class's fields is AdLoadReporterCallback.)
 */
public final class AudioExportCallback implements AudioExportListener {
    public final Object target;
    public final Object file;
    public final Object outputFile;
    public final String tag;
    public final Object callback;
    public final long startTime;
    public final Object onDone;

    @Override
    public final void onCancelled() {
        if (((AudioEditorViewModel) this.target).released) {
            return;
        }
        ((Mp3FallbackRunnable) this.onDone).run();
    }

    @Override
    public final void onCompleted(File outputFile, AudioExportResult result) {
        if (((AudioEditorViewModel) this.target).released) {
            return;
        }
        ((File) this.file).delete();
        AudioEditorViewModel viewModel = (AudioEditorViewModel) this.target;
        File previewFile = (File) this.outputFile;
        String tag = this.tag;
        TimeStamps timeStamps = (TimeStamps) this.callback;
        long startTime = this.startTime;
        if (!viewModel.released) {
            viewModel.tempFiles.add(previewFile);
            viewModel.backgroundExecutor.execute(new TaskRunnable5(viewModel, previewFile, timeStamps, startTime, tag, (byte) 1));
        }
    }

    @Override
    public final void onFailed(EditorException e) {
        if (((AudioEditorViewModel) this.target).released) {
            return;
        }
        ((Mp3FallbackRunnable) this.onDone).run();
    }

    @Override
    public final void onProgress(float progress) {
    }

    public AudioExportCallback(AudioEditorViewModel audioEditorViewModel, File file, File outputFile, String tag, TimeStamps timeStamps, long startTime, Mp3FallbackRunnable completionTask) {
        this.target = audioEditorViewModel;
        this.file = file;
        this.outputFile = outputFile;
        this.tag = tag;
        this.callback = timeStamps;
        this.startTime = startTime;
        this.onDone = completionTask;
    }
}
