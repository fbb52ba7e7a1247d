/*
 * File name helpers.
 */
package unnamed;

public final class FileUtils2 {
    private FileUtils2() {
    }

    /** The last segment of a path, e.g. "/sdcard/Music/a.mp3" gives "a.mp3"; null gives "". */
    public static String getDisplayName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Sets the player's options for the source: local files and hardware decoding. The stand-in
     * player plays through the platform player, which takes no such options.
     */
    public static void setupPlayer(android.content.Context context, com.admob.ads.media.player.abMediaPlayer player,
                                   boolean local, boolean hardwareDecode, android.net.Uri uri) {
    }

    /** The app's player behind a player wrapper, or null when there is none. */
    public static com.admob.ads.media.player.abMediaPlayer asMediaPlayer(com.admob.ads.media.player.intrfce.IntrfceMediaPlayer player) {
        if (player instanceof com.admob.ads.media.player.main.TextureMediaPlayer) {
            player = ((com.admob.ads.media.player.main.TextureMediaPlayer) player).player;
        }
        return player instanceof com.admob.ads.media.player.abMediaPlayer ? (com.admob.ads.media.player.abMediaPlayer) player : null;
    }
}
