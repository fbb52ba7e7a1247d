package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mp3.cutter.ringtone.maker.trimmer.R;

/**
 * The effects panel of the multitrack editor, opened for a track (its id) or, with an empty id,
 * for the master bus.
 */
public class PresetFragment extends EditorSheetFragment {
    /** Whether the list of presets to add is shown. */
    public boolean expanded;
    /** True while a preset category is loading. */
    public boolean isLoading;
    /** The panel's content: the effect rows. */
    public LinearLayout contentView;
    /** The presets offered for adding, shown under the effect rows while expanded. */
    public LinearLayout presetList;
    /** The panel's menu button and its add button (which shows the presets to add). */
    public Button menuButton;
    public Button addButton;

    public PresetFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.cutter_effects;
    }

    @Override
    public void inflateContent(LayoutInflater inflater) {
        Context context = requireContext();
        // The panel's buttons: its menu (presets, copy to a track) and the list of effects to add.
        LinearLayout buttons = new LinearLayout(context);
        menuButton = new Button(context);
        menuButton.setText(R.string.h4_effects_menu);
        menuButton.setOnClickListener(new MenuClickListener(this, (byte) 0));
        buttons.addView(menuButton);
        addButton = new Button(context);
        addButton.setText(R.string.h4_effects_add);
        addButton.setOnClickListener(new MenuClickListener(this, (byte) 1));
        buttons.addView(addButton);
        container.addView(buttons);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        container.addView(contentView);
        presetList = new LinearLayout(context);
        presetList.setOrientation(LinearLayout.VERTICAL);
        container.addView(presetList);
        // One row per effect kind the panel opens a sheet for: a click adds one to the track.
        int[] labels = {R.string.effect_equalizer, R.string.effect_compressor, R.string.effect_limiter,
                R.string.delay_audio_effect, R.string.effect_deesser, R.string.effect_reverb};
        Supplier[] kinds = {CurveEffectParam::new, CompressorSettings2::new, LimiterEffect::new,
                AudioSettings2::new, EffectParams::new, ToneParams::new};
        for (int i = 0; i < labels.length; i++) {
            TextView row = new TextView(context);
            row.setText(labels[i]);
            row.setOnClickListener(new ViewActionListener(this, kinds[i], (byte) 15));
            presetList.addView(row);
        }
        refreshExpanded();
    }

    @Override
    public void onPrepared(AudioProject project, Bundle savedInstanceState) {
        refreshList();
    }

    public final Context requireHostContext() {
        return requireContext();
    }

    /** The track whose effects are shown; empty for the master bus. */
    public final String getCurrentLayerKey() {
        return getEffectsKey();
    }

    /** The effects of the panel's track in the active draft, a fresh list each call. */
    public final ArrayList getEffects() {
        AudioProject project = viewModel != null ? viewModel.activeDraft : null;
        return project != null ? EffectLists.of(project, getEffectsKey()) : new ArrayList();
    }

    public final void updateEffects(ArrayList effects) {
        saveEffects(effects);
        refreshList();
    }

    /** The effects the panel's menu copies to another track: all of the panel's, in order. */
    public final ArrayList selectedValues() {
        return getEffects();
    }

    /** Replaces the panel's effects with the given ones (a preset's). */
    public final void applyValues(ArrayList effects) {
        updateEffects(effects);
    }

    public final void moveItem(int from, int to) {
        ArrayList effects = getEffects();
        if (from < 0 || to < 0 || from >= effects.size() || to >= effects.size()) {
            return;
        }
        effects.add(to, effects.remove(from));
        updateEffects(effects);
    }

    public final void removeItem(int position) {
        ArrayList effects = getEffects();
        if (position < 0 || position >= effects.size()) {
            return;
        }
        effects.remove(position);
        updateEffects(effects);
    }

    public final void addEffect(Effect effect) {
        ArrayList effects = getEffects();
        effects.add(effect);
        updateEffects(effects);
        // writeEffects may have given the effect a new id; open the added (last) one.
        ArrayList saved = getEffects();
        if (!saved.isEmpty()) {
            selectEffect((Effect) saved.get(saved.size() - 1));
        }
    }

    /** Opens the effect's own sheet, keyed by this panel's track and the effect id. */
    public void selectEffect(Effect effect) {
        BaseEffectFragment sheet;
        if (effect instanceof CurveEffectParam) {
            sheet = new EqualizerFragment();
        } else if (effect instanceof CompressorSettings2) {
            sheet = new CompressorFragment();
        } else if (effect instanceof LimiterEffect) {
            sheet = new LimiterSettingsFragment();
        } else if (effect instanceof AudioSettings2) {
            sheet = new AudioEffectsFragment();
        } else if (effect instanceof EffectParams) {
            sheet = new DeEsserFragment();
        } else if (effect instanceof ToneParams) {
            sheet = new ReverbSettingsFragment();
        } else {
            return;
        }
        // The effect sheet reopens this panel when it is dismissed.
        Checks.show(getParentFragmentManager(), sheet, getEffectsKey() + "|" + effect.id, "effect");
        dismiss();
    }

    public final void refreshExpanded() {
        if (presetList != null) {
            presetList.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the presets of a category under the effect rows. */
    public final void showPresets(List presets) {
        if (presetList == null) {
            return;
        }
        presetList.removeAllViews();
        for (Object preset : presets) {
            TextView row = new TextView(requireContext());
            row.setText(String.valueOf(preset));
            presetList.addView(row);
        }
    }

    /** One row per effect: its name, which opens the effect, and a switch (on = not bypassed). */
    public final void refreshList() {
        if (contentView == null) {
            return;
        }
        contentView.removeAllViews();
        ArrayList effects = getEffects();
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.get(i);
            LinearLayout row = new LinearLayout(requireContext());
            TextView label = new TextView(requireContext());
            label.setText(effect.name.isEmpty() ? effect.typeName() : effect.name);
            label.setOnClickListener(new ViewActionListener(this, effect, (byte) 14));
            row.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0f));
            SwitchCompat toggle = new SwitchCompat(requireContext());
            toggle.setChecked(effect.enabled);
            toggle.setOnCheckedChangeListener(new CheckedChangeHandler(this, i, (byte) 1));
            row.addView(toggle);
            contentView.addView(row);
        }
    }
}
