package app.ads;

import java.io.File;

/** The tag values to write into one audio file; null fields, a year outside 1000..9999 and a track number below 1 are left out. */
public final class TrackInfo {
    public String path;
    public File artworkFile;
    public String title;
    public String artist;
    public String album;
    public String composer;
    public String lyrics;
    public int year;
    public int trackNumber;
}
