package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimelineEditRequestsTest {

    private static AudioClip clip(AudioProject project) {
        AudioClip clip = new AudioClip();
        clip.cachedSize = 10_000_000L;
        clip.baseOffset = 2_000_000L;
        clip.timelineStart = 1_000_000L;
        clip.length = 5_000_000L;
        project.mainLayer().items.add(clip);
        return clip;
    }

    @Test
    public void fadeInMakesRoomByShorteningFadeOut() {
        AudioProject project = AudioProject.createDefault();
        AudioClip clip = clip(project);
        clip.setFadeOut(1, 3_000_000L, 0L);
        new SizeUpdateAction(clip.title, true, 3_000_000L, (byte) 2).apply(project);
        assertEquals(3_000_000L, clip.fadeInLength);
        assertEquals(2_000_000L, clip.fadeOutLength);
    }

    @Test
    public void relinkPointsTheClipsAtTheMatchingFile() {
        AudioProject project = AudioProject.createDefault();
        AudioClip clip = clip(project);
        clip.sourcePath = "/old.mp3";
        AudioFormat2 format = new AudioFormat2("f1", 1L, 10_000_000L, 44100, 1, "mp3", null, 0);
        project.sources.put("/old.mp3", format);
        int[] result = {3};
        new RenameSession(result, "/old.mp3", new AudioFile("/new.mp3", 1L, 1L, 10_000_000L, null, format), false).apply(project);
        assertEquals(1, result[0]);
        assertEquals("/new.mp3", clip.sourcePath);
    }
}
