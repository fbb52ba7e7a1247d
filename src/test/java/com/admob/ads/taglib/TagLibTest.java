package com.admob.ads.taglib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SongTags;

/**
 * The tag editor's tag I/O: what Activity_EditTag.writeTags hands to TagLib and what
 * TagLoadTask reads back into the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagLibTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    private File mp3() throws Exception {
        File f = new File(tmp.getRoot(), "song.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "libmp3lame", f.getAbsolutePath());
        return f;
    }

    @Test
    public void writesTagsCoverArtAndLyricsAndReadsThemBackAsFormValues() throws Exception {
        File song = mp3();
        File cover = new File(tmp.getRoot(), "cover.jpg");
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=32x32", "-frames:v", "1", cover.getAbsolutePath());
        byte[] image = Files.readAllBytes(cover.toPath());
        String path = song.getAbsolutePath();

        if (!TagLib.isInitialized()) TagLib.init();
        TagLib.writeTag(path, "Title", "Artist", "Album", "Comment", "Genre", 2023, 4);
        TagLib.writeCoverArt(path, image, "image/jpeg");
        TagLib.writeLyrics(path, "first line");

        MediaMetadata read = TagLib.readAll(path);
        String lyrics;
        try (TagLib.FileHandle handle = TagLib.open(path)) {
            lyrics = handle.getLyrics();
        }
        SongTags tags = SongTags.fromTagInfo(read.tagInfo(), lyrics);
        assertEquals(new SongTags("Title", "Artist", "Album", "Comment", "2023", "4", "Genre", "first line"), tags);
        assertArrayEquals(image, read.coverArt().imageData());
        assertEquals("image/jpeg", read.coverArt().mimeType());
    }

    @Test
    public void blankFieldsAndZeroNumbersRemoveWhatTheFileHad() throws Exception {
        String path = mp3().getAbsolutePath();
        if (!TagLib.isInitialized()) TagLib.init();
        TagLib.writeTag(path, "Title", "Artist", null, null, null, 1999, 2);
        TagLib.writeLyrics(path, "words");
        TagLib.writeTag(path, null, "Artist", null, null, null, 0, 0);
        TagLib.writeLyrics(path, null);

        MediaMetadata read = TagLib.readAll(path);
        SongTags tags;
        try (TagLib.FileHandle handle = TagLib.open(path)) {
            assertNull(handle.getLyrics());
            tags = SongTags.fromTagInfo(read.tagInfo(), handle.getLyrics());
        }
        assertEquals(new SongTags("", "Artist", "", "", "", "", "", ""), tags);
        assertNull(read.coverArt());
    }

    @Test
    public void formNumbersKeepTheirLeadingDigits() {
        assertEquals(2001, SongTags.parseIntOrZero("2001-05-01"));
        assertEquals(3, SongTags.parseIntOrZero("3/12"));
        assertEquals(0, SongTags.parseIntOrZero("abc"));
        assertTrue(SongTags.parseIntOrZero("") == 0 && SongTags.parseIntOrZero(null) == 0);
    }
}
