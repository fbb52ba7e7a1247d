package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.slider.Slider;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.R;

/**
 * The cutter's effects, "cutter_effects": fade in and out, volume and silence before and after the
 * cut, edited on a copy of the export options (the "options" argument). While the sliders move
 * the copy is the model's preview options, so the waveform shows it; Apply makes it the export
 * options, and closing without it drops the preview.
 */
public final class EffectsDialog extends BaseBottomSheet implements Slider.OnChangeListener, View.OnClickListener {
    public AudioSettings options;
    public Slider fadeIn, fadeOut, volume, padStart, padEnd;
    public boolean applied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle source = savedInstanceState != null ? savedInstanceState : requireArguments();
        AudioSettings settings = source.getParcelable("options", AudioSettings.class);
        options = settings != null ? settings : new AudioSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cutter_effects, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fadeIn = bind(view, R.id.fx_fade_in, options.speed);
        fadeOut = bind(view, R.id.fx_fade_out, options.pitch);
        volume = bind(view, R.id.fx_volume, options.volume);
        padStart = bind(view, R.id.fx_pad_start, options.fadeIn);
        padEnd = bind(view, R.id.fx_pad_end, options.fadeOut);
        view.findViewById(R.id.fx_apply).setOnClickListener(this);
    }

    private Slider bind(View view, int id, float value) {
        Slider slider = view.findViewById(id);
        slider.setValue(Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), value)));
        slider.addOnChangeListener(this);
        return slider;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("options", options);
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (slider == fadeIn) options.speed = value;
        else if (slider == fadeOut) options.pitch = value;
        else if (slider == volume) options.volume = Math.round(value);
        else if (slider == padStart) options.fadeIn = Math.round(value);
        else if (slider == padEnd) options.fadeOut = Math.round(value);
        ActivityAudioEditor editor = (ActivityAudioEditor) getActivity();
        if (editor != null) {
            editor.model.pendingExportOptions = options.copy();
            editor.model.startExport();
            editor.updateGraphState();
        }
    }

    @Override
    public void onClick(View view) {
        ActivityAudioEditor editor = (ActivityAudioEditor) getActivity();
        if (editor != null) {
            AudioSettings chosen = options.copy();
            chosen.label = editor.model.exportOptions.label;
            editor.model.exportOptions = chosen;
            editor.model.pendingExportOptions = null;
            editor.model.startExport();
            editor.updateGraphState();
            editor.updateSetButtons();
        }
        applied = true;
        closeDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ActivityAudioEditor editor = (ActivityAudioEditor) getActivity();
        if (!applied && editor != null && editor.model.pendingExportOptions != null) {
            editor.model.pendingExportOptions = null;
            editor.model.startExport();
            editor.updateGraphState();
        }
    }
}
