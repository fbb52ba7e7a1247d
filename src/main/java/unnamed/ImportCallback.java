package unnamed;

/**
 * Audio editor command that relinks a project source to a picked file. result[0] receives the
 * relink status of AudioProject.relinkStatus; only a matching file (status 1, or any usable file
 * once the user confirmed) is relinked.
 */
public final class ImportCallback implements Observer {
    public final int[] result;
    public final String key;
    public final AudioFile audioFile;
    public final boolean confirmed;

    public ImportCallback(int[] result, String key, AudioFile audioFile, boolean confirmed) {
        this.result = result;
        this.key = key;
        this.audioFile = audioFile;
        this.confirmed = confirmed;
    }

    @Override
    public final void apply(AudioProject project) {
        int status = project.relinkStatus(key, audioFile, confirmed);
        result[0] = status;
        if (status == 1) {
            project.relinkSource(System.currentTimeMillis(), key, audioFile.path);
        }
    }
}
