package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.videoeditor.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

/**
 * The projects tab: the home screen opened on it ("open_projects") lists the saved drafts, newest
 * first, through its reload task and the list diff; a tap on a row opens the draft in its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTabTest {

    @Test
    public void projectsTabListsTheSavedDraftsNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage(app);
        EditorBridge2 drafts = new EditorBridge2(app);
        Project older = saveDraft(drafts, "older");
        saveDraft(drafts, "newer");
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

    /** Back on the projects tab after leaving the app, the list shows a draft saved meanwhile. */
    @Test
    public void projectsTabReloadsWhenTheUserComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage(app);
        EditorBridge2 drafts = new EditorBridge2(app);
        saveDraft(drafts, "first");

        Intent intent = new Intent(app, MainActivity.class).putExtra("open_projects", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertNotNull(MultitrackExtrasTest.waitForProjects(controller.get(), 1));
        controller.pause().stop();
        saveDraft(drafts, "second");
        controller.restart().start().resume();
        ProjectListFragment projects = MultitrackExtrasTest.waitForProjects(controller.get(), 2);
        assertEquals(2, projects.adapter.items.size());
    }

    private static void grantStorage(Application app) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static Project saveDraft(EditorBridge2 drafts, String title) throws IOException {
        Project project = Project.create(1280, 720);
        project.title = title;
        drafts.saveDraft(project);
        return project;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static File make(File file, String... input) throws Exception {
        ArrayList<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi"));
        args.addAll(Arrays.asList(input));
        args.add(file.getPath());
        assertEquals(0, new ProcessBuilder(args).inheritIO().start().waitFor());
        return file;
    }

    /**
     * A multitrack draft (the editor opened on a song) and a video editor draft (the editor opened
     * on a video) are listed with their titles, the audio chip filters the list to the audio draft,
     * and a tap on each row opens the draft in its own editor with its clips (the song's file
     * removed: the draft opens without its waveform).
     */
    @Test
    public void aTapOnAProjectOpensItInItsEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // androidx keeps the first Application it meets in a static factory; a phone has only this one.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        grantStorage(app);
        File song = make(new File(app.getCacheDir(), "tone.mp3"), "-i", "sine=frequency=440:duration=2");
        File video = make(new File(app.getCacheDir(), "clip.mp4"), "-i", "testsrc=duration=2:size=320x240:rate=25",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        AudioTimelineEditorActivity multitrack = Robolectric.buildActivity(AudioTimelineEditorActivity.class,
                new Intent(app, AudioTimelineEditorActivity.class).putStringArrayListExtra("audioeditor.files",
                        new ArrayList<>(Collections.singletonList(song.getPath())))).setup().get();
        idleUntil(() -> multitrack.viewModel.activeDraft != null);
        EditorActivity videoEditor = Robolectric.buildActivity(EditorActivity.class, new Intent(app, EditorActivity.class)
                .putExtra("editor.source", video.getPath()).putExtra("editor.canvas", "ORIGINAL")).setup().get();
        idleUntil(() -> videoEditor.viewModel.projectState.getValue() != null);

        Intent intent = new Intent(app, MainActivity.class).putExtra("open_projects", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProjectListFragment projects = MultitrackExtrasTest.waitForProjects(activity, 2);
        assertNotNull(projects);
        ArrayList<String> titles = new ArrayList<>();
        for (Object entry : projects.adapter.items) {
            titles.add(((ProjectEntry) entry).title);
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("tone", "clip")));

        Chip audioChip = projects.filterChips.findViewWithTag("audio");
        audioChip.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, projects.adapter.items.size());
        assertEquals("audio", ((ProjectEntry) projects.adapter.items.get(0)).kind);
        // The song was removed from disk: the draft opens all the same, its waveform settled as failed.
        assertTrue(song.delete());
        Intent toAudio = tapFirstRow(activity, projects);
        assertEquals(AudioTimelineEditorActivity.class.getName(), toAudio.getComponent().getClassName());
        AudioTimelineEditorActivity audioEditor = Robolectric.buildActivity(AudioTimelineEditorActivity.class, toAudio).setup().get();
        idleUntil(() -> audioEditor.viewModel.activeDraft != null);
        assertEquals(1, audioEditor.viewModel.activeDraft.mainLayer().items.size());
        idleUntil(() -> audioEditor.waveforms.findEntry(0, song.getPath()).state == 3);

        projects.filterChips.<Chip>findViewWithTag("video").setChecked(true);
        ShadowLooper.idleMainLooper();
        Intent toVideo = tapFirstRow(activity, projects);
        assertEquals(EditorActivity.class.getName(), toVideo.getComponent().getClassName());
        EditorActivity reopened = Robolectric.buildActivity(EditorActivity.class, toVideo).setup().get();
        idleUntil(() -> reopened.viewModel.projectState.getValue() != null);
        assertEquals(1, ((Project) reopened.viewModel.projectState.getValue()).getFirstTrack().clips.size());
    }

    /** Taps the list's first row; the activity it starts. */
    private static Intent tapFirstRow(MainActivity activity, ProjectListFragment projects) {
        RecyclerView list = projects.requireView().findViewById(2131297189);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performClick());
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
