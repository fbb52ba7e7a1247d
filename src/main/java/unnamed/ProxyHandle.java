package unnamed;

import com.admob.ads.editor.ExportJob;

/** The running proxy encode of an EditorViewModel; task is cancelled when the model is cleared. */
public final class ProxyHandle {
    public final ExportJob task;

    public ProxyHandle(ExportJob task) {
        this.task = task;
    }
}
