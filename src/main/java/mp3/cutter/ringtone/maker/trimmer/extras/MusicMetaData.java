/*
 * Value holder that carries a song's tag fields, its file path and media id, an artwork file and
 * lyrics together in one object.
 */
package mp3.cutter.ringtone.maker.trimmer.extras;

import java.io.File;

public class MusicMetaData {

    public final String New_Artist_Name;
    public final String New_Album_Name, New_Title;
    public final File Album_Art;
    public final String SongPath;
    public final long SongID;

    public final int track;
    public final int year;
    public final String Lyrics;

    /**
     * Stores each argument as given, with nulls accepted; id goes into SongID.
     */
    public MusicMetaData(final String artistName, final String albumName, final String title, final File albumArt,
                         final String songPath, final long id, final int track, int year, String lyrics) {
        this.New_Artist_Name = artistName;
        this.New_Album_Name = albumName;
        this.New_Title = title;
        Album_Art = albumArt;
        SongPath = songPath;
        SongID = id;
        this.track = track;
        this.year = year;
        Lyrics = lyrics;
    }
}
