/*
 * Listener that receives editor errors and preview-audio policy reasons.
 */
package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewAudioPolicy;

public interface ErrorListener {
    void onError(EditorException exception);

    void onPreviewAudioReason(PreviewAudioPolicy.Reason isoLossErrorReason);
}
