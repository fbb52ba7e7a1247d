/*
 * Holds a song's title, artist, album and long durationMs as plain mutable fields.
 */
package app.data;

public final class SongInfo {
    public String title;
    public String artist;
    public String album;
    public long durationMs;

}
