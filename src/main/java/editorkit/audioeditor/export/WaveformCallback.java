/*
 * Passes loaded waveform bars to the sheet's BarsView, skipping them after teardown; failures are
 * ignored, leaving the placeholder bars.
 */
package editorkit.audioeditor.export;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.WaveformLoader;

public final class WaveformCallback implements WaveformLoader.Callback {
    public final PostSaveBottomSheet sheet;

    public WaveformCallback(PostSaveBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onWaveform(WaveformLoader.Request request, byte[] bars) {
        PostSaveBottomSheet.BarsView view = sheet.barsView;
        if (view != null) view.setBars(bars);
    }

    @Override
    public final void onFailed(WaveformLoader.Request request, EditorException error) {
    }
}
