package unnamed;

import java.util.List;

/**
 * Audio editor command that adds imported files one after another on a track (the main track when
 * null) from a position; result[0] receives the first new clip's id.
 */
public final class AddClipsCommand implements Observer {
    public final String trackId;
    public final long position;
    public final List files;
    public final String[] result;

    public AddClipsCommand(String trackId, long position, List files, String[] result) {
        this.trackId = trackId;
        this.position = position;
        this.files = files;
        this.result = result;
    }

    @Override
    public final void apply(AudioProject project) {
        long at = position;
        for (Object item : files) {
            AudioFile file = (AudioFile) item;
            String clipId = project.addAsset(file, trackId, at, 0L);
            if (clipId != null) {
                if (result[0] == null) {
                    result[0] = clipId;
                }
                at = project.findAsset(clipId).getEndTime();
            }
        }
    }
}
