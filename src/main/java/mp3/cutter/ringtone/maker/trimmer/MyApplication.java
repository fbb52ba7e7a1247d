/*
 * Sets up the app process: it installs the editor engine host, export notifications and breadcrumb
 * reporting, clears leftover export output, points the audio index at the cache directory and
 * turns off media player leak tracking. It then publishes the instance, starts two named
 * background init threads, triggers early class loading and posts a ResultPoster to the main
 * thread after 200 ms.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.admob.ads.editor.AudioIndexes;
import com.admob.ads.editor.Breadcrumbs;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.EngineLibraries;
import com.admob.ads.media.player.abMediaPlayer;

import java.io.File;
import java.util.ArrayList;

import unnamed.ConfigHolder;
import unnamed.EditorHostHolder;
import unnamed.EditorHostRegistry;
import unnamed.ExecutorHub;
import unnamed.ExportNotifications;
import unnamed.FragmentUtils;
import unnamed.InitRunnable;
import unnamed.MultiCallback;
import unnamed.ResultPoster;
import unnamed.TaskCleanup;
import unnamed.TaskHolder;

public class MyApplication extends Application {

    public static MyApplication instance;

    static {
        Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
    }

    public ArrayList itemList;
    public static final String SLEEP_INTENT_CLASS = "mp3.cutter.ringtone.maker.trimmer.SleepIntent";
    public boolean activityReady = false;

    public boolean foregroundFlag = false;
    public float lastBrightness = -1.0f;

    @Override
    public void onCreate() {
        super.onCreate();
        // The host holder is stored in EditorHostRegistry.installedHost before it is passed to the
        // engine.
        EngineLibraries.install(EditorHostRegistry.installedHost = new EditorHostHolder());
        EditorExportService.setNotifications(new ExportNotifications());
        Breadcrumbs.installAndReport(this, new MultiCallback(this, (byte) 10));
        EditorExportService.removeLeftovers(this, FragmentUtils.outputDirectory(false));
        AudioIndexes.setDirectory(new File(getCacheDir(), "editor-audio-index"));
        abMediaPlayer.setLeakTracking(false);
        // Only the steps from here on are guarded; their exceptions are printed and the start-up
        // carries on, while a failure in the earlier calls stops onCreate.
        try {
            instance = this;
            new Thread(new InitRunnable(this, (byte) 0), "ImageLoaderInit").start();
            ExecutorHub.dialog(this);
            // Read to load and initialize these classes early.
            TaskHolder task = ConfigHolder.task;
            int cleanupState = TaskCleanup.state;
            new Thread(new InitRunnable(this, (byte) 1), "AdMobInit").start();
            // Runs on the main looper about 200 ms after onCreate returns.
            new Handler(Looper.getMainLooper()).postDelayed(new ResultPoster((byte) 3), 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
