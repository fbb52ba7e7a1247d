/*
 * Connects an ExportActivity to a local export service. On connect it registers the activity's
 * listener and starts any pending export spec, unless an export is already running, in which case
 * it shows the settings panel and an in-progress message.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportSpec;

import editorkit.videoeditor.ExportActivity;

public final class ExportServiceConnection implements ServiceConnection {
    public final ExportActivity activity;

    public ExportServiceConnection(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast assumes the binder is the service's in-process LocalBinder.
        EditorExportService service = ((EditorExportService.LocalBinder) iBinder).service();
        ExportActivity activity = this.activity;
        activity.exportService = service;
        activity.exportService.addListener(activity.exportListener);
        ExportSpec exportSpec = this.activity.exportSpec;
        if (exportSpec != null) {
            ExportActivity activity2 = this.activity;
            // The pending spec is cleared before the running check, so it is used at most once
            // whether or not it starts.
            activity2.exportSpec = null;
            // A running export is not replaced; the activity stops following, shows the settings
            // panel and a short message.
            if (activity2.exportService.state().isRunning()) {
                this.activity.following = false;
                this.activity.showPanel(this.activity.settingsPanel);
                MessageBar.make(this.activity.findViewById(R.id.snackbar_host), R.string.label_export_in_progress, 0).show();
                return;
            }
            this.activity.following = true;
            this.activity.exportService.export(exportSpec);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clearing the reference keeps the activity from calling a service that has gone away.
        this.activity.exportService = null;
    }
}
