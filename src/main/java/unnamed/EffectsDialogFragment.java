/*
 * Dialog fragment that edits five audio effect values (speed, pitch, volume, fade in, fade out)
 * through paired sliders and labels, hosted by an audio editor activity. onCreateDialog restores
 * the settings from saved state or arguments, snaps them onto each slider and wires listeners.
 * applyToEditor hands a copy of the settings to the editor's effects controller. On a dismissal
 * without confirmation, except during a configuration change, the controller's pending settings
 * are cleared and the editor refreshed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public class EffectsDialogFragment extends BaseFragment {
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public TextView fifthLabel;
    public Slider firstSlider;
    public Slider secondSlider;
    public Slider thirdSlider;
    public Slider fourthSlider;
    public Slider fifthSlider;
    /**
     * Non-null only while attached to an ActivityAudioEditor; every use checks it.
     */
    public ActivityAudioEditor editor;
    /**
     * Working effect values, saved under "options" and copied when sent to the editor.
     */
    public AudioSettings effectSettings;
    /**
     * onDismiss reads this; while false, a normal dismissal discards the pending settings.
     */
    public boolean confirmed;
    /**
     * When true, applyToEditor sets the pending settings without calling controller.refresh().
     */
    public boolean previewEnabled;

    public EffectsDialogFragment() {
    }

    // clamps the value to [min, max] and rounds it to the nearest step from min
    public static float snapToStep(float value, float min, float max, float step) {
        float clamped = Math.max(min, Math.min(max, value));
        // Example: value 3.3, min 0, step 0.5 gives round(6.6) = 7, so 3.5; volume 123 with min 50
        // and step 5 gives round(14.6) = 15, so 125; a value of 12 with max 10 is clamped to 10
        // first.
        return min + (float)Math.round((clamped - min) / step) * step;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves editor null, so applyToEditor and onDismiss skip the editor.
        if (context instanceof ActivityAudioEditor) {
            this.editor = (ActivityAudioEditor)context;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing it makes later applyToEditor and onDismiss calls skip the editor.
        this.editor = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateDialog prefers this saved bundle over the arguments, so slider edits survive
        // recreation.
        outState.putParcelable("options", this.effectSettings);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window styling is skipped when the dialog or its window is absent.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setGravity(80);
            window.setDimAmount(0.15F);
        }

        // The reset listener is installed once the dialog has started, on the button that
        // getButton returns for -3.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog)dialog).getButton(-3).setOnClickListener(new ResetClickListener(this, (byte)6));
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes priority; otherwise requireArguments throws if no arguments were set.
        // A missing "options" entry falls back to a default AudioSettings.
        Bundle args = savedInstanceState != null ? savedInstanceState : this.requireArguments();
        AudioSettings options = (AudioSettings)args.getParcelable("options");
        this.effectSettings = options != null ? options : new AudioSettings();
        LayoutInflater inflater = LayoutInflater.from(this.requireContext());
        View content = inflater.inflate(2131492941, null);
        this.firstLabel = (TextView)content.findViewById(2131296810);
        this.secondLabel = (TextView)content.findViewById(2131296811);
        this.thirdLabel = (TextView)content.findViewById(2131297523);
        this.fourthLabel = (TextView)content.findViewById(2131297281);
        this.fifthLabel = (TextView)content.findViewById(2131297282);
        this.firstSlider = (Slider)content.findViewById(2131297287);
        this.secondSlider = (Slider)content.findViewById(2131297288);
        this.thirdSlider = (Slider)content.findViewById(2131297291);
        this.fourthSlider = (Slider)content.findViewById(2131297289);
        this.fifthSlider = (Slider)content.findViewById(2131297290);
        // Values are set before any change listener is attached, so these initial values reach no
        // SliderChangeListener.
        this.updateSliders();
        // Only after recreation is the restored state pushed back to the editor; a fresh dialog
        // leaves the editor untouched here.
        if (savedInstanceState != null) {
            this.applyToEditor();
        }

        this.firstSlider.addOnChangeListener(new SliderChangeListener(this, (byte)0));
        this.secondSlider.addOnChangeListener(new SliderChangeListener(this, (byte)1));
        this.thirdSlider.addOnChangeListener(new SliderChangeListener(this, (byte)2));
        this.fourthSlider.addOnChangeListener(new SliderChangeListener(this, (byte)3));
        this.fifthSlider.addOnChangeListener(new SliderChangeListener(this, (byte)4));
        Slider sliderView = this.firstSlider;
        // Touch listeners are shared in pairs: speed and fade-in get 0, pitch and fade-out get 1,
        // volume gets 2.
        sliderView.addOnSliderTouchListener(new SliderTouchListener(this, 0));
        sliderView = this.fourthSlider;
        sliderView.addOnSliderTouchListener(new SliderTouchListener(this, 0));
        sliderView = this.secondSlider;
        sliderView.addOnSliderTouchListener(new SliderTouchListener(this, 1));
        sliderView = this.fifthSlider;
        sliderView.addOnSliderTouchListener(new SliderTouchListener(this, 1));
        sliderView = this.thirdSlider;
        sliderView.addOnSliderTouchListener(new SliderTouchListener(this, 2));
        AlertDialogBuilder2 builder = new AlertDialogBuilder2(this.requireContext(), 0);
        builder.setTitle(2131887084);
        ((AlertParams)builder.params).view = content;
        builder.setNegativeButton(17039360, null);
        builder.setNeutralButton(2131887119, null);
        // Only the positive button gets an action listener when the dialog is built.
        builder.setPositiveButton(17039370, new DialogActionListener(this, (byte)3));
        return builder.create();
    }

    public final void updateSliders() {
        // Ranges are speed and pitch 0 to 10 in steps of 0.5, volume 50 to 200 in steps of 5, and
        // fades 0 to 5 in steps of 1. Only the slider positions are snapped; effectSettings keeps
        // its stored values, and the labels show those.
        this.firstSlider.setValue(snapToStep(this.effectSettings.speed, 0.0F, 10.0F, 0.5F));
        this.secondSlider.setValue(snapToStep(this.effectSettings.pitch, 0.0F, 10.0F, 0.5F));
        this.thirdSlider.setValue(snapToStep(this.effectSettings.volume, 50.0F, 200.0F, 5.0F));
        this.fourthSlider.setValue(snapToStep(this.effectSettings.fadeIn, 0.0F, 5.0F, 1.0F));
        this.fifthSlider.setValue(snapToStep(this.effectSettings.fadeOut, 0.0F, 5.0F, 1.0F));
        this.updateLabels();
    }

    public final void applyToEditor() {
        ActivityAudioEditor activity = this.editor;
        if (activity != null) {
            AudioSettings settings = this.effectSettings;
            if (settings != null) {
                // Hands over copy(), not effectSettings itself, as the controller's pending
                // settings.
                AudioSettings copy = settings.copy();
                boolean preview = this.previewEnabled;
                CutterViewModel controller = activity.model;
                controller.pendingExportOptions = copy;
                // With preview on, the controller only receives the settings here, without a
                // refresh.
                if (!preview) {
                    controller.startExport();
                }
                activity.updateGraphState();
            }
        }

    }

    public final void updateLabels() {
        // Speed and pitch use one decimal with Locale.US, so the separator is a dot in every
        // locale; volume gets a percent sign, and the fades use String.valueOf.
        this.firstLabel.setText(this.formatString(new Object[]{String.format(Locale.US, "%.1f", this.effectSettings.speed)}, 2131887091));
        this.secondLabel.setText(this.formatString(new Object[]{String.format(Locale.US, "%.1f", this.effectSettings.pitch)}, 2131887091));
        this.thirdLabel.setText((new StringBuilder()).append(this.effectSettings.volume).append("%").toString());
        this.fourthLabel.setText(this.formatString(new Object[]{String.valueOf(this.effectSettings.fadeIn)}, 2131887091));
        this.fifthLabel.setText(this.formatString(new Object[]{String.valueOf(this.effectSettings.fadeOut)}, 2131887091));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // During a configuration change the pending settings are kept, since the recreated dialog
        // re-applies them from saved state.
        boolean changingConfig = this.getHostActivity() != null && this.getHostActivity().isChangingConfigurations();
        if (!this.confirmed) {
            if (!changingConfig) {
                ActivityAudioEditor activity = this.editor;
                if (activity != null) {
                    // drop the pending preview settings
                    CutterViewModel controller = activity.model;
                    // Clearing the pending settings and refreshing returns the editor to its
                    // effects from before the dialog.
                    controller.pendingExportOptions = null;
                    controller.startExport();
                    activity.updateGraphState();
                }
            }
        }

    }
}
