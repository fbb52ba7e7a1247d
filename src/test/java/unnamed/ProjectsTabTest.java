package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.google.android.material.chip.Chip;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

/**
 * The projects tab: the home screen opened on it ("open_projects") lists the saved drafts, newest
 * first, through its reload task and the list diff.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTabTest {

    @Test
    public void projectsTabListsTheSavedDraftsNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        EditorBridge2 drafts = new EditorBridge2(app);
        Project older = Project.create(1280, 720);
        older.title = "older";
        drafts.saveDraft(older);
        Project newer = Project.create(1280, 720);
        newer.title = "newer";
        drafts.saveDraft(newer);
        assertTrue(drafts.projectDir(older.uuid).toPath().resolve("project.json").toFile()
                .setLastModified(System.currentTimeMillis() - 60_000L));

        Intent intent = new Intent(app, MainActivity.class).putExtra("open_projects", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProjectListFragment projects = MultitrackExtrasTest.waitForProjects(activity, 2);
        assertNotNull(projects);
        assertEquals(2, projects.adapter.items.size());
        assertEquals("newer", ((ProjectEntry) projects.adapter.items.get(0)).title);
        assertEquals("older", ((ProjectEntry) projects.adapter.items.get(1)).title);
        assertEquals(2, projects.adapter.getItemCount());
    }

    /**
     * A multitrack (audio) draft saved in the audio editor's store shows in the projects tab beside
     * the video drafts, as kind "audio"; its chip filters the list to it, and the entry's editor
     * intent opens that draft in the multitrack editor.
     */
    @Test
    public void anAudioDraftShowsUnderTheAudioChipAndOpensInTheMultitrackEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        Project video = Project.create(1280, 720);
        video.title = "film";
        new EditorBridge2(app).saveDraft(video);
        AudioProject audio = AudioProject.createDefault();
        audio.title = "tune";
        new DraftStore(app).saveProject(audio.uuid, audio.toJsonString());

        Intent intent = new Intent(app, MainActivity.class).putExtra("open_projects", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProjectListFragment projects = MultitrackExtrasTest.waitForProjects(activity, 2);
        assertNotNull(projects);
        assertEquals(2, projects.adapter.items.size());

        Chip audioChip = projects.filterChips.findViewWithTag("audio");
        assertNotNull(audioChip);
        audioChip.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, projects.adapter.items.size());
        ProjectEntry entry = (ProjectEntry) projects.adapter.items.get(0);
        assertEquals("audio", entry.kind);
        assertEquals("tune", entry.title);
        assertEquals(audio.uuid, entry.uuid);

        AudioTimelineEditorActivity editor = Robolectric.buildActivity(AudioTimelineEditorActivity.class,
                entry.source.createEditorIntent(app, entry.uuid)).setup().get();
        for (int i = 0; i < 600 && editor.viewModel.activeDraft == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(editor.viewModel.activeDraft);
        assertEquals(audio.uuid, editor.viewModel.activeDraft.uuid);
        assertEquals("tune", editor.viewModel.activeDraft.title);
    }
}
