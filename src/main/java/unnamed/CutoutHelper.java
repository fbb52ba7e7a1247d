/*
 * Wraps single platform calls: the minimum volume of stream 3 (AudioManager.STREAM_MUSIC), reading
 * a cutout's bottom inset, and setting a window's display-cutout layout mode, where 1 is the
 * short-edges mode.
 */
package unnamed;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class CutoutHelper {
    public static int getMinMusicVolume(AudioManager manager) {
        return manager.getStreamMinVolume(3);
    }

    public static void readSafeInsetBottom(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    public static void useShortEdgesCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
