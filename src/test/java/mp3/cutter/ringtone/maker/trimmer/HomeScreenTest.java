package mp3.cutter.ringtone.maker.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.admob.ads.editor.AudioIndexes;
import com.admob.ads.editor.EngineLibraries;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import unnamed.EditorHostHolder;
import unnamed.EditorHostRegistry;
import unnamed.FileListFragment;
import unnamed.ImportFragment;
import unnamed.MediaListFragment;
import unnamed.MetadataTask2;
import unnamed.PurchaseRequestBuilder;
import unnamed.SpectrumListFragment;
import unnamed.TabbedPagerFragment;
import unnamed.TaskState;
import unnamed.ThumbnailLoadTask;

/**
 * The home screen and the application start: the app comes from the
 * manifest, MyApplication.onCreate runs its steps, the songs tab lists the device's audio from
 * MediaStore with storage granted, and without storage the import screen stands in for the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** MediaStore's audio table for the test: rows inserted are returned by queries. */
    public static class MediaProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            projection = projection != null ? projection : new String[]{"_id", "_data"};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void grantStorage(Application app) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, letting background tasks post back. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void applicationStartRunsItsSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.instance);
        assertTrue(EditorHostRegistry.installedHost instanceof EditorHostHolder);
        assertSame(EditorHostRegistry.installedHost, EngineLibraries.installed());
        Field directory = AudioIndexes.class.getDeclaredField("directory");
        directory.setAccessible(true);
        assertEquals(new File(app.getCacheDir(), "editor-audio-index"), directory.get(null));
    }

    @Test
    public void songsTabListsTheAudioInMediaStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage(app);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.rows.clear();
        ContentValues song = new ContentValues();
        song.put("_id", 7L);
        song.put("title", "Morning Bell");
        song.put("artist", "The Testers");
        song.put("album", "Demo");
        song.put("album_id", 3L);
        song.put("_data", new File(app.getFilesDir(), "morning.mp3").getPath());
        song.put("_display_name", "morning.mp3");
        song.put("duration", 3000L);
        song.put("_size", 48000L);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> content(activity) instanceof TabbedPagerFragment);
        TabbedPagerFragment tabs = (TabbedPagerFragment) content(activity);
        assertEquals(7, tabs.viewPager.getAdapter().getItemCount());
        assertEquals(0, tabs.viewPager.getCurrentItem());

        idleUntil(() -> songs(tabs) != null && songs(tabs).adapter != null && songs(tabs).adapter.getItemCount() > 0);
        MediaListFragment songs = songs(tabs);
        assertEquals(1, songs.adapter.getItemCount());
        songs.recyclerView.measure(0, 0);
        songs.recyclerView.layout(0, 0, 1080, 1920);
        TextView title = songs.recyclerView.getChildAt(0).findViewById(0x7f090102);
        assertEquals("Morning Bell", title.getText().toString());

        // A long press starts the selection mode; tapping the row again unselects it, the mode stays.
        songs.recyclerView.getChildAt(0).performLongClick();
        assertFalse(songs.adapter.actionMode);
        songs.recyclerView.getChildAt(0).performClick();
        assertNotNull(songs.adapter.actionModeHandle);
        assertTrue(songs.adapter.selectedPositions.isEmpty());
    }

    /**
     * The Video tab with these videos of one folder in MediaStore (the caller's MediaStore
     * provider answers from MediaProvider.rows); home[0] gets the home screen. The tab's folder row.
     */
    public static View videoFolderRow(MainActivity[] home, File... videos) throws InterruptedException {
        grantStorage(RuntimeEnvironment.getApplication());
        MediaProvider.rows.clear();
        for (File video : videos) {
            ContentValues row = new ContentValues();
            row.put("_id", MediaProvider.rows.size() + 1L);
            row.put("_data", video.getAbsolutePath());
            row.put("bucket_id", 5L);
            row.put("bucket_display_name", video.getParentFile().getName());
            MediaProvider.rows.add(row);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home[0] = activity;
        idleUntil(() -> content(activity) instanceof TabbedPagerFragment);
        TabbedPagerFragment tabs = (TabbedPagerFragment) content(activity);
        tabs.viewPager.setCurrentItem(6, false);
        FileListFragment[] folders = new FileListFragment[1];
        idleUntil(() -> (folders[0] = (FileListFragment) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileListFragment && f.getView() != null).findFirst().orElse(null)) != null
                && folders[0].adapter.getItemCount() == 1);
        return row(folders[0].recyclerView, 0);
    }

    /** The Video tab's folder of these videos, opened from its row. */
    public static SpectrumListFragment videoFolder(MainActivity[] home, File... videos) throws InterruptedException {
        videoFolderRow(home, videos).performClick();
        idleUntil(() -> content(home[0]) instanceof SpectrumListFragment
                && ((SpectrumListFragment) content(home[0])).viewModel.files.size() == videos.length);
        return (SpectrumListFragment) content(home[0]);
    }

    /** A long press on the folder's video row, then the selection mode's menu item. */
    public static void videoAction(SpectrumListFragment videos, int position, int itemId) {
        row(videos.recyclerView, position).performLongClick();
        assertTrue(videos.viewModel.selectionMode.getMenu().performIdentifierAction(itemId, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list, after a layout pass. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static File video(File dir, String name) throws Exception {
        File video = new File(dir, name);
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", video.getAbsolutePath()).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return video;
    }

    @Test
    @Config(shadows = TagsFilesPlayersTest.LenientAudioManager.class)
    public void videoTabRowPlaysOnTapAndItsSelectionModeShowsDetails() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = Files.createTempDirectory("videos").toFile();
        File holiday = video(dir, "holiday.mp4");
        File party = video(dir, "party.mp4");
        MainActivity[] home = new MainActivity[1];
        SpectrumListFragment videos = videoFolder(home, holiday, party);

        // A tap plays that video.
        row(videos.recyclerView, 1).performClick();
        Intent play = Shadows.shadowOf(home[0]).getNextStartedActivity();
        assertEquals(ActivityVideoPlayback.class.getName(), play.getComponent().getClassName());
        assertEquals(party.getPath(), Robolectric.buildActivity(ActivityVideoPlayback.class, play).setup().get().currentPath);

        // A long press starts the selection mode on that row, a tap adds another; details shows the first.
        row(videos.recyclerView, 1).performLongClick();
        row(videos.recyclerView, 0).performClick();
        assertEquals(2, videos.adapter.selection.size());
        assertTrue(videos.viewModel.selectionMode.getMenu().performIdentifierAction(R.id.video_info, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(holiday.getPath(), home[0].getSupportFragmentManager().findFragmentByTag("media-info").requireArguments().getString("path"));
    }

    @Test
    public void videoTabRowShowsTheVideosResolution() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = Files.createTempDirectory("videos").toFile();
        MainActivity[] home = new MainActivity[1];
        SpectrumListFragment videos = videoFolder(home, video(dir, "holiday.mp4"));
        TextView resolution = row(videos.recyclerView, 0).findViewById(R.id.vrow_resolution);
        idleUntil(() -> resolution.getText().length() > 0);
        assertEquals("160x120", resolution.getText().toString());
    }

    @Test
    public void videoTabFolderLongPressSharesItsVideos() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = Files.createTempDirectory("videos").toFile();
        MainActivity[] home = new MainActivity[1];
        View folder = videoFolderRow(home, video(dir, "holiday.mp4"), video(dir, "party.mp4"));
        folder.performLongClick();
        FileListFragment folders = (FileListFragment) ((TabbedPagerFragment) content(home[0])).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileListFragment).findFirst().get();
        assertEquals(List.of(0), folders.adapter.selectedPositions);
        assertTrue(folders.viewModel.selectionMode.getMenu().performIdentifierAction(R.id.share, 0));
        Intent chooser = Shadows.shadowOf(home[0]).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** The platform's frame reader, keeping the readers that the row's thumbnail and info tasks opened and those released. */
    @Implements(MediaMetadataRetriever.class)
    public static class ReleaseTrackingRetriever extends ShadowMediaMetadataRetriever {
        static final Set<MediaMetadataRetriever> rowReaders = ConcurrentHashMap.newKeySet();
        static final Set<MediaMetadataRetriever> released = ConcurrentHashMap.newKeySet();
        @RealObject
        MediaMetadataRetriever retriever;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (Arrays.stream(stack).anyMatch(f -> f.getClassName().equals(ThumbnailLoadTask.class.getName())
                    || f.getClassName().equals(MetadataTask2.class.getName()))
                    && Arrays.stream(stack).noneMatch(f -> f.getClassName().equals(ThumbnailUtils.class.getName()))) {
                rowReaders.add(retriever);
            }
            super.setDataSource(path);
        }

        @Implementation
        protected void release() {
            released.add(retriever);
        }
    }

    @Test
    @Config(shadows = ReleaseTrackingRetriever.class)
    public void videoTabRowReleasesThePlatformReadersThatCannotOpenTheVideo() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = Files.createTempDirectory("videos").toFile();
        File holiday = video(dir, "holiday.mp4");
        // The platform reader fails on this video; the FFmpeg reader still gives the thumbnail and the resolution.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(holiday.getPath()), new IllegalArgumentException("unreadable"));
        SpectrumListFragment videos = videoFolder(new MainActivity[1], holiday);
        TextView resolution = row(videos.recyclerView, 0).findViewById(R.id.vrow_resolution);
        idleUntil(() -> resolution.getText().length() > 0);
        idleUntil(() -> PurchaseRequestBuilder.instance != null && ((List<?>) PurchaseRequestBuilder.instance.tasks).stream().anyMatch(t ->
                holiday.getPath().equals(((ThumbnailLoadTask) t).path) && ((ThumbnailLoadTask) t).getState() == TaskState.FINISHED));
        assertEquals(2, ReleaseTrackingRetriever.rowReaders.size());
        assertTrue(ReleaseTrackingRetriever.released.containsAll(ReleaseTrackingRetriever.rowReaders));
    }

    private static MediaListFragment songs(TabbedPagerFragment tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof MediaListFragment) {
                return (MediaListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void withoutStorageTheImportScreenStandsInUntilGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> content(activity) instanceof ImportFragment);
        assertTrue(content(activity) instanceof ImportFragment);
        assertFalse(activity.fragmentsReady);

        grantStorage(app);
        activity.SDPermissionReq();
        idleUntil(() -> content(activity) instanceof TabbedPagerFragment);
        assertTrue(activity.fragmentsReady);
        assertNotNull(content(activity));
        assertTrue(content(activity) instanceof TabbedPagerFragment);
    }
}
