/*
 * Base for effect editor sheets that work on one effect in the active draft's effect list:
 * getEffectsKey picks the list, and the part of the sheet key after '|' picks the effect by id.
 * While started, the sheet points the view model's effects watch at its list, observes playback
 * and posts one refresh task. When the pro check applies, view creation adds a banner, and
 * dismissal removes the gated effect from the draft before reopening the preset sheet. Subclasses
 * supply effect creation and application.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseEffectFragment extends EditorSheetFragment {
    public final float[] bufferA = new float[2048];
    public final float[] bufferB = new float[8];
    public final float[] bufferC = new float[8];
    /**
     * Observes the playback controller's playing state from onStart until onStop removes it.
     */
    public final CallbackWrapper effectsObserver = new CallbackWrapper(this, (byte) 26);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The draft that selectedIndex was computed for; indexOfSelected compares it by identity, so a
     * different draft object forces a new search.
     */
    public AudioProject lastEffects;
    public boolean loaded;
    public LinearLayout proLayout;
    public final RunnableTask2 refreshTask = new RunnableTask2(this, (byte) 11);
    /**
     * Position of the selected effect in lastEffects' list, or -1 when no effect matched.
     */
    public int selectedIndex = -1;
    public int selectedIndexCache;

    /**
     * Every effect whose id equals the given effect's id is replaced with a copy, then the whole
     * list is saved and the changes applied. With no active draft nothing happens; with no
     * matching id the unchanged list is still saved.
     */
    public final void replaceEffect(Effect effect) {
        ArrayList effects;
        AudioProject ap = viewModel.activeDraft;
        if (ap == null) {
            return;
        }
        effects = EffectLists.of(ap, getEffectsKey());
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect) effects.get(i)).id.equals(effect.id)) {
                effects.set(i, effect.copy());
            }
        }
        saveEffects(effects);
        applyChanges();
    }

    /**
     * Returns the first effect in the current list whose id equals the effect key, or null when
     * there is no draft, the draft is read-only or no id matches.
     */
    public final Effect findSelectedEffect() {
        AudioProject ap = viewModel.activeDraft;
        if (ap != null && !isReadOnly(ap)) {
            Iterator it = EffectLists.of(ap, getEffectsKey()).iterator();
            while (it.hasNext()) {
                Effect effect = (Effect) it.next();
                if (effect.id.equals(getEffectKey())) {
                    return effect;
                }
            }
        }
        return null;
    }

    public abstract void applyEffect(Effect effect);

    public abstract Effect createEffect();

    public void onSelectionChanged(int index, boolean starting) {
    }

    public final void bindChips(ChipGroup chipGroup, String addonId) {
        new Refresher(this, chipGroup, addonId, new EditorController(this));
    }

    // The effect key is the part of the sheet key after the '|' separator.
    public final String getEffectKey() {
        String key = getSheetKey();
        int indexOf = key.indexOf(124);
        // For a sheet key "list|fx1" the effect key is "fx1"; a key without the separator yields
        // the empty string.
        if (indexOf >= 0) {
            return key.substring(indexOf + 1);
        }
        return "";
    }

    /**
     * Linear search, cached per draft object; -1 means there is no draft or no effect with the
     * effect key. For ids a, b, c and key b the result is 1.
     */
    public final int indexOfSelected() {
        AudioProject ap = viewModel.activeDraft;
        if (ap == null) {
            return -1;
        }
        if (ap == lastEffects) {
            return selectedIndex;
        }
        lastEffects = ap;
        ArrayList effects = EffectLists.of(ap, getEffectsKey());
        int j = 0;
        while (true) {
            if (j >= effects.size()) {
                j = -1;
                break;
            } else if (((Effect) effects.get(j)).id.equals(getEffectKey())) {
                break;
            } else {
                j++;
            }
        }
        this.selectedIndex = j;
        return j;
    }

    /**
     * True only while attached, when the preference "key_ip" is false and the recent-effects set
     * for the context contains this effect key.
     */
    public final boolean shouldShowPro() {
        if (isAdded()) {
            Context context = requireContext();
            String key = getEffectKey();
            AppState.ensureInitialized();
            if (!ExecutorHub.getPreferences(context).getBoolean("key_ip", false) && WorkSpecConverter.recentEffectsOf(context).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the pro gate does not apply the overlay is enabled outright; otherwise the unlock check
     * uses REVERB unless the selected effect is one of three specific classes.
     */
    @Override
    public final boolean isOverlayEnabled() {
        if (!shouldShowPro()) {
            return true;
        }
        Effect findSelectedEffect = findSelectedEffect();
        FragmentActivity fragmentActivity = requireActivity();
        ToolType toolType = ToolType.REVERB;
        if (findSelectedEffect != null) {
            if (findSelectedEffect instanceof AudioSettings2) {
                toolType = ToolType.DELAY;
            } else if (findSelectedEffect instanceof EffectParams) {
                toolType = ToolType.DE_ESSER;
            } else if (findSelectedEffect instanceof LimiterEffect) {
                toolType = ToolType.LIMITER;
            }
        }
        return ViewAccessibility.checkUnlocked(fragmentActivity, toolType);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FragmentManager host;
        // The config-change flag, the fragment manager and the pro state are captured before
        // super.onDismiss runs, while the sheet is still attached.
        boolean z = getActivity() != null && getActivity().isChangingConfigurations();
        if (isAdded()) {
            host = getParentFragmentManager();
        } else {
            host = null;
        }
        boolean shouldShowPro = !z && shouldShowPro();
        super.onDismiss(dialogInterface);
        if (shouldShowPro) {
            AudioProject ap = null;
            AudioEditorViewModel audioEditorViewModel = viewModel;
            if (audioEditorViewModel != null) {
                ap = audioEditorViewModel.activeDraft;
            }
            if (ap != null && !isReadOnly(ap)) {
                // Every effect with the effect key is removed; the list is saved and a toast shown
                // only if at least one was removed.
                ArrayList effects = EffectLists.of(ap, getEffectsKey());
                boolean removed = false;
                Iterator it = effects.iterator();
                while (it.hasNext()) {
                    if (((Effect) it.next()).id.equals(getEffectKey())) {
                        it.remove();
                        removed = true;
                    }
                }
                if (removed) {
                    saveEffects(effects);
                    Toast.makeText(requireContext(), 2131886365, 0).show();
                }
            }
        }
        // The preset sheet for this effects key reopens only outside a configuration change, with
        // a captured manager whose state is not saved and an editable draft.
        if (!z && host != null && !host.isStateSaved()) {
            AudioProject ap2 = null;
            AudioEditorViewModel audioEditorViewModel2 = viewModel;
            if (audioEditorViewModel2 != null) {
                ap2 = audioEditorViewModel2.activeDraft;
            }
            if (ap2 != null && !isReadOnly(ap2)) {
                Checks.show(host, new PresetFragment(), getEffectsKey(), "effects");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LinearLayout linearLayout = this.proLayout;
        // Checked on every resume: once unlocked, the trial preference is cleared and the banner
        // is hidden with GONE.
        if (linearLayout != null && ViewAccessibility.isUnlocked(requireContext())) {
            ExecutorHub.getPreferences(requireContext()).edit().remove("pro_trial_effects").apply();
            linearLayout.setVisibility(8);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AudioEditorViewModel audioEditorViewModel = viewModel;
        if (audioEditorViewModel != null) {
            // The watch is set to this sheet's list with index MIN_VALUE before playback is
            // observed; onStop clears the clip id and reapplies the watch.
            audioEditorViewModel.effectsWatchClipId = getEffectsKey();
            audioEditorViewModel.effectsWatchIndex = Integer.MIN_VALUE;
            audioEditorViewModel.applyEffectsWatch();
            viewModel.playbackController.playing.observe(this, this.effectsObserver);
        }
        if (!this.loaded) {
            this.loaded = true;
            this.selectedIndexCache = 0;
            // The loaded flag limits the refresh to one post per start, and removing pending
            // callbacks first keeps at most one refreshTask queued.
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
        }
    }

    @Override
    public final void onStop() {
        // Pending refreshes are cancelled and loaded is reset, so the next onStart posts a new
        // refresh.
        this.handler.removeCallbacks(this.refreshTask);
        this.loaded = false;
        AudioEditorViewModel audioEditorViewModel = viewModel;
        if (audioEditorViewModel != null) {
            audioEditorViewModel.playbackController.playing.removeObserver(this.effectsObserver);
            this.viewModel.effectsWatchClipId = null;
            AudioEditorViewModel audioEditorViewModel2 = viewModel;
            audioEditorViewModel2.effectsWatchIndex = Integer.MIN_VALUE;
            audioEditorViewModel2.applyEffectsWatch();
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (shouldShowPro()) {
            ViewGroup viewGroup = (ViewGroup) view.findViewById(2131296441);
            float f = getResources().getDisplayMetrics().density;
            LinearLayout linearLayout = new LinearLayout(requireContext());
            linearLayout.setOrientation(0);
            linearLayout.setGravity(16);
            // Padding is 12, 6, 4 and 6 dp scaled by density; at density 2.0 that is 24, 12, 8 and
            // 12 pixels.
            linearLayout.setPadding(Math.round(12.0f * f), Math.round(6.0f * f), Math.round(f * 4.0f), Math.round(f * 6.0f));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(requireContext().getColor(2131100659));
            gradientDrawable.setCornerRadius(12.0f * f);
            linearLayout.setBackground(gradientDrawable);
            TextView textView = new TextView(requireContext());
            textView.setText(2131886364);
            textView.setTextColor(requireContext().getColor(2131100642));
            textView.setTextSize(13.0f);
            // Width 0 with weight 1 lets the text take the space the button leaves.
            linearLayout.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
            MaterialButton materialButton = (MaterialButton) LayoutInflater.from(requireContext()).inflate(2131492977, linearLayout, false);
            materialButton.setText(2131886767);
            linearLayout.addView(materialButton);
            materialButton.setTextColor(requireContext().getColor(2131100642));
            materialButton.setOnClickListener(new ResetClickListener(this, (byte) 10));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = Math.round(f * 8.0f);
            linearLayout.setLayoutParams(layoutParams);
            this.proLayout = linearLayout;
            viewGroup.addView(linearLayout, 0);
        }
    }
}
