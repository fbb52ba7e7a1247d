package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.admob.ads.editor.AudioExportJob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cutter's one save at a time, kept across screens: the output path being written (null when
 * none), its job, progress and cancel flag, and the view model that waits for the result. A
 * result that arrives while no view model listens is kept as pending.
 */
public final class SaveRegistry {
    public static SaveRegistry instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CutterViewModel owner;
    public String currentPath;
    public AudioExportJob job;
    public boolean cancelled;
    public int progress;
    public Exception lastError;
    public SaveResult pending;

    public static synchronized SaveRegistry getInstance() {
        if (instance == null) instance = new SaveRegistry();
        return instance;
    }

    /** Ends the save the result is for and hands it to the waiting view model, on the main thread. */
    public void deliver(SaveResult result) {
        if (result.path == null || !result.path.equals(currentPath)) return;
        currentPath = null;
        job = null;
        lastError = result.error;
        CutterViewModel model = owner;
        if (model != null) {
            model.handleSaveResult(result);
        } else {
            pending = result;
        }
    }

    /** Records the progress of the running save and shows it to the waiting view model. */
    public void updateProgress(String path, int percent) {
        if (path == null || !path.equals(currentPath)) return;
        progress = percent;
        CutterViewModel model = owner;
        if (model != null) model.updateExportProgress(percent);
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
