/*
 * The app's EditorHost: MyApplication installs it in EditorHostRegistry and hands it to
 * EngineLibraries as the source that names the engine's native libraries.
 */
package unnamed;

import android.content.Context;

import com.admob.ads.editor.EngineLibraries;

import java.util.Arrays;
import java.util.List;

public final class EditorHostHolder implements EditorHost, EngineLibraries.Source {

    /** The ffmpeg libraries first, as ImageUtils.loadNativeLibraries loads them, then the engine. */
    @Override
    public List<String> engineLibraries() {
        return Arrays.asList("dav1d", "soxr", "mp3lame", "mpff", "mpeditor");
    }

    /** Premium lifts the editor's free-tier limits: the purchase flow keeps it in "key_ip". */
    public boolean hasPremium(Context context) {
        return ExecutorHub.prefs(context).getBoolean("key_ip", false);
    }
}
