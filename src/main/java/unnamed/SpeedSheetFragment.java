package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

/**
 * The video editor's speed sheet for one clip (argument "asset"): a tab of ready-made speed
 * curves (normal, the clip's own custom curve, the SpeedPresets) with a keep-length toggle, and a
 * tab with one constant speed. A choice is applied to the clip at once through the host; the
 * sheet is filled by TaskRunnable6 kind 11 and follows the editor through SpeedObserver.
 */
public final class SpeedSheetFragment extends BaseFragment {
    public static final String NORMAL_KEY = "normal";
    public static final String CUSTOM_KEY = "custom";

    public EditorViewModel editorViewModel;
    public String clipId;
    public SpeedSheetHost host;
    public TabLayout tabLayout;
    public CompoundButton presetToggle;
    public LinearLayout presetContainer;
    public TextView positionText;
    /** The curve the clip had when the sheet opened, matched to a preset where one fits. */
    public SpeedCurve initialCurve;
    /** The clip's own curve when it is none of the presets; offered as the custom item. */
    public SpeedCurve customCurve;
    /** The curve last chosen here, which the keep-length toggle applies again. */
    public SpeedCurve currentCurve;
    /** The chosen item: NORMAL_KEY, CUSTOM_KEY or a SpeedPreset. */
    public Object selectedPreset;
    /** Set while the toggle is changed from code, so its listener does not apply it. */
    public boolean suppressToggle;
    /** Set while the controls are filled from the clip. */
    public boolean ignoreChanges;
    /** 0 while a preset curve is in use, 1 for a constant speed. */
    public int mode;

    public final Bundle arguments() {
        return requireArguments();
    }

    public final LifecycleOwner viewOwner() {
        return getViewLifecycleOwner();
    }

    /** The clip being edited, or null before the project is loaded or once the clip is gone. */
    public final Clip currentClip() {
        Project project = (Project) editorViewModel.projectState.getValue();
        return project != null ? project.findAsset(clipId) : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        editorViewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        clipId = requireArguments().getString("asset", "");
        host = new SpeedSheetHost(editorViewModel, clipId);
        tabLayout = view.findViewById(R.id.speedTabs);
        presetToggle = view.findViewById(R.id.speedKeepLength);
        presetContainer = view.findViewById(R.id.speedPresets);
        positionText = view.findViewById(R.id.speedPosition);
        final View presetPanel = view.findViewById(R.id.speedPresetPanel);
        final View speedPanel = view.findViewById(R.id.speedConstantPanel);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.speed_tab_presets));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.speed_tab_constant));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presetPanel.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                speedPanel.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        presetToggle.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 13));

        final Slider speedSlider = view.findViewById(R.id.speedSlider);
        final TextView speedValue = view.findViewById(R.id.speedValue);
        Clip clip = currentClip();
        if (clip != null) {
            speedSlider.setValue((float) Math.max(speedSlider.getValueFrom(), Math.min(speedSlider.getValueTo(), clip.speed)));
        }
        speedValue.setText(String.format(Locale.getDefault(), "%.2fx", speedSlider.getValue()));
        speedSlider.addOnChangeListener((slider, value, fromUser) -> {
            speedValue.setText(String.format(Locale.getDefault(), "%.2fx", value));
            if (fromUser && !ignoreChanges) {
                mode = 1;
                selectedPreset = null;
                currentCurve = SpeedCurve.constantCurve(value);
                updateSelection();
                host.applySpeedCurve(currentCurve, mode, presetToggle.isChecked());
            }
        });

        ignoreChanges = true;
        new TaskRunnable6(this, savedInstanceState, presetPanel, speedPanel, (byte) 11).run();
        currentCurve = initialCurve;
        ignoreChanges = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabLayout != null) {
            outState.putInt("tab", tabLayout.getSelectedTabPosition());
        }
    }

    /** Adds one choice to the preset list; a tap selects it (ViewActionListener kind 23). */
    public final void addPresetItem(Object key, int titleRes, SpeedCurve curve) {
        TextView item = new TextView(requireContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(getString(titleRes));
        item.setTag(key);
        item.setOnClickListener(new ViewActionListener(this, key, (byte) 23));
        presetContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Marks the chosen item: the selected preset, or normal without a curve, else custom. */
    public final void updateSelection() {
        Object selected = selectedPreset;
        if (selected == null) {
            selected = currentCurve == null && initialCurve == null ? NORMAL_KEY : CUSTOM_KEY;
            if (mode == 1) {
                selected = null;
            }
        }
        for (int i = 0; i < presetContainer.getChildCount(); i++) {
            View item = presetContainer.getChildAt(i);
            item.setSelected(item.getTag() != null && item.getTag().equals(selected));
        }
    }

    /** Applies the tapped item's curve to the clip. */
    public final void handleSelection(Object key) {
        if (ignoreChanges) {
            return;
        }
        SpeedCurve curve;
        if (NORMAL_KEY.equals(key)) {
            curve = null;
        } else if (CUSTOM_KEY.equals(key)) {
            curve = customCurve;
        } else {
            curve = ((SpeedPreset) key).curve();
        }
        mode = 0;
        selectedPreset = key;
        currentCurve = curve;
        updateSelection();
        host.applySpeedCurve(curve, mode, presetToggle.isChecked());
    }
}
