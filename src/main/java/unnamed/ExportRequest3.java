package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

/** Makes a clip from a picked file; run on the video editor's worker (EditorViewModel.exportProject). */
public interface ExportRequest3 {
    Clip createMedia(ProjectSources sources) throws EditorException;
}
