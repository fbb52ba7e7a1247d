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
}
