/*
 * Where the app's saved files go (one public folder under Music), the extras the cutter and the
 * players read, and showing a screen fragment over the current activity.
 */
package unnamed;

import android.os.Environment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public final class FragmentUtils {
    /** The extra the cutter reads to learn what opened it; SOURCE_RECORD opens it to record. */
    public static final String SOURCE_KEY = "source";
    public static final String SOURCE_RECORD = "record";
    /** The same extra as set by callers that open a file (an empty value: not recording). */
    public static final String EXTRA_TEXT = SOURCE_KEY;
    /** The extra that hands a file path to the popup player. */
    public static final String EXTRA_PATH = "path_value";
    /** The argument that gives a file list its sort mode. */
    public static final String sortModeKey = "sort_mode";
    public static final String a = sortModeKey;
    /** The name of the app's output folder. */
    public static final String OUTPUT_FOLDER = "MP3cutter";
    /** Cuts of this length (ms) or shorter are refused. */
    public static final long minDurationMs = 1000L;

    private FragmentUtils() {
    }

    /** The app's folder under the public Music directory, made first when create is true. */
    public static File outputDirectory(boolean create) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), OUTPUT_FOLDER);
        if (create && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getOutputDirectory(boolean create) {
        return outputDirectory(create);
    }

    public static File getOutputDir(boolean create) {
        return outputDirectory(create);
    }

    public static File getDir(boolean create) {
        return outputDirectory(create);
    }

    public static File getOutputDir() {
        return outputDirectory(true);
    }

    public static File getDefaultDir() {
        return outputDirectory(true);
    }

    /**
     * Shows a screen fragment over the activity's content with a back stack entry under the tag;
     * a dialog fragment is shown as a dialog.
     */
    public static void showFragment(FragmentManager fm, Fragment fragment, String tag) {
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
            return;
        }
        fm.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static void show(FragmentManager fm, Fragment fragment, String tag) {
        showFragment(fm, fragment, tag);
    }

    /** Puts the fragment in place of what the activity's content shows, with a back stack entry. */
    public static void replace(FragmentManager fm, Fragment fragment, String tag) {
        fm.beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
