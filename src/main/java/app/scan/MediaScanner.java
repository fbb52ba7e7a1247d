/*
 * After a successful operation, starts a DeleteFilesTask on the paths list and asks the system
 * media scanner to rescan the affected file or folder. The File comes from the MultiHandler's
 * target, and a folder is expanded to every path DocumentFileUtils.collectFilePaths gathers. paths
 * starts empty; whatever it holds when scanPath runs is passed to the task.
 */
package app.scan;

import app.core.MultiHandler;

import android.content.Context;
import android.media.MediaScannerConnection;

import filemanager.DeleteFilesTask;
import filemanager.DeleteTaskParams;
import filemanager.DocumentFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class MediaScanner {
    public final ArrayList paths;
    public final Context context;

    /**
     * Mode 1 keeps the given context; any other mode keeps its application context, and scanPath
     * calls getApplicationContext either way.
     */
    public MediaScanner(Context context, int mode) {
        switch (mode) {
            case 1:
                this.paths = new ArrayList();
                this.context = context;
                return;
            default:
                this.paths = new ArrayList();
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Does nothing when success is false; otherwise handler.target must be a File.
     */
    public void scanPath(boolean success, MultiHandler handler) {
        if (success) {
            File f = (File)handler.target;
            DeleteTaskParams params = new DeleteTaskParams();
            params.context = this.context.getApplicationContext();
            params.paths = this.paths;
            // Started before the scan request, with params carrying the application context and
            // the paths list.
            new DeleteFilesTask().execute(new DeleteTaskParams[]{params});
            String[] paths;
            // A single file is scanned directly; anything else is treated as a directory whose
            // files are collected first, so a folder with two files yields a two-element array.
            if (f.isFile()) {
                paths = new String[]{f.getAbsolutePath()};
                MediaScannerConnection.scanFile(this.context.getApplicationContext(), paths, (String[])null, DocumentFileUtils.mediaScannerListener);
            } else {
                ArrayList filePaths = new ArrayList();
                DocumentFileUtils.collectFilePaths(filePaths, f);
                paths = new String[filePaths.size()];
                // toArray fills the exactly sized array, so data holds the collected strings in
                // list order.
                String[] data = (String[])filePaths.toArray(paths);
                MediaScannerConnection.scanFile(this.context.getApplicationContext(), data, (String[])null, DocumentFileUtils.mediaScannerListener);
            }
        }

    }
}
