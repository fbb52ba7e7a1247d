package unnamed;

import java.io.File;

/** On the main thread: the copied sticker goes onto the timeline as an image clip (512 x 512). */
public final class CopyDoneTask implements Runnable {
    public final EditorViewModel viewModel;
    public final File file;
    public final long length;
    public final String name;

    public CopyDoneTask(EditorViewModel viewModel, File file, long length, String name) {
        this.viewModel = viewModel;
        this.file = file;
        this.length = length;
        this.name = name;
    }

    @Override
    public void run() {
        viewModel.addImageClip(file.getAbsolutePath(), length, 512, 512, name);
    }
}
