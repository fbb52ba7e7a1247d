/*
 * Dialog fragment for choosing an asset's transition type, or none, and its length. onCreateDialog
 * builds one radio button per type plus a slider in seconds. It seeds both from saved state, else
 * from the JSON "original" argument, else from defaults, and hands them to an EditorViewModel
 * observer and a confirm listener. Dismissing without dismissHandled set reverts the project,
 * either to a history snapshot or by reapplying the original transition. getSelectedType and
 * getDurationMs read the views, so they only work between onCreateDialog and onDestroyView.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.material.slider.Slider;

import editorkit.videoeditor.EditorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransitionPickerDialog extends BaseFragment {
   /**
    * When true, onDismiss leaves the project as it is instead of reverting it.
    */
   public boolean dismissHandled;
   public RadioGroup transitionGroup;
   public Slider durationSlider;
   /**
    * Index 0 is null and stands for no transition; each radio button's tag is its index into this
    * array.
    */
   public String[] transitionTypes;
   /**
    * Serves as the duration until lengthMoved is true; after that, getDurationMs reads the slider
    * instead.
    */
   public long durationMs;
   public boolean lengthMoved;

   /**
    * Maps each known type key to its string resource; an unknown key is returned unchanged as its
    * own label.
    */
   public static String localizedTransitionName(Resources res, String type) {
      switch(type) {
      case "crossfade":
         return res.getString(2131887676);
      case "slide_down":
         return res.getString(2131887682);
      case "wipe_right":
         return res.getString(2131887689);
      case "slide_up":
         return res.getString(2131887685);
      case "dissolve":
         return res.getString(2131887677);
      case "slide_right":
         return res.getString(2131887684);
      case "zoom":
         return res.getString(2131887691);
      case "blur":
         return res.getString(2131887675);
      case "slide_left":
         return res.getString(2131887683);
      case "wipe_up":
         return res.getString(2131887690);
      case "wipe_left":
         return res.getString(2131887688);
      case "wipe_down":
         return res.getString(2131887687);
      default:
         return type;
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // The view references are dropped together with the view. onSaveInstanceState checks
      // transitionGroup, so it skips saving from this point on.
      this.transitionGroup = null;
      this.durationSlider = null;
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(this.transitionGroup != null) {
         outState.putString("state-type", this.getSelectedType());
         outState.putLong("state-duration", this.getDurationMs());
         outState.putBoolean("state-length-moved", this.lengthMoved);
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = this.getArguments();
      String assetName = args.getString("asset", "");
      Transition existing = this.getOriginalSetting();
      // Clamps the "max" argument to 100..5000 ms (default 100), then rounds it down to a multiple
      // of 100; for example, 2750 becomes 2700.
      long maxDuration = Math.max(100L, Math.min(5000L, args.getLong("max", 100L)));
      String selectedType = null;
      maxDuration = maxDuration / 100L * 100L;
      // The type comes from saved state first, then from the original setting; with neither, it
      // stays null, which selects the none entry.
      if(savedInstanceState != null) {
         selectedType = savedInstanceState.getString("state-type");
      } else if(existing != null) {
         String type_ = (String)existing.type;
         selectedType = type_;
      }

      if(savedInstanceState != null) {
         this.durationMs = savedInstanceState.getLong("state-duration", 500L);
      } else if(existing != null) {
         this.durationMs = existing.durationUs;
      } else {
         this.durationMs = 500L;
      }

      // Restores whether the slider was moved, so a recreated dialog keeps reading the slider.
      this.lengthMoved = false;
      if(savedInstanceState != null) {
         this.lengthMoved = savedInstanceState.getBoolean("state-length-moved");
      }

      View dialogView = this.getLayoutInflater().inflate(2131492947, null);
      this.transitionGroup = dialogView.findViewById(R.id.transitionRadioGroup);
      this.durationSlider = dialogView.findViewById(R.id.durationSlider);
      TextView lengthView = dialogView.findViewById(R.id.lengthView);
      EditorActivity editorActivity = (EditorActivity)this.getActivity();
      // 13 slots: null, followed by the first 12 entries of Project.TRANSITION_TYPES.
      this.transitionTypes = new String[13];
      this.transitionTypes[0] = null;
      System.arraycopy(Project.TRANSITION_TYPES, 0, this.transitionTypes, 1, 12);
      int checkId = -1;

      for(int index = 0; index < this.transitionTypes.length; ++index) {
         RadioButton selectedButton = new RadioButton(this.requireContext());
         selectedButton.setId(View.generateViewId());
         selectedButton.setTag(index);
         String label;
         if(this.transitionTypes[index] != null) {
            label = localizedTransitionName(this.getResources(), this.transitionTypes[index]);
         } else {
            label = this.getString(2131887681);
         }

         selectedButton.setMinHeight(this.getResources().getDimensionPixelSize(2131166100));
         selectedButton.setText(label);
         this.transitionGroup.addView(selectedButton);
         String type = this.transitionTypes[index];
         // Null-safe match, so a null selection checks the none button.
         if(type == null ? selectedType == null : type.equals(selectedType)) {
            checkId = selectedButton.getId();
         }
      }

      // A saved or original type that is not in the list falls back to the first button, which is
      // none.
      if(checkId == -1) {
         checkId = this.transitionGroup.getChildAt(0).getId();
      }

      this.transitionGroup.check(checkId);
      // The slider works in seconds, from 0.1 to max/1000, in 0.1 steps.
      this.durationSlider.setValueFrom(0.1F);
      this.durationSlider.setValueTo((float)maxDuration / 1000.0F);
      this.durationSlider.setStepSize(0.1F);
      // Snaps the stored milliseconds to 100 ms and clamps the result. For example, 1234 becomes
      // 12.34, rounds to 12, then 1200, which is 1.2 s; with max 2700, a stored 3000 becomes 2.7
      // s.
      double durationSteps = (double)this.durationMs / 100.0D;
      float initDur = (float)Math.max(100L, Math.min(maxDuration, Math.round(durationSteps) * 100L)) / 1000.0F;
      this.durationSlider.setValue(initDur);
      this.durationSlider.setLabelFormatter(new Log2((byte)15));
      Slider dialog = this.durationSlider;
      byte previewVisibility;
      // With max at 100 ms the slider range collapses to a single value, so the slider is hidden.
      if(maxDuration > 100L) {
         previewVisibility = 0;
      } else {
         previewVisibility = 8;
      }

      dialog.setVisibility(previewVisibility);
      // Shows the current duration in seconds through the format string resource.
      lengthView.setText(this.formatString(new Object[]{Float.valueOf((float)this.getDurationMs() / 1000.0F)}, 2131887679));
      // The dialog opens with every radio button and the slider disabled.
      this.setChoicesEnabled(false);
      ComponentActivity ownerActivity = this.getActivity();
      String keyName = EditorViewModel.class.getCanonicalName();
      // A null canonical name only logs a warning and produces no dialog.
      if(keyName != null) {
         EditorViewModel viewModel = new androidx.lifecycle.ViewModelProvider(ownerActivity).get(EditorViewModel.class);
         // Passes this fragment, the view model, the asset name, the length label and the activity
         // to a ProxyJob registered through observeState.
         viewModel.observeState(this, new ProxyJob(this, viewModel, assetName, lengthView, editorActivity, (byte)7));
         AlertDialogBuilder2 builder = new AlertDialogBuilder2(this.requireContext(), 0);
         builder.setTitle(2131887674);
         ((AlertParams)builder.params).view = dialogView;
         // The negative button has no listener, so cancelling reaches onDismiss, which reverts
         // unless dismissHandled is set.
         builder.setPositiveButton(17039370, new ConfirmClickListener(this, editorActivity, assetName));
         builder.setNegativeButton(17039360, null);
         return builder.create();
      } else {
         Log2.warn("Local and anonymous classes can not be ViewModels");
         return null;
      }
   }

   public final long getDurationMs() {
      long duration;
      if(this.lengthMoved) {
         // Converts the slider's seconds back to milliseconds; for example, 1.2 becomes 1200.
         duration = Math.round(this.durationSlider.getValue() * 1000.0F);
      } else {
         duration = this.durationMs;
      }

      return duration;
   }

   public final String getSelectedType() {
      RadioButton selectedButton = (RadioButton)this.transitionGroup.findViewById(this.transitionGroup.getCheckedRadioButtonId());
      String type = null;
      // Returns null both when no checked button is found and when the none button is checked.
      if(selectedButton != null) {
         int index = ((Integer)selectedButton.getTag()).intValue();
         type = this.transitionTypes[index];
      }

      return type;
   }

   public final Transition getOriginalSetting() {
      String settingJson = this.getArguments().getString("original");
      Transition transition;
      // A missing or unparsable "original" argument yields null; parse errors are logged.
      if(settingJson != null) {
         try {
            transition = Transition.parse(new JSONObject(settingJson));
         } catch (JSONException e) {
            Logger4.logException(e);
            transition = null;
         }
      } else {
         transition = null;
      }

      return transition;
   }

   public final void setChoicesEnabled(boolean enabled) {
      for(int i = 0; i < this.transitionGroup.getChildCount(); ++i) {
         this.transitionGroup.getChildAt(i).setEnabled(enabled);
      }

      boolean sliderEnabled;
      // The slider is enabled only for a real transition type, because none has no length.
      if(enabled && this.getSelectedType() != null) {
         sliderEnabled = true;
      } else {
         sliderEnabled = false;
      }

      this.durationSlider.setEnabled(sliderEnabled);
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Reverts only when three conditions hold: the confirm path did not handle the dismissal,
      // the host is EditorActivity, and the activity is not being recreated for a configuration
      // change.
      if(!this.dismissHandled && this.getHost() instanceof EditorActivity && !this.getActivity().isChangingConfigurations()) {
         EditorActivity editorActivity = (EditorActivity)this.getActivity();
         String assetName = this.getArguments().getString("asset", "");
         Transition orig = this.getOriginalSetting();
         editorActivity.transitionPickerOpen = false;
         EditorViewModel viewModel = editorActivity.viewModel;
         Project working = (Project)viewModel.projectState.getValue();
         Project poppedFromStack = null;
         if(working != null) {
            // Asks the history for a snapshot stored under "transition:" plus the asset name for
            // the current project.
            poppedFromStack = viewModel.history.fetchLatest("transition:" + assetName, working);
         }

         if(poppedFromStack != null) {
            viewModel.commitState(poppedFromStack);
         } else if(working != null) {
            // Without a snapshot, reapplies the original transition and refreshes only when the
            // project's JSON actually changed.
            String before = working.toJsonString();
            EditorViewModel.setTransition(working, assetName, orig);
            String after = working.toJsonString();
            if(!after.equals(before)) {
               viewModel.refresh(false);
            }
         }

         // Clears the view model's pending state in every revert case.
         viewModel.clearPending();
      }
   }
}
