package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * File names, sizes and durations as text, unique output names, and the saved-files scan.
 */
public final class DataConverter {
    /** The rename and delete screen. */
    private static final String FILE_ACCESS_ACTIVITY = "mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess";
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".flac", ".ogg", ".opus", ".amr", ".wma", ".aiff", ".ac3"};

    private DataConverter() {
    }

    /** The last path segment: "/a/b/song.mp3" gives "song.mp3". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The extension without its dot, or null when the name has none: "song.mp3" gives "mp3". */
    public static String getExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    /** The file name without its extension: "/a/song.mp3" and "song" both give "song". */
    public static String baseName(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The name with the characters a file name cannot hold replaced by '_'. */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    /**
     * A file in dir named name + ext (ext may be null when name has its own extension) that does
     * not exist yet: on a clash the name gets a numeric prefix, 1_name, 2_name and so on.
     */
    public static File uniqueFile(File dir, String name, String ext) {
        String suffix = ext != null ? ext : "";
        File candidate = new File(dir, name + suffix);
        int n = 1;
        while (candidate.exists()) {
            candidate = new File(dir, n + "_" + name + suffix);
            n++;
        }
        return candidate;
    }

    /** A size as "512 B", "1.5 KB", "3.2 MB" or "1.1 GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024L) return bytes + " B";
        double value = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    public static String format(long bytes) {
        return formatFileSize(bytes);
    }

    /** A duration in ms as m:ss, or h:mm:ss from an hour on. */
    public static String toDisplayString(long ms) {
        return Checks.formatDuration(ms);
    }

    /** The template with each %s replaced by the next argument. */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) break;
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template.substring(start));
        return sb.toString();
    }

    /** The title for a copy of an item: "title (copy)". */
    public static String duplicateTitle(Context context, String title) {
        return title + " (copy)";
    }

    /** The paths of the audio files directly in a folder, newest first. */
    public static ArrayList scanFiles(String dirPath) {
        ArrayList<String> items = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) return items;
        ArrayList<File> audio = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && isAudioName(f.getName())) audio.add(f);
        }
        Collections.sort(audio, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : audio) {
            items.add(f.getAbsolutePath());
        }
        return items;
    }

    private static boolean isAudioName(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : AUDIO_EXTENSIONS) {
            if (lower.endsWith(ext)) return true;
        }
        return false;
    }

    /** Opens the rename screen for an audio file of the media store (operation 501). */
    public static void rename(Context context, String path) {
        long[] ids = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) ids = new long[]{cursor.getLong(0)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ids == null || !(context instanceof Activity)) {
            Toast.makeText(context, context.getString(2131887193), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLongArray("items", ids);
        bundle.putInt("oprtn", 501);
        bundle.putInt("type", 112);
        context.startActivity(new Intent().setClassName(context, FILE_ACCESS_ACTIVITY).putExtras(bundle));
    }

    /**
     * The uri of a source: a content:// or file:// text as it is, a plain path through the app's
     * file provider.
     */
    public static Uri convert(Context context, String source) {
        if (source.startsWith("content://") || source.startsWith("file://")) {
            return Uri.parse(source);
        }
        return FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", new File(source));
    }
}
