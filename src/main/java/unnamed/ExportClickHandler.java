package unnamed;

import android.content.Intent;
import android.view.View;

import com.admob.ads.editor.ExportSpec;

import editorkit.videoeditor.ExportActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The export screen's buttons, by kind: 0 start, 1 cancel, 2 open the result, 3 share it, 4 home,
 * 5 the toolbar's navigation, 6 export again.
 */
public final class ExportClickHandler implements View.OnClickListener {
    public final ExportActivity activity;
    public final byte kind;

    public ExportClickHandler(ExportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ExportActivity a = this.activity;
        switch (kind) {
            case 0: {
                ExportResolution preset = a.getSelectedPreset();
                if (a.project == null || preset == null) return;
                int[] rate = a.getSelectedFrameRate();
                // The same test as updateSizeEstimate: the original size at the project's own frame
                // rate is copied without re-encoding when the engine allows it.
                boolean passthrough = a.passthroughAllowed && preset.targetSize == 0 && rate == null;
                int fpsNum = rate != null ? rate[0] : a.defaultFrameRate;
                int fpsDen = rate != null ? rate[1] : a.defaultFrameRateDenominator;
                String title = a.nameInput.getText() != null ? a.nameInput.getText().toString().trim() : "";
                if (title.isEmpty()) title = a.getString(2131887692);
                String json;
                try {
                    JSONObject project = a.project.toJsonObject();
                    JSONObject canvas = project.getJSONObject("canvas");
                    canvas.put("fpsNum", fpsNum);
                    canvas.put("fpsDen", fpsDen);
                    json = project.toString();
                } catch (JSONException e) {
                    Logger4.logException(e);
                    return;
                }
                ExportSpec spec = new ExportSpec.Builder(json, title)
                        .setSize(preset.width, preset.height)
                        .setVideoBitRate(passthrough ? 0 : a.estimateBitrate(preset, (double) fpsNum / fpsDen))
                        .setStreamCopy(passthrough)
                        .build();
                if (spec == null) return;
                a.outputUri = null;
                a.following = true;
                a.showPanel(a.progressPanel);
                // Without a bound service the spec waits for ExportServiceConnection.
                if (a.exportService != null) a.exportService.export(spec);
                else a.exportSpec = spec;
                return;
            }
            case 1:
                if (a.exportService != null) a.exportService.cancel();
                return;
            case 2:
                if (a.outputUri != null) {
                    Intent view2 = new Intent(Intent.ACTION_VIEW).setDataAndType(a.outputUri, "video/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    a.startActivity(Intent.createChooser(view2, null));
                }
                return;
            case 3:
                if (a.outputUri != null) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, a.outputUri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    a.startActivity(Intent.createChooser(send, null));
                }
                return;
            case 6:
                a.following = false;
                a.showPanel(a.settingsPanel);
                return;
            default:
                a.finish();
        }
    }
}
