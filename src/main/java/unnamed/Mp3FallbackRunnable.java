package unnamed;

import java.io.File;

/**
 * Runs when a take could not be encoded to MP3: the partial MP3 is removed and the raw WAV take is
 * placed instead.
 */
public final class Mp3FallbackRunnable implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final File mp3File;
    public final File rawFile;
    public final File target;
    public final String name;
    public final TimeStamps timeStamps;
    public final long offset;

    public Mp3FallbackRunnable(AudioEditorViewModel viewModel, File mp3File, File rawFile, File target, String name, TimeStamps timeStamps, long offset) {
        this.viewModel = viewModel;
        this.mp3File = mp3File;
        this.rawFile = rawFile;
        this.target = target;
        this.name = name;
        this.timeStamps = timeStamps;
        this.offset = offset;
    }

    @Override
    public final void run() {
        viewModel.exportJob = null;
        mp3File.delete();
        viewModel.tempFiles.remove(mp3File);
        viewModel.tempFiles.remove(rawFile);
        viewModel.finishWavTake(rawFile, target, name, timeStamps, offset);
    }
}
