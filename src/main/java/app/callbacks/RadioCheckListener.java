/*
 * Reacts to radio selections on two screens, chosen by kind. Kind 0 sets the conversion screen's
 * operationMode to 680 for the audio button or 681 for the video button, then refreshes quality
 * visibility. Any other kind sets the audio editor's editMode to 682 for the trim button or 685
 * for any other button. It copies that mode to the waveform view and redraws it.
 */
package app.callbacks;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final int kind;
   public final PermissionActivityWithEventBus bus;

   public RadioCheckListener(PermissionActivityWithEventBus bus, int kind) {
      this.kind = kind;
      this.bus = bus;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (this.kind) {
      case 0: {
         ActivityConvert convert = (ActivityConvert) this.bus;
         RadioButton button = (RadioButton) group.findViewById(checkedId);
         // An id that matches neither button leaves operationMode unchanged.
         if (checkedId == R.id.radioButton_audio) {
            convert.operationMode = 680;
            convert.updateQualityVisibility();
         } else if (checkedId == R.id.radioButton_video) {
            convert.operationMode = 681;
            convert.updateQualityVisibility();
         }
         return;
      }
      default: {
         ActivityAudioEditor editor = (ActivityAudioEditor) this.bus;
         if (checkedId == R.id.rad_trim) {
            editor.editMode = 682;
         } else {
            editor.editMode = 685;
         }

         EditorGraphView waveformView = editor.waveformView;
         // The waveform view keeps its own copy of the mode, so the view must be updated and
         // invalidated here for the display to change.
         waveformView.editMode = editor.editMode;
         waveformView.invalidate();
         return;
      }
      }
   }
}
