/*
 * Stores a component, a payload and a flag; run() casts the first two to the types its kind
 * expects, so a mismatched pair fails with ClassCastException. Kind 0 and the default case pass
 * all three values straight to another method. Kind 1 does its work inline: it copies the
 * project's canvas settings into ExportActivity, builds the export resolutions, then fills the
 * name field and the preset, quality and frame-rate groups before enabling the start button.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.admob.ads.editor.AudioDestination;
import com.admob.ads.editor.EditorExportService;
import com.google.android.material.button.MaterialButton;

import editorkit.videoeditor.ExportActivity;

import java.util.ArrayList;
import java.util.Locale;

// Editor UI tasks, chosen by kind:
//   kind=0  → EditorExportService audio-destination handling
//   kind=1  → ExportActivity: apply a loaded project and build the resolution presets
//   default → ProjectListFragment project-list update
public final class EditorRunnable implements Runnable {
	/**
	 * Values other than 0 and 1 fall through to the project-list update.
	 */
	public final byte kind;
	public final ComponentCallbacks target;
	public final Object payload;
	/**
	 * Passed on unchanged: to discard for kind 0, as passthroughAllowed for kind 1, and as the
	 * second argument of setProjects otherwise.
	 */
	public final boolean flag;

	public EditorRunnable(ComponentCallbacks target, Object payload, boolean flag, byte kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.flag = flag;
	}

	@Override
	public final void run() {
		byte kind = this.kind;
		boolean flag = this.flag;
		Object payload = this.payload;
		ComponentCallbacks target = this.target;
		switch (kind) {
			case 0:
				com.admob.ads.editor.AudioPublisher.discard((EditorExportService) target, (AudioDestination) payload, flag);
				return;
			case 1:
				ExportActivity exportActivity = (ExportActivity) target;
				Project project = (Project) payload;
				CanvasSettings canvas = project.canvas;
				int[] staticValues = ExportActivity.FRAME_RATES;
				// Nothing on a finishing activity is touched, neither its project nor its views.
				if (exportActivity.isFinishing()) {
					return;
				}
				exportActivity.project = project;
				exportActivity.defaultFrameRate = canvas.fpsNum;
				exportActivity.defaultFrameRateDenominator = canvas.fpsDen;
				exportActivity.passthroughAllowed = flag;
				int width = canvas.width;
				int height = canvas.height;
				ArrayList arrayList = new ArrayList();
				// The canvas's own size always comes first, with target size 0, which the
				// labelling loop treats as the unscaled entry.
				arrayList.add(new ExportResolution(width, height, 0));
				int min = Math.min(width, height);
				int[] sizes = ViewAccessibility.SIZE_STEPS;
				// Offer every one of the first six sizes that is smaller than the canvas, keeping even dimensions.
				for (int i = 0; i < 6; i++) {
					// Only steps below the shorter side are kept, scaled by step / shorter side
					// and rounded to an even value of at least 2; a 1920x1080 canvas with a step
					// of 720 gives scale 0.667 and 1280x720.
					int size = sizes[i];
					if (size < min) {
						double scale = (double) size / min;
						int scaledWidth = Math.max(2, ((int) Math.round((width * scale) / 2.0d)) * 2);
						int scaledHeight = Math.max(2, ((int) Math.round((height * scale) / 2.0d)) * 2);
						if (scaledWidth >= 2 && scaledHeight >= 2) {
							arrayList.add(new ExportResolution(scaledWidth, scaledHeight, size));
						}
					}
				}
				exportActivity.presets = arrayList;
				// Text the user has already typed is kept; only an empty field receives the title,
				// or a string resource when the title is null or empty.
				if (exportActivity.nameInput.getText() == null || exportActivity.nameInput.getText().length() == 0) {
					TextView textView = exportActivity.nameInput;
					String str = project.title;
					if (str == null || str.isEmpty()) {
						str = exportActivity.getString(2131887692);
					} else {
						str = project.title;
					}
					textView.setText(str);
				}
				exportActivity.presetGroup.removeAllViews();
				for (int i = 0; i < exportActivity.presets.size(); i++) {
					ExportResolution preset = (ExportResolution) exportActivity.presets.get(i);
					RadioButton radioButton = new RadioButton(exportActivity);
					radioButton.setId(View.generateViewId());
					radioButton.setTag(Integer.valueOf(i));
					radioButton.setMinHeight(exportActivity.getResources().getDimensionPixelSize(2131166100));
					int targetSize = preset.targetSize;
					int presetHeight = preset.height;
					int presetWidth = preset.width;
					radioButton.setText(targetSize == 0 ? exportActivity.getString(2131887613, presetWidth, presetHeight) : exportActivity.getString(2131887614, targetSize, presetWidth, presetHeight));
					exportActivity.presetGroup.addView(radioButton);
					// The first button, the canvas's own size, starts checked.
					if (i == 0) {
						exportActivity.presetGroup.check(radioButton.getId());
					}
				}
				exportActivity.qualityGroup.check(2131296792);
				// A rate within 0.01 of a whole number is shown as that integer (30/1 shows 30),
				// while 30000/1001, about 29.97, misses by 0.03 and goes through String.format.
				double ratio = (double) canvas.fpsNum / canvas.fpsDen;
				((MaterialButton) exportActivity.findViewById(2131296781)).setText(exportActivity.getString(2131887601, Math.abs(ratio - Math.rint(ratio)) < 0.01d ? String.valueOf((int) Math.rint(ratio)) : String.format(Locale.US, "", Double.valueOf(ratio))));
				exportActivity.frameRateGroup.check(2131296781);
				exportActivity.startButton.setEnabled(true);
				exportActivity.updateSizeEstimate();
				return;
			default:
				((ProjectListFragment) target).setProjects((ArrayList) payload, flag);
				return;
		}
	}
}
