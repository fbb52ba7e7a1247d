package mp3.cutter.ringtone.maker.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoSearch;
import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.AudioFileListFragment;
import unnamed.FileListFragment;
import unnamed.FileListFragment2;
import unnamed.MediaItem2;
import unnamed.FragmentUtils;
import unnamed.ImageUtils;
import unnamed.InfoRow;
import unnamed.MediaInfoDialog;
import unnamed.MediaListFragment;
import unnamed.ProgressFileFragment;
import unnamed.SongViewHolder;
import unnamed.SpectrumListFragment;
import unnamed.TabbedPagerFragment;

/**
 * Browse (folders tab, output tab), the popup player, share, delete, rename,
 * details and search (songs, videos), each from the home screen's lists and the menus the
 * app opens there.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /** The device's audio table: rows by _id, answered by id, "_id IN/=" selections or _data args. */
    public static class AudioTable extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] cols = projection != null ? projection : new String[]{"_id", "_data", "title", "artist", "album"};
            MatrixCursor cursor = new MatrixCursor(cols);
            List<String> ids = new ArrayList<>();
            if (selection != null && selection.startsWith("_id")) {
                Matcher m = Pattern.compile("\\d+").matcher(selection);
                while (m.find()) ids.add(m.group());
            }
            for (ContentValues row : rows) {
                if (!ids.isEmpty() && !ids.contains(row.getAsString("_id"))) continue;
                if (args != null && args.length > 0 && !Arrays.asList(args).contains(row.getAsString("_data"))) continue;
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) values[i] = row.get(cols[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioTable.rows.clear();
        // A fresh process: the folder tab loads its first listing once per process.
        AppState.initialized = false;
        Robolectric.setupContentProvider(AudioTable.class, MediaStore.AUTHORITY);
        // One storage root, as on a device: the output folder lies under the root the app counts as
        // local (read once per process, so the folder is emptied here).
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(ImageUtils.storageRoot).toPath());
        for (File old : FragmentUtils.outputDirectory(true).listFiles()) old.delete();
    }

    private static void ffmpeg(File out, String title) throws Exception {
        out.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                "-c:a", "libmp3lame", "-metadata", "title=" + title, out.getAbsolutePath()).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(log, 0, p.waitFor());
    }

    /** A song on the device: its file and its media-store row. */
    private File song(long id, File file, String title) throws Exception {
        ffmpeg(file, title);
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        row.put("title", title);
        row.put("artist", "The Testers");
        row.put("album", "Demo");
        row.put("album_id", 3L);
        row.put("_display_name", file.getName());
        row.put("duration", 2000L);
        row.put("_size", file.length());
        row.put("composer", (String) null);
        row.put("year", (String) null);
        row.put("track", (String) null);
        row.put("date_added", System.currentTimeMillis() / 1000);
        AudioTable.rows.add(row);
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the home screen on the given tab and returns that tab's fragment once it is there. */
    private <T extends Fragment> T openTab(MainActivity[] out, int page, Class<T> type) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        out[0] = activity;
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof TabbedPagerFragment);
        TabbedPagerFragment tabs = (TabbedPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        tabs.viewPager.setCurrentItem(page, false);
        Object[] found = new Object[1];
        await(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** A row of a list, after a layout pass. */
    private static SongViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (SongViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Opens a song row's menu (a framework PopupMenu) and picks the item. */
    private static void pickSongMenu(SongViewHolder row, int itemId) {
        row.menuView.performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a file row's menu (appcompat's PopupMenu, shown in a popup window) and picks the item. */
    private void pickFileMenu(SongViewHolder row, int itemId) {
        row.menuView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView list = find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Renames the first row's file through its menu and the rename screen, and waits for the list to show it. */
    private Intent renameFirstRow(RecyclerView list, String name) throws Exception {
        pickFileMenu(row(list, 0), R.id.action_rename);
        Intent rename = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ActivityFileAccess.class, rename).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> (name + ".mp3").equals(row(list, 0).titleView.getText().toString()));
        return rename;
    }

    @Test
    public void foldersTabOpensAFolderAndListsItsSongs() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        song(11, new File(music, "morning.mp3"), "Morning Bell");
        MainActivity[] home = new MainActivity[1];
        AudioFileListFragment folders = openTab(home, 1, AudioFileListFragment.class);
        await(() -> folders.adapter.files != null && Arrays.asList(folders.adapter.files).contains(music));
        row(folders.recyclerView, Arrays.asList(folders.adapter.files).indexOf(music)).itemView.performClick();
        File morning = new File(music, "morning.mp3");
        await(() -> Arrays.asList(folders.adapter.files).contains(morning));
        assertEquals("..", row(folders.recyclerView, 0).titleView.getText().toString());
        assertEquals("morning.mp3", row(folders.recyclerView, Arrays.asList(folders.adapter.files).indexOf(morning)).titleView.getText().toString());
        // A long press selects the song; the selection mode's merge item queues it in the merge panel.
        row(folders.recyclerView, Arrays.asList(folders.adapter.files).indexOf(morning)).itemView.performLongClick();
        folders.viewModel.callback.getMenu().performIdentifierAction(2131296336, 0);
        assertEquals("Morning Bell", CommandJobsTest.mergeRowTitle((FragmentMerge) home[0].getSupportFragmentManager().findFragmentById(R.id.upnext_fragment), 0));
    }

    /** The output tab (FileListFragment2) with one saved cut, and its row. */
    private SongViewHolder savedCut(File[] file) throws Exception {
        file[0] = song(21, new File(FragmentUtils.outputDirectory(true), "cut.mp3"), "cut");
        FileListFragment2 outputs = openTab(new MainActivity[1], 5, FileListFragment2.class);
        RecyclerView list = outputs.getView().findViewById(2131297215);
        await(() -> outputs.fileAdapter.getItemCount() == 1);
        SongViewHolder row = row(list, 0);
        assertEquals("cut.mp3", row.titleView.getText().toString());
        return row;
    }

    @Test
    public void outputTabListsTheSavedCutAndSharesIt() throws Exception {
        File[] cut = new File[1];
        SongViewHolder row = savedCut(cut);
        pickFileMenu(row, R.id.action_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("mp3.cutter.ringtone.maker.trimmer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/cut.mp3"));
    }

    @Test
    public void outputFileRenameOpensTheRenameScreenAndTheListShowsTheNewName() throws Exception {
        Intent rename = renameFirstRow((RecyclerView) savedCut(new File[1]).itemView.getParent(), "ringtone");
        assertEquals(ActivityFileAccess.class.getName(), rename.getComponent().getClassName());
        assertEquals(501, rename.getIntExtra("oprtn", 0));
        assertEquals(21L, rename.getLongArrayExtra("items")[0]);
    }

    @Test
    public void outputFileRenameOfAFileGoneMeanwhileSaysItFailed() throws Exception {
        File[] cut = new File[1];
        pickFileMenu(savedCut(cut), R.id.action_rename);
        Robolectric.buildActivity(ActivityFileAccess.class, shadowOf(app).getNextStartedActivity()).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("ringtone");
        // Another app removes the file while the new name is typed.
        assertTrue(cut[0].delete());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outputFileDeleteAsksFirstThenHandsTheRowToTheSystemDelete() throws Exception {
        File[] cut = new File[1];
        pickFileMenu(savedCut(cut), R.id.action_delete_file);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityFileAccess.class.getName(), delete.getComponent().getClassName());
        assertEquals(502, delete.getIntExtra("oprtn", 0));
        assertEquals(21L, delete.getLongArrayExtra("items")[0]);
        assertTrue(cut[0].exists());
    }

    @Test
    public void savedFileJoinsTheMergePanelUnderItsNameAndARenameShowsInTheList() throws Exception {
        song(22, new File(FragmentUtils.outputDirectory(true), "cut.mp3"), "cut");
        MainActivity[] home = new MainActivity[1];
        ProgressFileFragment saved = openTab(home, 4, ProgressFileFragment.class);
        await(() -> saved.fileAdapter.getItemCount() == 1);
        pickFileMenu(row(saved.getView().findViewById(2131297242), 0), R.id.action_as_ringtone);
        FragmentMerge panel = (FragmentMerge) home[0].getSupportFragmentManager().findFragmentById(R.id.upnext_fragment);
        assertEquals("cut", CommandJobsTest.mergeRowTitle(panel, 0));
        // The selection mode's merge item (a long press selects the row) queues the selected file too.
        row(saved.getView().findViewById(2131297242), 0).itemView.performLongClick();
        saved.fileAdapter.actionMode.getMenu().performIdentifierAction(2131296336, 0);
        assertEquals(2, panel.adapter.items.size());
        renameFirstRow(saved.getView().findViewById(2131297242), "ringtone");
    }

    /** The songs tab (MediaListFragment) with one song, and its row. */
    private SongViewHolder songRow(MainActivity[] home) throws Exception {
        song(31, new File(new File(Environment.getExternalStorageDirectory(), "Music"), "bell.mp3"), "Morning Bell");
        MediaListFragment songs = openTab(home, 0, MediaListFragment.class);
        await(() -> songs.adapter != null && songs.adapter.getItemCount() == 1);
        return row(songs.recyclerView, 0);
    }

    @Test
    public void songPlayOpensThePopupPlayerWhichResetsItsControlsAtTheEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity[] home = new MainActivity[1];
        pickSongMenu(songRow(home), R.id.menu_play);
        Intent started = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(PopupPlayer.class.getName(), started.getComponent().getClassName());
        PopupPlayer player = Robolectric.buildActivity(PopupPlayer.class, started).setup().get();
        await(() -> player.playback.ready);
        assertTrue(player.playback.playerHolder.player.isPlaying());
        assertEquals("Morning Bell", player.titleText.getText().toString());
        assertNotNull(player.albumArt.getBackground());
        player.playButton.performClick();
        assertFalse(player.playback.playerHolder.player.isPlaying());

        // Played on to the end of the song, the controls are reset: stopped, at the start, bar full.
        player.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(player.playback.isPlaying());
        assertEquals(0, player.playback.position);
        assertEquals(1000, player.seekBar.getProgress());
    }

    @Test
    public void songDetailsShowTheFilesMediaInfo() throws Exception {
        MainActivity[] home = new MainActivity[1];
        pickSongMenu(songRow(home), R.id.menu_details);
        MediaInfoDialog info = (MediaInfoDialog) home[0].getSupportFragmentManager().findFragmentByTag("media-info");
        assertNotNull(info);
        // Once the file is read: the title from its tag, and its format.
        await(() -> info.infoRows.size() > 5);
        assertEquals("Morning Bell", ((TextView) info.requireView().findViewById(R.id.tvName)).getText().toString());
        assertTrue(info.titleView.getText().toString(), info.titleView.getText().toString().contains("Mono"));
        // The audio stream's rows give its sample rate, channels and bitrate under their names.
        StringBuilder rows = new StringBuilder();
        for (Object r : info.infoRows) rows.append(((InfoRow) r).label).append(": ").append(((InfoRow) r).value).append('\n');
        assertTrue(rows.toString(), rows.toString().contains("Sample rate: 44100 Hz\nChannel layout: Mono (1)\nBitrate: 64 kbps\n"));
    }

    @Test
    public void songSearchOffersAMediaSearchForTitleArtistAndAlbum() throws Exception {
        pickSongMenu(songRow(new MainActivity[1]), R.id.menu_search);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_SEARCH, search.getAction());
        assertEquals("Morning Bell The Testers Demo", search.getStringExtra("query"));
        assertEquals("The Testers", search.getStringExtra(MediaStore.EXTRA_MEDIA_ARTIST));
    }

    @Test
    public void videoTabOpensAFolderOfVideosAndSearchFindsOneByName() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        for (String name : new String[]{"holiday.mp4", "party.mp4"}) {
            File video = new File(movies, name);
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                    "-pix_fmt", "yuv420p", video.getAbsolutePath()).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            assertEquals(0, p.waitFor());
            ContentValues row = new ContentValues();
            row.put("_id", (long) name.length());
            row.put("_data", video.getAbsolutePath());
            row.put("bucket_id", 5L);
            row.put("bucket_display_name", "Movies");
            AudioTable.rows.add(row);
        }
        MainActivity[] home = new MainActivity[1];
        FileListFragment folders = openTab(home, 6, FileListFragment.class);
        await(() -> folders.adapter.getItemCount() == 1);
        // The folder's row opens its videos in place of the tabs.
        row(folders.recyclerView, 0).itemView.performClick();
        await(() -> home[0].getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SpectrumListFragment
                && ((SpectrumListFragment) home[0].getSupportFragmentManager().findFragmentById(R.id.container_body)).viewModel.files.size() == 2);
        // Name order by default; picking "name" again turns it to Z-A (AppUtils flips code 106 to 107).
        SpectrumListFragment videos = (SpectrumListFragment) home[0].getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(((MediaItem2) videos.viewModel.files.get(0)).path.endsWith("holiday.mp4"));
        assertTrue(shadowOf(home[0]).clickMenuItem(2131296341));
        await(() -> ((MediaItem2) videos.viewModel.files.get(0)).path.endsWith("party.mp4"));
        home[0].getOnBackPressedDispatcher().onBackPressed();
        await(() -> home[0].getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof TabbedPagerFragment);
        assertTrue(shadowOf(home[0]).clickMenuItem(0x7f090062));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityVideoSearch.class.getName(), open.getComponent().getClassName());

        ActivityVideoSearch search = Robolectric.buildActivity(ActivityVideoSearch.class, open).setup().get();
        FragmentSearch results = (FragmentSearch) search.getSupportFragmentManager().getFragments().get(0);
        await(() -> results.viewModel.results.size() == 2);
        Toolbar toolbar = search.findViewById(2131297436);
        SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        field.setQuery("Party", true);
        await(() -> results.adapter.getItemCount() == 1);
        assertEquals(new File(movies, "party.mp4").getAbsolutePath(), results.viewModel.filtered.get(0).path);
    }
}
