package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.admob.ads.editor.AudioExportTask;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportState;

/**
 * A binding to the export service held for an audio export screen: once connected it follows the
 * service's state for its listener and starts the audio export left pending before the service
 * was bound.
 */
public final class EditorServiceConnection implements ServiceConnection, EditorExportService.Listener {

    public Context context;
    public boolean bound;
    public EditorExportService service;
    /** The export to start once connected, or null. */
    public AudioExportTask pending;
    /** Hears the service's state, or null. */
    public EditorExportService.Listener listener;
    /** Runs once the service is connected, or null. */
    public Runnable callback;

    /** Binds the service; the export starts once it is connected. */
    public void bind(Context context, AudioExportTask task) {
        this.context = context.getApplicationContext();
        pending = task;
        if (service != null) {
            startPending();
        } else if (!bound) {
            bound = this.context.bindService(new android.content.Intent(this.context, EditorExportService.class),
                    this, Context.BIND_AUTO_CREATE);
            if (!bound) this.context.unbindService(this);
        }
    }

    private void startPending() {
        AudioExportTask task = pending;
        pending = null;
        if (task != null) service.exportAudio(task);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((EditorExportService.LocalBinder) binder).service();
        service.addListener(this);
        startPending();
        if (callback != null) callback.run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void onExportStateChanged(ExportState state) {
        if (listener != null) listener.onExportStateChanged(state);
    }
}
