/*
 * Handles the canvas dialog's confirm button. It reads the chosen `CanvasFormat` from the checked
 * radio button and whether one particular toggle button is checked, then marks the owner fragment
 * as resizing. If nothing is loaded, it starts creating a project from the intent's source.
 * Otherwise it refits the current project's canvas to the first clip with known dimensions and
 * refreshes the view model.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Size;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.button.MaterialButtonToggleGroup;

import editorkit.videoeditor.EditorActivity;

import java.util.ArrayList;

public final class ResizeDialogClickListener implements DialogInterface.OnClickListener {
   public final CanvasPickerFragment owner;
   public final View anchorView;
   public final RadioGroup radioGroup;
   public final CanvasFormat defaultOption;
   public final MaterialButtonToggleGroup toggleGroup;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int checkedId = this.radioGroup.getCheckedRadioButtonId();
      RadioButton rb = (RadioButton) this.anchorView.findViewById(checkedId);
      CanvasFormat opt;
      // With no radio button checked the id is -1 (`View.NO_ID`), `findViewById` returns null, and
      // `defaultOption` is used.
      if (rb != null) {
         opt = (CanvasFormat) rb.getTag();
      } else {
         opt = this.defaultOption;
      }

      this.owner.resizing = true;
      EditorActivity activity = (EditorActivity) this.owner.requireActivity();
      int checkedButtonId = this.toggleGroup.getCheckedButtonId();
      boolean setDimensions = checkedButtonId == 2131296601;
      if (activity.viewModel.stateHolder.getValue() == LoadState.EMPTY) {
         String source = activity.getIntent().getStringExtra("editor.source");
         if (source != null) {
            EditorViewModel viewModel = activity.viewModel;
            SelectionState stateHolder = viewModel.stateHolder;
            // Setting LOADING before queuing the task means a repeated click no longer finds EMPTY
            // and cannot queue a second `CreateProjectTask`.
            if (stateHolder.getValue() == LoadState.EMPTY) {
               stateHolder.setValue(LoadState.LOADING);
               viewModel.worker.execute(new CreateProjectTask(viewModel, source, setDimensions, opt));
            }
         }
      } else {
         EditorViewModel viewModel = activity.viewModel;
         Project project = (Project) viewModel.projectState.getValue();
         if (project != null) {
            CanvasSettings canvasSize = project.canvas;
            // These start at the current canvas size, which `fit` receives unchanged when no clip
            // has positive width and height.
            int width = canvasSize.width;
            int height = canvasSize.height;
            ArrayList clips = project.getFirstTrack().clips;
            int clipCount = clips.size();
            boolean rotated = false;
            // the first clip with known dimensions defines the source size, after crop and rotation
            for (int index = 0; index < clipCount; index++) {
               Clip clip = (Clip) clips.get(index);
               if (clip.width <= 0 || clip.height <= 0) {
                  continue;
               }
               // A rotation of 90 or 270 degrees swaps the clip's width and height before
               // cropping.
               if (clip.rotation % 180 == 90) {
                  rotated = true;
               }
               double sourceWidth = rotated ? clip.height : clip.width;
               Quad crop = clip.crop;
               // Crop fractions trim each side, `first`/`third` horizontally and `second`/`fourth`
               // vertically. For example, a 1920x1080 clip rotated 90 gives a source width of
               // 1080, and crops of 0.1 on each side leave round(0.8×1080)=864; the result is
               // never below 1.
               width = (int) Math.max(1L, Math.round((1.0 - crop.first - crop.third) * sourceWidth));
               double sourceHeight = rotated ? clip.width : clip.height;
               height = (int) Math.max(1L, Math.round((1.0 - crop.second - crop.fourth) * sourceHeight));
               break;
            }

            Size newSize = opt.fit(width, height);
            // An unchanged fitted size returns early, which skips both the mutation and the
            // refresh.
            if (newSize.getWidth() == canvasSize.width && newSize.getHeight() == canvasSize.height) {
               return;
            }
            // The project's canvas object is changed in place, and `refresh(true)` then propagates
            // the new size.
            canvasSize.width = newSize.getWidth();
            canvasSize.height = newSize.getHeight();
            viewModel.refresh(true);
         }
      }
   }

   public ResizeDialogClickListener(CanvasPickerFragment owner, View anchorView, RadioGroup radioGroup, CanvasFormat defaultOption, MaterialButtonToggleGroup toggleGroup) {
      this.owner = owner;
      this.anchorView = anchorView;
      this.radioGroup = radioGroup;
      this.defaultOption = defaultOption;
      this.toggleGroup = toggleGroup;
   }
}
