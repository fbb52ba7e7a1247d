package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A tap on a file row, run after the click returns; kind 4 opens the tapped file of the audio
 * file list in the audio editor, and has the media scanner add a file it has no media id for.
 */
public final class IndexedTask implements Runnable {
    public final DelegatingListener owner;
    public final int index;
    public final byte kind;

    public IndexedTask(DelegatingListener owner, int index, byte kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioFileListFragment fragment = (AudioFileListFragment) owner.holder;
        try {
            // An index past the end of the listing lands in the catch and is printed.
            File file = fragment.viewModel.outputFiles[index];
            String path = file.getAbsolutePath();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            long[] ids = MediaUtils.getIdsForFilePaths(fragment.getActivity(), paths, 112);
            MediaUtils.openAudioEditor(fragment.getActivity(), path, file.getName());
            if (ids == null || ids.length == 0) {
                MediaUtils.scanMedia(fragment.getActivity(), file, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
