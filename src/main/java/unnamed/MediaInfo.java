package unnamed;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * What the media details dialog shows about a file: container, duration, size, its first video
 * and audio streams and the container's tags. fromMap reads it from the engine's flat description
 * (ffprobe's fields as "format.duration", "stream.0.codec_name" and so on).
 */
public final class MediaInfo {
    /** Raw PCM codec names: group 1 is the sample kind ("f" for float), group 2 the bit depth. */
    public static final Pattern BITRATE_PATTERN = Pattern.compile("pcm_([a-z]?)(\\d+)(?:le|be)?(?:_planar)?");
    public static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public String path;
    /** Name, byte size and thumbnail of an exported file (DispatchTask4 kind 20, DispatchTask kind 18). */
    public String displayName;
    public long size;
    public Bitmap thumbnail;
    public String filePath;
    public String fileName;
    public String title;
    public String artist;
    public String album;
    public String containerFormat;
    public String containerLongName;
    public long durationMillis;
    /** The audio stream's sample rate (Hz), which the dialog's summary line shows in kHz. */
    public int durationMs;
    /**
     * The file's bit rate (bps), which the dialog shows in kbps; videoDurationMillis and
     * audioDurationMillis hold the streams' bit rates the same way.
     */
    public long startTimeMillis;
    public long sizeBytes;
    public long lastModifiedMillis;
    public long modifiedMs;
    public final LinkedHashMap<String, String> tags = new LinkedHashMap<>();

    /** The first video stream's index, or null without video. */
    public String videoTrack;
    public String videoCodec;
    public String videoProfile;
    public String videoLevel;
    public int videoWidth;
    public int videoHeight;
    public int width;
    public int height;
    public String pixelFormat;
    public long videoDurationMillis;
    public String frameRate;
    public int videoBitrate;
    public String videoLanguage;

    public String audioCodec;
    public String audioCodecName;
    public String audioProfile;
    public int audioChannels;
    public int channels;
    public int channelLayout;
    public String channelLabel;
    public long audioDurationMillis;
    public String audioLanguage;

    public static MediaInfo fromMap(MultiCallback source) {
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) source.target;
        MediaInfo info = new MediaInfo();
        info.path = map.get("format.filename");
        info.filePath = info.path;
        if (info.path != null) {
            info.fileName = info.path.substring(info.path.lastIndexOf('/') + 1);
        }
        info.containerFormat = map.get("format.format_name");
        info.containerLongName = map.get("format.format_long_name");
        info.durationMillis = millis(map.get("format.duration"));
        info.startTimeMillis = number(map.get("format.bit_rate"));
        info.sizeBytes = number(map.get("format.size"));
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey().startsWith("format.tags.")) {
                info.tags.put(e.getKey().substring("format.tags.".length()).toLowerCase(Locale.ROOT), e.getValue());
            }
        }
        info.title = info.tags.get("title");
        info.artist = info.tags.get("artist");
        info.album = info.tags.get("album");
        for (int i = 0; map.containsKey("stream." + i + ".index") || map.containsKey("stream." + i + ".codec_type"); i++) {
            String s = "stream." + i + ".";
            String type = map.get(s + "codec_type");
            if ("video".equals(type) && info.videoCodec == null && !"1".equals(map.get(s + "disposition.attached_pic"))) {
                info.videoTrack = String.valueOf(i);
                info.videoCodec = map.get(s + "codec_name");
                info.videoProfile = map.get(s + "profile");
                info.videoLevel = map.get(s + "level");
                info.videoWidth = (int) number(map.get(s + "width"));
                info.videoHeight = (int) number(map.get(s + "height"));
                info.width = info.videoWidth;
                info.height = info.videoHeight;
                info.pixelFormat = map.get(s + "pix_fmt");
                info.videoDurationMillis = number(map.get(s + "bit_rate"));
                info.frameRate = frameRate(map.get(s + "avg_frame_rate"));
                info.videoBitrate = (int) (number(map.get(s + "bit_rate")) / 1000);
                info.videoLanguage = map.get(s + "tags.language");
            } else if ("audio".equals(type) && info.audioCodec == null) {
                info.audioCodec = map.get(s + "codec_name");
                info.audioCodecName = map.get(s + "codec_long_name");
                info.audioProfile = map.get(s + "profile");
                // audioChannels is the sample rate row's value (Hz).
                info.audioChannels = (int) number(map.get(s + "sample_rate"));
                info.durationMs = info.audioChannels;
                info.channels = (int) number(map.get(s + "channels"));
                info.channelLayout = info.channels;
                info.channelLabel = map.get(s + "channel_layout");
                info.audioDurationMillis = number(map.get(s + "bit_rate"));
                info.audioLanguage = map.get(s + "tags.language");
            }
        }
        return info;
    }

    private static long millis(String seconds) {
        try {
            return seconds == null ? 0L : Math.round(Double.parseDouble(seconds) * 1000.0d);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static long number(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** "30000/1001" gives "29.97 fps". */
    private static String frameRate(String rate) {
        if (rate == null || !rate.contains("/")) {
            return null;
        }
        String[] p = rate.split("/");
        double den = Double.parseDouble(p[1]);
        if (den == 0) {
            return null;
        }
        double fps = Double.parseDouble(p[0]) / den;
        return String.format(Locale.ROOT, fps == Math.rint(fps) ? "%.0f fps" : "%.2f fps", fps);
    }

    /** The container's long name, or its short name in capitals; null when neither is known. */
    public static String describeContainer(String format, String longName, String fileName) {
        if (longName != null && !longName.isEmpty()) {
            return longName;
        }
        return format != null ? format.toUpperCase(Locale.ROOT) : null;
    }

    /** The codec in capitals with its profile: "H264 (High)". */
    public static String describeCodec(String codec, String profile) {
        if (codec == null) {
            return null;
        }
        String name = codec.toUpperCase(Locale.ROOT);
        return profile != null && !profile.isEmpty() && !"unknown".equalsIgnoreCase(profile) ? name + " (" + profile + ")" : name;
    }

    /** "Artist – Album", either alone, or the fallback when both are missing. */
    public static String formatTrackLine(String artist, String album, String fallback) {
        if (artist != null && album != null) {
            return artist + " – " + album;
        }
        if (artist != null) {
            return artist;
        }
        return album != null ? album : fallback;
    }
}
