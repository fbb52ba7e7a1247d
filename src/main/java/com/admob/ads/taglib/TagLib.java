package com.admob.ads.taglib;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes the tags of an audio file (text fields, cover art, lyrics) through jaudiotagger.
 */
public final class TagLib {
    private static volatile boolean initialized;

    private TagLib() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init() {
        TagOptionSingleton.getInstance().setAndroid(true);
        Logger.getLogger("org.jaudiotagger").setLevel(Level.WARNING);
        initialized = true;
    }

    public static MediaMetadata readAll(String path) throws IOException {
        try (FileHandle handle = open(path)) {
            Tag tag = handle.file.getTag();
            Map<String, String> info = new LinkedHashMap<>();
            CoverArt coverArt = null;
            if (tag != null) {
                info.put("TITLE", tag.getFirst(FieldKey.TITLE));
                info.put("ARTIST", tag.getFirst(FieldKey.ARTIST));
                info.put("ALBUM", tag.getFirst(FieldKey.ALBUM));
                info.put("COMMENT", tag.getFirst(FieldKey.COMMENT));
                info.put("GENRE", tag.getFirst(FieldKey.GENRE));
                info.put("DATE", tag.getFirst(FieldKey.YEAR));
                info.put("TRACKNUMBER", tag.getFirst(FieldKey.TRACK));
                Artwork artwork = tag.getFirstArtwork();
                if (artwork != null && artwork.getBinaryData() != null) {
                    coverArt = new CoverArt(artwork.getBinaryData(), artwork.getMimeType());
                }
            }
            return new MediaMetadata(info, coverArt);
        }
    }

    public static FileHandle open(String path) throws IOException {
        try {
            return new FileHandle(AudioFileIO.read(new File(path)));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot read tags of " + path, e);
        }
    }

    /**
     * Writes the text fields; a null text and a year or track of 0 remove the field.
     */
    public static void writeTag(String path, String title, String artist, String album, String comment,
                                String genre, int year, int track) throws IOException {
        try (FileHandle handle = open(path)) {
            Tag tag = handle.file.getTagOrCreateAndSetDefault();
            handle.set(tag, FieldKey.TITLE, title);
            handle.set(tag, FieldKey.ARTIST, artist);
            handle.set(tag, FieldKey.ALBUM, album);
            handle.set(tag, FieldKey.COMMENT, comment);
            handle.set(tag, FieldKey.GENRE, genre);
            handle.set(tag, FieldKey.YEAR, year > 0 ? String.valueOf(year) : null);
            handle.set(tag, FieldKey.TRACK, track > 0 ? String.valueOf(track) : null);
            handle.commit();
        }
    }

    /**
     * Replaces the file's pictures with one front cover.
     */
    public static void writeCoverArt(String path, byte[] data, String mimeType) throws IOException {
        try (FileHandle handle = open(path)) {
            Tag tag = handle.file.getTagOrCreateAndSetDefault();
            try {
                Artwork artwork = ArtworkFactory.getNew();
                artwork.setBinaryData(data);
                artwork.setMimeType(mimeType);
                artwork.setPictureType(3);
                tag.deleteArtworkField();
                tag.setField(artwork);
            } catch (Exception e) {
                throw new IOException("Cannot write cover art to " + path, e);
            }
            handle.commit();
        }
    }

    /**
     * Writes the lyrics; null removes them.
     */
    public static void writeLyrics(String path, String lyrics) throws IOException {
        try (FileHandle handle = open(path)) {
            handle.set(handle.file.getTagOrCreateAndSetDefault(), FieldKey.LYRICS, lyrics);
            handle.commit();
        }
    }

    /**
     * An opened audio file and its tag.
     */
    public static final class FileHandle implements AutoCloseable {
        final AudioFile file;

        FileHandle(AudioFile file) {
            this.file = file;
        }

        /**
         * The lyrics field, or null when the file has none.
         */
        public String getLyrics() {
            Tag tag = file.getTag();
            if (tag == null) {
                return null;
            }
            String lyrics = tag.getFirst(FieldKey.LYRICS);
            return lyrics == null || lyrics.isEmpty() ? null : lyrics;
        }

        void set(Tag tag, FieldKey key, String value) throws IOException {
            try {
                if (value == null) {
                    tag.deleteField(key);
                } else {
                    tag.setField(key, value);
                }
            } catch (Exception e) {
                throw new IOException("Cannot set " + key, e);
            }
        }

        void commit() throws IOException {
            try {
                file.commit();
            } catch (Exception e) {
                throw new IOException("Cannot write tags of " + file.getFile(), e);
            }
        }

        @Override
        public void close() {
        }
    }
}
