package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

/**
 * The tag editor's form values: title, artist, album, comment, year, track, genre and lyrics, all
 * as text ("" for blank). Compared with equals to tell whether the form changed.
 */
public final class SongTags {
    public static final SongTags EMPTY = new SongTags("", "", "", "", "", "", "", "");

    public final String title;
    public final String artist;
    public final String album;
    public final String comment;
    public final String year;
    public final String track;
    public final String genre;
    public final String lyrics;

    public SongTags(String title, String artist, String album, String comment, String year, String track, String genre, String lyrics) {
        this.title = orEmpty(title);
        this.artist = orEmpty(artist);
        this.album = orEmpty(album);
        this.comment = orEmpty(comment);
        this.year = orEmpty(year);
        this.track = orEmpty(track);
        this.genre = orEmpty(genre);
        this.lyrics = orEmpty(lyrics);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Builds the values from TagLib's property map; year and track keep only their leading number
     * ("2001-05-01" gives "2001", "3/12" gives "3"), and 0 counts as blank.
     */
    public static SongTags fromTagInfo(Map<String, String> info, String lyrics) {
        int year = parseIntOrZero(info.get("DATE"));
        int track = parseIntOrZero(info.get("TRACKNUMBER"));
        return new SongTags(info.get("TITLE"), info.get("ARTIST"), info.get("ALBUM"), info.get("COMMENT"),
                year > 0 ? String.valueOf(year) : "", track > 0 ? String.valueOf(track) : "", info.get("GENRE"), lyrics);
    }

    /**
     * The leading digits of s as a number, 0 when there are none.
     */
    public static int parseIntOrZero(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        String t = s.trim();
        int end = 0;
        while (end < t.length() && end < 9 && Character.isDigit(t.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(t.substring(0, end));
    }

    public static SongTags fromBundle(Bundle bundle) {
        if (bundle == null) {
            return EMPTY;
        }
        return new SongTags(bundle.getString("title"), bundle.getString("artist"), bundle.getString("album"),
                bundle.getString("comment"), bundle.getString("year"), bundle.getString("track"),
                bundle.getString("genre"), bundle.getString("lyrics"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("artist", artist);
        bundle.putString("album", album);
        bundle.putString("comment", comment);
        bundle.putString("year", year);
        bundle.putString("track", track);
        bundle.putString("genre", genre);
        bundle.putString("lyrics", lyrics);
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongTags)) {
            return false;
        }
        SongTags t = (SongTags) o;
        return title.equals(t.title) && artist.equals(t.artist) && album.equals(t.album) && comment.equals(t.comment)
                && year.equals(t.year) && track.equals(t.track) && genre.equals(t.genre) && lyrics.equals(t.lyrics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, artist, album, comment, year, track, genre, lyrics);
    }
}
