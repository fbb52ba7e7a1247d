/*
 * Bottom sheet for naming an export and choosing its format, showing the resulting duration and an
 * estimated file size. Settings come from saved state or arguments in onCreate and are written
 * back in onSaveInstanceState, so edits survive recreation. onViewCreated binds views, wires
 * listeners, then calls refreshInfo and updateSaveState; refreshInfo asks the attached
 * ActivityAudioEditor's export controller for a size estimate, and updateSaveState allows saving
 * only for a non-empty name and at least half a second of output.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioPublisher;
import com.admob.ads.editor.EditorException;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public class SaveAudioFragment extends BaseBottomSheet {
   public ChipGroup formatGroup;
   public View sizeRow;
   public TextView qualityText;
   public TextView durationText;
   public TextView sizeText;
   public TextView errorText;
   public MaterialButton saveButton;
   public TextInputLayout nameLayout;
   public TextInputEditText nameInput;
   public AudioSettings options;
   public double outputSec;
   public ActivityAudioEditor editor;

   /**
    * The editor is kept only while attached and only when the host is an ActivityAudioEditor;
    * after onDetach clears it, refreshInfo shows "?" as the size.
    */
   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof ActivityAudioEditor) {
         this.editor = (ActivityAudioEditor)context;
      }

   }

   /**
    * Saved state takes precedence over the arguments for options, but the fallback name and
    * output_sec are always read from the arguments.
    */
   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      Bundle arguments = this.requireArguments();
      Bundle source = arguments;
      if (savedState != null) {
         source = savedState;
      }

      AudioSettings settings = (AudioSettings)source.getParcelable("options");
      if (settings == null) {
         settings = new AudioSettings();
      }

      this.options = settings;
      String label = settings.label;
      // A missing or empty label falls back to the "name" argument, or to an empty string when
      // that is absent.
      if (label == null || label.isEmpty()) {
         this.options.label = arguments.getString("name", "");
      }

      this.outputSec = arguments.getDouble("output_sec", 0.0);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      return inflater.inflate(2131493115, container, false);
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      this.editor = null;
   }

   /**
    * Persisting options is what lets onCreate restore the user's edits after the fragment is
    * recreated.
    */
   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putParcelable("options", this.options);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedState) {
      this.nameLayout = (TextInputLayout)view.findViewById(2131296820);
      this.nameInput = (TextInputEditText)view.findViewById(2131296819);
      this.formatGroup = (ChipGroup)view.findViewById(2131296843);
      this.sizeRow = view.findViewById(2131297234);
      this.durationText = (TextView)view.findViewById(2131296554);
      this.qualityText = (TextView)view.findViewById(2131296840);
      this.sizeText = (TextView)view.findViewById(2131297100);
      this.errorText = (TextView)view.findViewById(2131297507);
      this.saveButton = (MaterialButton)view.findViewById(2131296589);
      MaterialButton cancelButton = (MaterialButton)view.findViewById(2131296569);
      // The cursor is put at the end of the restored name; getText can be null, giving position 0.
      this.nameInput.setText(this.options.label);
      TextInputEditText input = this.nameInput;
      int selection;
      if (input.getText() != null) {
         selection = this.nameInput.getText().length();
      } else {
         selection = 0;
      }

      input.setSelection(selection);
      this.nameInput.addTextChangedListener(new LabelTextWatcher(this, (byte)1));
      ChipGroup group = this.formatGroup;
      // Format ordinals 1 to 3 each check their own chip; any other ordinal checks the default
      // chip.
      int chip = BandUtils.ordinalOf(this.options.format);
      if (chip != 1) {
         if (chip != 2) {
            if (chip != 3) {
               chip = 2131296623;
            } else {
               chip = 2131296624;
            }
         } else {
            chip = 2131296622;
         }
      } else {
         chip = 2131296621;
      }

      group.check(chip);
      // The click listeners share one class and differ by kind: 0 for the size row, 1 for the size
      // button, 2 for cancel and 3 for save.
      this.formatGroup.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte)16));
      this.sizeRow.setOnClickListener(new AudioCutterActionListener(this, (byte)0));
      View sizeButton = view.findViewById(2131297236);
      byte listenerKind = 1;
      sizeButton.setOnClickListener(new AudioCutterActionListener(this, listenerKind));
      cancelButton.setOnClickListener(new AudioCutterActionListener(this, (byte)2));
      this.saveButton.setOnClickListener(new AudioCutterActionListener(this, (byte)3));
      // Both run once here so the sheet shows current info and save state before any user input.
      this.refreshInfo();
      this.updateSaveState();
   }

   /**
    * Recomputes the name suffix, the size row and the info texts from options; the size row is
    * VISIBLE only for configurable formats and GONE otherwise.
    */
   public final void refreshInfo() {
      this.nameLayout.setSuffixText(Checks2.extensionOf(this.options.format));
      View row = this.sizeRow;
      byte visibility;
      if (Checks2.isConfigurable(this.options.format)) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      row.setVisibility(visibility);
      // durationText is filled from the bitrate value.
      Object[] bitrateArgs = new Object[]{this.options.bitrate};
      this.durationText.setText(this.formatString(bitrateArgs, 2131887083));
      TextView quality = this.qualityText;
      // Noise levels 1 to 3 each pick their own label; any other value uses the default label.
      int level = this.options.noiseLevel;
      int qualityRes;
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               qualityRes = 2131887135;
            } else {
               qualityRes = 2131887475;
            }
         } else {
            qualityRes = 2131887136;
         }
      } else {
         qualityRes = 2131887134;
      }

      quality.setText(qualityRes);
      // Total seconds is the output length, never below zero, plus both fades: 30 s with 2 s in
      // and 1.5 s out gives 33.5 s, passed on as 33500 ms.
      double total = Math.max(0.0, this.outputSec);
      AudioSettings settings = this.options;
      total = total + settings.fadeIn + settings.fadeOut;
      ActivityAudioEditor activity = this.editor;
      AudioPublisher.Estimate estimate = null;
      ExportController controller;
      if (activity != null) {
         controller = activity.exportController;
      } else {
         controller = null;
      }

      // An estimate is tried only with an attached editor, an export controller, a loaded audio
      // file, known capabilities and a plan meeting its minimum duration; otherwise it stays null.
      if (controller != null) {
         CutterViewModel presenter = controller.presenter;
         if (presenter.audioFile != null) {
            TrimPlan plan = presenter.buildExportJob(settings);
            AudioCapabilities capabilities = presenter.capabilities;
            if (capabilities != null && plan.hasMinDuration()) {
               try {
                  // Plans with mode 685 are validated against outputUs, all others against
                  // durationUs.
                  estimate = AudioPublisher.estimate(plan.buildExportSpec(settings, capabilities)
                        .validate(capabilities, plan.mode == 685 ? plan.outputUs : plan.durationUs, plan.sampleRate));
               } catch (EditorException e) {
                  // The size stays unknown when the export cannot be validated.
               }
            }
         }
      }

      String duration = ImageUtils.formatDuration((long)(total * 1000.0));
      String size;
      // A missing estimate or a byte count of zero or less shows "?" as the size.
      if (estimate != null && estimate.bytes > 0L) {
         size = Formatter.formatShortFileSize(this.requireContext(), estimate.bytes);
      } else {
         size = "?";
      }

      Object[] infoArgs = new Object[]{duration, size};
      this.sizeText.setText(this.formatString(infoArgs, 2131887114));
   }

   /**
    * The checks run in order, so an empty name after trimming is reported before a too-short
    * output and only one error shows; a named export with outputSec 0.4 gets the second error.
    */
   public final boolean updateSaveState() {
      String label = this.options.label;
      if (label != null) {
         label = label.trim();
      } else {
         label = "";
      }

      String error;
      boolean valid;
      if (label.isEmpty()) {
         error = this.getString(2131887106);
         valid = false;
      } else if (this.outputSec < 0.5) {
         error = this.getString(2131887124);
         valid = false;
      } else {
         error = null;
         valid = true;
      }

      // The error text is shown only when there is an error, and the save button is disabled and
      // dimmed to half opacity while invalid; the same flag is returned to the caller.
      this.errorText.setText(error);
      TextView errorView = this.errorText;
      byte visibility;
      if (error == null) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      errorView.setVisibility(visibility);
      this.saveButton.setEnabled(valid);
      MaterialButton button = this.saveButton;
      float alpha;
      if (valid) {
         alpha = 1.0F;
      } else {
         alpha = 0.5F;
      }

      button.setAlpha(alpha);
      return valid;
   }
}
