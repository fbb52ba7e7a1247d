package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

/**
 * Probes a picked video into a clip on the editor's worker (EditorActivityCallbacks). The kind
 * says which pick it serves: 5 relink, 6 overlay, 12 replace, 13 add.
 */
public final class UriTask implements ExportRequest3 {
    public final String source;
    public final byte kind;

    public UriTask(String source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Clip createMedia(ProjectSources sources) throws EditorException {
        return EditorViewModel.probeVideo(sources, source);
    }
}
