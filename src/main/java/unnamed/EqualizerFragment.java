/*
 * Drives a parametric equalizer sheet whose bands are the nodes of a CurveEffectParam. buildViews
 * creates the preset row, the spectrum/curve graph, the band info line, the band chips and the
 * per-band controls. onViewsReady binds the listeners and calls rebuildBands, which loads the
 * selected node into the controls and redraws the graph; updateGraph writes the edited curve back
 * through replaceEffect. onSpectrumData runs a 2048-point FFT over incoming samples and hands
 * per-point peak levels to the graph. setActive switches a comparison preview that plays a copy of
 * the project with this effect bypassed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class EqualizerFragment extends BaseEffectFragment {
  /**
   * Icons for the six band-type buttons, indexed the same way as MathUtils.BAND_TYPE_NAMES and
   * btnBandTypes in buildViews, so the three arrays must keep the same order and length.
   */
  public static final int[] BAND_ICONS = {R.drawable.ic_filter_peak, R.drawable.ic_filter_low_shelf,
      R.drawable.ic_filter_high_shelf, R.drawable.ic_filter_high_pass, R.drawable.ic_filter_low_pass,
      R.drawable.ic_filter_notch};

  /**
   * Frequency range in Hz used both for the log-spaced display points in the constructor and for
   * mapping the frequency slider.
   */
  private static final double FREQ_MIN = 20.0;
  private static final double FREQ_MAX = 20000.0;
  private static final double Q_MIN = 0.1;
  private static final double Q_MAX = 18.0;
  /**
   * The gain slider spans twice this value in each direction, from -24 to 24, and
   * updateSliderLabels halves the reading back into this range.
   */
  private static final float GAIN_RANGE_DB = 12f;

  // Rendering
  private static final int SPECTRUM_FFT = 2048;
  /**
   * The number of display intervals; bandEdges and spectrumDb hold one more entry than this, so
   * they cover both 20 Hz and 20 kHz inclusively.
   */
  private static final int SPECTRUM_POINTS = 240;
  private static final float SPECTRUM_FLOOR_DB = -96f;

  public CurveEffectParam curve;
  /**
   * Preset curves. Entry 0 is the project-root item with an empty band list, and the chip order in
   * chipEqResets follows this list index for index.
   */
  public List presets;
  public SpectrumView spectrumGraph;
  public ChipGroup chipEqResets;
  public ChipGroup chipBand;
  public Chip chipAddBand;
  /**
   * Index into curve.bands. It may equal nodes.size(), for example 0 on an empty curve, and then
   * rebuildBands hides every per-band control.
   */
  public int selectedBand;
  public EditorSlider sliderFreq;
  public EditorSlider sliderGain;
  public EditorSlider sliderQ;
  public LinearLayout lynBandRow0;
  public final MaterialButton[] btnBandTypes = new MaterialButton[6];
  public MaterialButtonToggleGroup toggleBandSlope;
  public MaterialButton btnSlope12;
  public MaterialButton btnSlope24;
  public SwitchMaterial switchBandActive;
  public SwitchMaterial switchFilterEnabled;
  public MaterialButton btnRemoveBand;
  public MaterialButton btnReset;
  public TextView bandInfoText;
  public LinearLayout bandInfoRow;
  public View bandColorSwatch;
  public TextView tvSubEq;
  public TextView tvSubBand;
  /**
   * True while the bypassed comparison preview is playing; setActive keeps it in sync with the
   * graph's dimmed state.
   */
  public boolean dimmed;
  /**
   * True while spectrumDb still holds anything above the floor, so that the decay after playback
   * stops keeps redrawing until every point reaches -96 dB.
   */
  public boolean spectrumActive;
  /**
   * Log-spaced display frequencies: bandEdges[i] = 20 * 1000^(i/240). For example, i = 120 gives
   * 20 * sqrt(1000) ≈ 632.5 Hz.
   */
  public final double[] bandEdges;
  public final FftPlan spectrumFft;
  /**
   * Smoothed dB level per display point. It is reused between calls so that peaks can decay
   * gradually instead of jumping.
   */
  public final float[] spectrumDb;
  public long lastDragFrameMs = -600L;
  /**
   * Raised while rebuildBands sets controls from code. updatePresetSelection saves and restores
   * it, so that nested calls do not clear it early.
   */
  public boolean updating;
  /** The sheet's own container while inflateContent fills extraContainer on tall screens. */
  public LinearLayout footerContainer;

  public EqualizerFragment() {
    double[] gridFrequencies = SpectrumView.gridFrequencies;
    spectrumFft = new FftPlan((byte) 3);
    bandEdges = new double[SPECTRUM_POINTS + 1];
    for (int i = 0; i <= SPECTRUM_POINTS; i++) {
      // The ratio is FREQ_MAX/FREQ_MIN = 1000, so neighbouring points differ by a factor of
      // 1000^(1/240) ≈ 1.029.
      bandEdges[i] = Math.pow(FREQ_MAX / FREQ_MIN, i / (double) SPECTRUM_POINTS) * FREQ_MIN;
    }
    spectrumDb = new float[SPECTRUM_POINTS + 1];
    // Every point starts at the -96 dB floor, so the first frame shows no spectrum.
    Arrays.fill(spectrumDb, -96.0f);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Pausing while the preview is active ends it, so the project does not stay in the bypassed
    // state after the sheet goes to the background.
    if (dimmed) {
      setActive(false);
      MaterialButton button = this.btnReset;
      if (button != null) {
        ViewCompat.setStateDescription(button, null);
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back under the same key in onViewsReady to restore the selected band.
    outState.putInt("band", selectedBand);
  }

  @Override
  public final int getTitleResId() {
    return R.string.effect_equalizer;
  }

  @Override
  public final float getSheetHeightRatio() {
    return 0.9f;
  }

  @Override
  public final int getTheme() {
    return R.style.BaseTransparentFragmentDialog;
  }

  @Override
  public final void onSelectionChanged(int available, boolean playing) {
    if (spectrumGraph != null) {
      float[] levels = spectrumDb;
      // The guard requires at least 2048 samples. Past it, count is 2048 and offset is 0, so the
      // copy below takes bufferA[available-2048 .. available-1], each multiplied by the
      // plan's window.
      if (playing && available >= SPECTRUM_FFT) {
        AudioProject project = viewModel.activeDraft;
        // 48000 is the fallback sample rate when there is no active draft; it sets the bin width
        // below.
        int sampleRate = project != null ? project.sampleRate : 48000;
        FftPlan fft = spectrumFft;
        double[] magnitudes = (double[]) fft.magnitudes;
        double[] imag = (double[]) fft.imag;
        double[] real = (double[]) fft.real;
        int count = Math.min(available, SPECTRUM_FFT);
        int offset = SPECTRUM_FFT - count;
        // Windowed copy of the newest samples, zero-padded at the front
        for (int i = 0; i < SPECTRUM_FFT; i++) {
          double value;
          if (i >= offset) {
            value = bufferA[i - offset + (available - count)] * ((double[]) fft.window)[i];
          } else {
            value = 0.0;
          }
          real[i] = value;
          imag[i] = 0.0;
        }
        // Bit-reversal permutation
        for (int i = 0; i < SPECTRUM_FFT; i++) {
          // The in-place radix-2 passes below expect input in bit-reversed order. Swapping only
          // when j > i exchanges each pair once instead of undoing itself.
          int j = ((int[]) fft.bitReverse)[i];
          if (j > i) {
            double re = real[i];
            real[i] = real[j];
            real[j] = re;
            double im = imag[i];
            imag[i] = imag[j];
            imag[j] = im;
          }
        }
        // Radix-2 butterflies
        for (int size = 2; size <= SPECTRUM_FFT; size <<= 1) {
          int half = size >> 1;
          for (int start = 0; start < SPECTRUM_FFT; start += size) {
            for (int k = 0; k < half; k++) {
              double[] cosTable = (double[]) fft.cosTable;
              // The twiddle tables are packed by stage: the stage with half-size h uses entries
              // h-1 through 2h-2. For example, h = 1 uses index 0, h = 2 uses indices 1 to 2, and
              // h = 4 uses indices 3 to 6.
              int twiddle = half - 1 + k;
              double twRe = cosTable[twiddle];
              double twIm = ((double[]) fft.sinTable)[twiddle];
              int top = start + k;
              int bottom = top + half;
              double bRe = real[bottom];
              double bIm = imag[bottom];
              double tRe = bRe * twRe - bIm * twIm;
              double tIm = bIm * twRe + bRe * twIm;
              real[bottom] = real[top] - tRe;
              imag[bottom] = imag[top] - tIm;
              real[top] += tRe;
              imag[top] += tIm;
            }
          }
        }
        // Only bins 0..1024, up to Nyquist, are kept for real input. The factor 0.001953125 equals
        // 1/512, or 2/2048.
        for (int i = 0; i <= 1024; i++) {
          magnitudes[i] = Math.hypot(real[i], imag[i]) * 0.001953125;
        }
        // Hz per FFT bin, for example 48000 / 2048 = 23.4375 Hz.
        double binWidth = sampleRate / 2048.0;
        // Peak magnitude of the FFT bins around each display point, with a slow fall-off
        for (int i = 0; i < bandEdges.length; i++) {
          double[] edges = bandEdges;
          // Each display point collects bins between the geometric midpoints to its neighbours.
          // For i = 0 at 48 kHz, low = 20 and high ≈ 20.3, so floor(0.85) = 0 to ceil(0.87) = 1,
          // covering bins 0..1. The first and last points use their own frequency as the outer
          // edge.
          double low = i > 0 ? Math.sqrt(edges[i - 1] * edges[i]) : edges[i];
          double high = i + 1 < edges.length ? Math.sqrt(edges[i] * edges[i + 1]) : edges[i];
          int from = Math.max(0, Math.min(1024, (int) Math.floor(low / binWidth)));
          // Taking the max with from keeps the range non-empty, so at least one bin is always read
          // even when the interval is narrower than a bin.
          int to = Math.max(from, Math.min(1024, (int) Math.ceil(high / binWidth)));
          double peak = 0.0;
          for (int bin = from; bin <= to; bin++) {
            peak = Math.max(peak, magnitudes[bin]);
          }
          // Converts the peak to dB, where a magnitude of 1.0 is 0 dB and 0.001 is -60 dB, clamped
          // at -96. It then keeps the higher of the new value and the old value minus 1.5 dB, so
          // rises show at once while falls are limited to 1.5 dB per call.
          levels[i] = Math.max(
              peak > 0.0 ? (float) Math.max(-96.0, Math.log10(peak) * 20.0) : SPECTRUM_FLOOR_DB,
              Math.max(SPECTRUM_FLOOR_DB, levels[i] - 1.5F));
        }
        spectrumActive = true;
        spectrumGraph.setSpectrum(levels);
        return;
      }
      if (spectrumActive) {
        boolean any = false;
        for (int i = 0; i < levels.length; i++) {
          // When audio is idle, each point falls 3 dB per call toward the floor; a point at 0 dB
          // reaches -96 after 32 calls. Once nothing is above the floor, the graph gets null and
          // further calls do nothing.
          any |= (levels[i] = Math.max(SPECTRUM_FLOOR_DB, levels[i] - 3.0F)) > SPECTRUM_FLOOR_DB;
        }
        spectrumActive = any;
        spectrumGraph.setSpectrum(any ? levels : null);
      }
    }
  }

  @Override
  public final void applyEffect(Effect effect) {
    // Selection goes back to the first band because the previous index may not exist in the new
    // curve. updateGraph runs before rebuildBands so the new curve is written before the controls
    // are rebuilt.
    curve = (CurveEffectParam) effect;
    selectedBand = 0;
    updateGraph();
    rebuildBands();
  }

  @Override
  public final Effect createEffect() {
    return curve;
  }

  public final void updateGraph() {
    // Leaves the comparison preview before replaceEffect, so the bypassed copy stops playing and
    // playback uses the edited curve.
    if (dimmed) {
      setActive(false);
      ViewCompat.setStateDescription(btnReset, null);
    }
    replaceEffect(curve);
    SpectrumView graph = spectrumGraph;
    AudioProject project = viewModel.activeDraft;
    graph.model = curve;
    graph.sampleRate = project != null ? project.sampleRate : 48000;
    graph.selectedIndex = selectedBand;
    // Marking the curve dirty and resetting the renderer makes the graph recompute the response on
    // the next draw instead of reusing cached data.
    graph.curveDirty = true;
    graph.touchHelper.invalidateRoot();
    graph.invalidate();
    updatePresetSelection();
    updateBandInfo();
  }

  /** Enter/leave the comparison preview, in which the project plays with this effect bypassed. */
  public final void setActive(boolean active) {
    // Start playback when entering the preview.
    if (active) {
      AudioEditorViewModel vm0 = viewModel;
      if (!Boolean.TRUE.equals(vm0.playbackController.playing.getValue())) {
        vm0.togglePlayback();
      }
    }
    if (active == dimmed) return;
    dimmed = active;
    AudioEditorViewModel vm = viewModel;
    String clipId = getEffectsKey();
    String key = getEffectKey();
    AudioProject base = vm.activeDraft;
    if (base != null) {
      if (!active) {
        vm.startPreview(base, null);
      } else {
        // The copy is edited so that the draft itself never has its effect bypassed; only the
        // preview sees it.
        AudioProject clone = base.copy();
        boolean global = clipId.isEmpty();
        List list = global ? clone.effectsList() : clone.effectsOf(clipId);
        boolean bypassChanged = false;
        for (Object o : list) {
          Effect x = (Effect) o;
          if (x.id.equals(key) && x.enabled) {
            bypassChanged = true;
            x.enabled = false;
          }
        }
        if (bypassChanged) {
          boolean applied = global
              ? clone.writeEffects(clone.extras, list)
              : clone.setEffects(clipId, list);
          if (applied) vm.startPreview(clone, null);
        }
      }
    }
    spectrumGraph.setDimmed(active);
  }

  public final LinearLayout createRow() {
    LinearLayout layout = new LinearLayout(requireContext());
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    return layout;
  }

  public final void rebuildBands() {
    // Stays true for the whole rebuild while chips, sliders, toggles and switches are set from
    // code. It is cleared only at the end.
    updating = true;
    Context ctx = requireContext();
    float density = getResources().getDisplayMetrics().density;
    chipBand.removeAllViews();
    for (int i = 0; i < curve.bands.size(); i++) {
      Chip chip = (Chip) LayoutInflater.from(ctx)
          .inflate(R.layout.item_band_chip, chipBand, false);
      chip.setId(View.generateViewId());
      chip.setCheckedIconVisible(false);
      GradientDrawable dot = new GradientDrawable();
      dot.setShape(GradientDrawable.OVAL);
      // Band colours cycle through eight entries with floorMod, so the chip dot, the chip stroke
      // and the info swatch for a band always share one colour.
      dot.setColor(ctx.getColor(SpectrumView.bandColorIds[Math.floorMod(i, 8)]));
      chip.setChipIcon(dot);
      chip.setChipIconVisible(true);
      chip.setChipIconSize(12 * density);
      chip.setOnClickListener(new BandClickListener(this, i, (byte) 0));
      chipBand.addView(chip);
      // Checking happens after addView, because ChipGroup can only check a child it already
      // contains.
      if (i == selectedBand) chipBand.check(chip.getId());
      styleBandChip(chip, i);
    }
    // Caps the curve at eight bands. The add chip is appended after the band chips, so chip index
    // i in chipBand is always node i, which updateSliderLabels relies on.
    chipAddBand.setEnabled(curve.bands.size() < 8);
    chipBand.addView(chipAddBand);

    boolean hasBand = selectedBand < curve.bands.size();
    btnRemoveBand.setEnabled(hasBand);
    View[] bandControls = {tvSubEq, lynBandRow0, (View) sliderFreq.getParent(),
        (View) sliderGain.getParent(), (View) sliderQ.getParent(), tvSubBand, toggleBandSlope,
        switchBandActive, bandColorSwatch};
    for (View c : bandControls) c.setVisibility(hasBand ? View.VISIBLE : View.GONE);
    if (hasBand) {
      BandNode b = curve.bands.get(selectedBand);
      for (int i = 0; i < btnBandTypes.length; i++) {
        btnBandTypes[i].setChecked(i == BandUtils.typeIndex(b.type));
      }
      sliderFreq.setValue(
          MathUtils.toSliderPosition(b.frequency, FREQ_MIN, FREQ_MAX));
      BaseAudioSheetFragment.setSnappedValue(b.gain, sliderGain);
      sliderQ.setValue(
          MathUtils.toSliderPosition(b.q, Q_MIN, Q_MAX));
      // Any slope other than 24 shows as the 12 dB option.
      toggleBandSlope.check((b.slope == 24 ? btnSlope24 : btnSlope12).getId());
      switchBandActive.setChecked(!b.disabled);
      ((View) sliderGain.getParent()).setVisibility(BandUtils.hasGain(b.type) ? View.VISIBLE : View.GONE);
      // Only these two filter types have a selectable slope
      boolean slopeable = b.type == 4 || b.type == 5;
      toggleBandSlope.setVisibility(slopeable ? View.VISIBLE : View.GONE);
      tvSubBand.setVisibility(slopeable ? View.VISIBLE : View.GONE);
    }
    // global bypass
    switchFilterEnabled.setChecked(curve.enabled);
    // Redraws the graph the same way updateGraph does, but without replaceEffect, because
    // rebuilding the controls does not change the curve.
    SpectrumView graph = spectrumGraph;
    AudioProject project = viewModel.activeDraft;
    graph.model = curve;
    graph.sampleRate = project != null ? project.sampleRate : 48000;
    graph.selectedIndex = selectedBand;
    graph.curveDirty = true;
    graph.touchHelper.invalidateRoot();
    graph.invalidate();
    updatePresetSelection();
    updateSliderLabels();
    updating = false;
  }

  /**
   * Labels the chip 1-based with the band's frequency. The selected chip gets a 2 dp stroke in its
   * band colour, the others a 1 dp neutral stroke, and disabled bands are drawn at 60% opacity.
   * Their spoken description wraps the frequency in the disabled text.
   */
  public final void styleBandChip(Chip chip, int i) {
    BandNode b = curve.bands.get(i);
    Context ctx = requireContext();
    float density = getResources().getDisplayMetrics().density;
    int color = ctx.getColor(SpectrumView.bandColorIds[Math.floorMod(i, 8)]);
    String freq = MathUtils.formatFrequency(ctx, b.frequency);
    chip.setText(getFormattedString(new Object[]{String.valueOf(i + 1), freq}, R.string.text_gain_label));
    String spoken = getFormattedString(new Object[]{i + 1}, R.string.cd_band_number);
    chip.setContentDescription(getFormattedString(
        new Object[]{spoken, b.disabled ? getFormattedString(new Object[]{freq}, R.string.cd_band_disabled) : freq},
        R.string.cd_pair));
    boolean selected = i == selectedBand;
    chip.setChipStrokeColor(ColorStateList.valueOf(
        selected ? color : ctx.getColor(R.color.surface_variant)));
    chip.setChipStrokeWidth((selected ? 2 : 1) * density);
    chip.setAlpha(b.disabled ? 0.6f : 1f);
  }

  /** Select the preset whose shape matches the current bands, or clear for a custom curve. */
  public final void updatePresetSelection() {
    boolean prev = updating;
    updating = true;
    List presetList = presets;
    int match = -1;
    presetLoop:
    for (int i = 0; i < presetList.size(); i++) {
      // Matching uses exact equality on every field, including the doubles, so a band dragged even
      // slightly off a preset value clears the selection. Sizes are compared first, and the first
      // preset that matches wins.
      List nodes = curve.bands;
      List items = ((NamedItems) presetList.get(i)).items;
      if (nodes.size() != items.size()) continue;
      for (int k = 0; k < nodes.size(); k++) {
        BandNode current = (BandNode) nodes.get(k);
        BandNode preset = (BandNode) items.get(k);
        if (current.type != preset.type || current.frequency != preset.frequency
            || current.gain != preset.gain || current.q != preset.q || current.slope != preset.slope
            || current.disabled != preset.disabled) {
          continue presetLoop;
        }
      }
      match = i;
      break;
    }
    // match is -1 when no preset fits. An empty curve matches entry 0, the project-root item with
    // an empty band list.
    BaseAudioSheetFragment.checkChipByTag(chipEqResets, match);
    updating = prev;
  }

  public final void updateBandInfo() {
    // Can run before buildViews has created the info row, or before a curve is assigned, so in
    // that case it does nothing.
    if (bandInfoText == null || curve == null) return;
    int bandIdx = selectedBand;
    if (bandIdx >= curve.bands.size()) {
      bandInfoText.setText(!curve.enabled ? getString(R.string.bandInfo_curve_disabled) : "");
      bandInfoRow.setVisibility(View.VISIBLE);
      return;
    }
    Context ctx = requireContext();
    BandNode b = curve.bands.get(bandIdx);
    int resId;
    // Priority is a bypassed curve first, then a disabled band, then the band type. Filter types 3
    // to 5 ignore gain; the other types treat |gain| < 0.05 dB as flat. For example, a gain of -3
    // on type index 1 selects bandInfo_ls_boost_rev with frequency and "3.0".
    if (!curve.enabled) {
      resId = R.string.bandInfo_curve_disabled;
    } else if (b.disabled) {
      resId = R.string.bandInfo_band_off;
    } else {
      resId = switch (BandUtils.typeIndex(b.type)) {
        case 3 -> R.string.bandInfo_filter_hp;
        case 4 -> R.string.bandInfo_filter_lp;
        case 5 -> R.string.bandInfo_filter_notch;
        default -> Math.abs(b.gain) < 0.05 ? R.string.bandInfo_boost_flat
            : switch (BandUtils.typeIndex(b.type)) {
              case 1 -> (b.gain > 0) ? R.string.bandInfo_ls_boost
                  : R.string.bandInfo_ls_boost_rev;
              case 2 -> (b.gain > 0) ? R.string.bandInfo_hs_boost
                  : R.string.bandInfo_hs_boost_rev;
              default -> (b.gain > 0) ? R.string.bandInfo_boost : R.string.bandInfo_boost_rev;
            };
      };
    }
    String freqText = MathUtils.formatFrequency(ctx, b.frequency);
    String gainText = ctx.getString(R.string.format_db,
        String.format(Locale.getDefault(), "%.1f", Math.abs(b.gain)));
    String qText = ctx.getString(MathUtils.qShapeName(b.q));
    String resultText;
    // Each message string takes different arguments. Peaking messages add the Q shape name,
    // shelves take frequency and then gain, high-pass and low-pass take only the frequency, and
    // the flat, band-off and disabled messages take none.
    if (resId == R.string.bandInfo_boost || resId == R.string.bandInfo_boost_rev) {
      resultText = ctx.getString(R.string.text_gain_label, ctx.getString(resId, gainText, freqText), qText);
    } else if (resId == R.string.bandInfo_ls_boost || resId == R.string.bandInfo_ls_boost_rev
        || resId == R.string.bandInfo_hs_boost || resId == R.string.bandInfo_hs_boost_rev) {
      resultText = ctx.getString(resId, freqText, gainText);
    } else if (resId == R.string.bandInfo_filter_notch) {
      resultText = ctx.getString(R.string.text_gain_label, ctx.getString(resId, freqText), qText);
    } else if (resId == R.string.bandInfo_filter_hp || resId == R.string.bandInfo_filter_lp) {
      resultText = ctx.getString(resId, freqText);
    } else {
      resultText = ctx.getString(resId);
    }
    bandInfoText.setText(resultText);

    // color swatch
    GradientDrawable dot = new GradientDrawable();
    dot.setShape(GradientDrawable.OVAL);
    int color = ctx.getColor(SpectrumView.bandColorIds[Math.floorMod(selectedBand, 8)]);
    dot.setColor(color);
    bandColorSwatch.setBackground(dot);

    bandInfoRow.setVisibility(View.VISIBLE);
  }

  public final void updateSliderLabels() {
    // Labels come from the slider positions rather than from the node, so they follow a drag in
    // progress. The conversions mirror toSliderPosition in rebuildBands.
    double q = MathUtils.fromSliderPosition(sliderQ.getValue(), Q_MIN, Q_MAX);
    BaseAudioSheetFragment.setSliderLabel(sliderFreq, MathUtils.formatFrequency(requireContext(),
        MathUtils.fromSliderPosition(sliderFreq.getValue(), FREQ_MIN, FREQ_MAX)));
    // The gain slider spans ±24 and the rounded reading is halved, so a slider value of 24 is
    // labelled 12 dB.
    BaseAudioSheetFragment.setSliderLabel(sliderGain, formatSignedDb(Checks2.checkedValue(sliderGain, 2.0F) / 2.0));
    String qValue = String.format(Locale.getDefault(), "%.2f", q);
    BaseAudioSheetFragment.setSliderLabel(sliderQ,
        getFormattedString(new Object[]{qValue, getString(MathUtils.qShapeName(q))}, R.string.text_gain_label));
    // Restyles only the selected chip, after checking that the index is in range for both the
    // curve and the chip group.
    if (selectedBand < curve.bands.size() && selectedBand < chipBand.getChildCount()
        && chipBand.getChildAt(selectedBand) instanceof Chip) {
      styleBandChip((Chip) chipBand.getChildAt(selectedBand), selectedBand);
    }
    updateBandInfo();
  }

  @Override
  public final void onPrepared(AudioProject project, Bundle savedInstanceState) {
    Effect effect = findSelectedEffect();
    // Closes the sheet when the current effect is not a curve, because every control here needs
    // the band list.
    if (!(effect instanceof CurveEffectParam)) {
      dismiss();
      return;
    }
    curve = (CurveEffectParam) effect;
    // Restores the band saved in onSaveInstanceState. If it is now out of range, rebuildBands
    // hides the band controls instead of failing.
    selectedBand = savedInstanceState != null ? savedInstanceState.getInt("band", 0) : 0;
    spectrumGraph.setListener(new GraphListener(this, false));
    // One listener object is shared by all three sliders.
    SliderChangeListener sliderListener = new SliderChangeListener(this, (byte) 15);
    sliderFreq.addOnChangeListener(sliderListener);
    sliderGain.addOnChangeListener(sliderListener);
    sliderQ.addOnChangeListener(sliderListener);
    for (int i = 0; i < btnBandTypes.length; i++) {
      // Button i carries type allTypes(6)[i], which pairs it with BAND_ICONS[i] and
      // BAND_TYPE_NAMES[i].
      int type = BandUtils.allTypes(6)[i];
      btnBandTypes[i].setOnClickListener(new BandClickListener(this, type, (byte) 1));
    }
    toggleBandSlope.addOnButtonCheckedListener(new SlopeCheckedListener(this, (byte) 0));
    switchBandActive.setOnCheckedChangeListener(new SwitchListener(this, (byte) 0));
    switchFilterEnabled.setOnCheckedChangeListener(new SwitchListener(this, (byte) 1));
    chipEqResets.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 27));
    chipAddBand.setOnClickListener(new ButtonClickListener(this, (byte) 1));
    btnRemoveBand.setOnClickListener(new ButtonClickListener(this, (byte) 2));
    btnReset.setOnTouchListener(new HoldTouchListener(this, (byte) 2));
    btnReset.setOnClickListener(new ButtonClickListener(this, (byte) 0));
    // Runs last, after every listener is attached, to fill the controls from the curve.
    rebuildBands();
  }

  @Override
  public final void inflateContent(LayoutInflater inflater) {
    int[] bandTypes = MathUtils.BAND_TYPE_NAMES;
    Context ctx = requireContext();
    float density = getResources().getDisplayMetrics().density;
    List list = new ArrayList();
    // The first preset is the project-root entry with no bands. Each category then adds the bands
    // of the first curve effect parsed from its key, and categories without a curve add nothing.
    list.add(new NamedItems(ctx.getString(R.string.eq_proj_root), Collections.emptyList()));
    for (Object o : new EffectPresetProvider(ctx, (byte) 0).load()) {
      PresetCategory pg = (PresetCategory) o;
      for (Object e : pg.presets) {
        Effect effect = (Effect) e;
        if (effect instanceof CurveEffectParam c) {
          list.add(new NamedItems(pg.name, Collections.unmodifiableList(c.bands)));
          break;
        }
      }
    }
    this.presets = Collections.unmodifiableList(list);
    CharSequence[] names = new CharSequence[presets.size()];
    for (int i = 0; i < names.length; i++) names[i] = ((NamedItems) presets.get(i)).name;

    int screenHdp = getResources().getConfiguration().screenHeightDp;
    // On screens at least 560 dp tall, the preset row, graph and band info go into sideContainer.
    // The original container is kept in footerContainer and restored after the info row is added.
    if (screenHdp >= 560 && footerContainer == null) {
      footerContainer = container;
      container = extraContainer;
      container.setVisibility(View.VISIBLE);
    }

    // Curve presets
    chipEqResets = addChipGroup(inflater, R.string.eq_presets, names);
    // addChipGroup attached the group to the container; it is detached here so it can be placed
    // inside a horizontal scroll view instead.
    container.removeView(chipEqResets);
    chipEqResets.setSingleLine(true);
    bindChips(chipEqResets, "eq");
    HorizontalScrollView presetScroll = new HorizontalScrollView(ctx);
    presetScroll.setHorizontalScrollBarEnabled(false);
    presetScroll.addView(chipEqResets);
    // Place the "Enable" switch inline with the preset row.
    LinearLayout presetRow = createRow();
    presetRow.addView(presetScroll,
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    switchFilterEnabled = new SwitchMaterial(ctx);
    switchFilterEnabled.setContentDescription(getString(R.string.action_enable));
    TooltipCompat.setTooltipText(switchFilterEnabled, getString(R.string.action_enable));
    // Turning off saved state stops Android from restoring an old checked state over the value
    // rebuildBands sets from the curve.
    switchFilterEnabled.setSaveEnabled(false);
    LinearLayout.LayoutParams switchLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    switchLp.setMarginStart(Math.round(8 * density));
    presetRow.addView(switchFilterEnabled, switchLp);
    container.addView(presetRow);
    spectrumGraph = new SpectrumView(ctx);
    spectrumGraph.setContentDescription(getString(R.string.cd_eq_graph));
    LinearLayout.LayoutParams spectrumLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    spectrumLp.topMargin = Math.round(4 * density);
    container.addView(spectrumGraph, spectrumLp);

    // Selected band info
    bandInfoRow = createRow();
    bandInfoRow.setMinimumHeight(Math.round(48 * density));
    bandColorSwatch = new View(ctx);
    LinearLayout.LayoutParams dotLp =
        new LinearLayout.LayoutParams(Math.round(10 * density), Math.round(10 * density));
    dotLp.setMarginEnd(Math.round(8 * density));
    bandInfoRow.addView(bandColorSwatch, dotLp);
    bandInfoText = new TextView(ctx);
    bandInfoText.setTextSize(13f);
    bandInfoText.setMinLines(2);
    bandInfoText.setMaxLines(3);
    bandInfoText.setEllipsize(TextUtils.TruncateAt.END);
    bandInfoText.setTextColor(ctx.getColor(R.color.text_primary));
    bandInfoRow.addView(bandInfoText,
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    container.addView(bandInfoRow);

    if (footerContainer != null) {
      container = footerContainer;
      footerContainer = null;
    }

    // Band selector
    chipBand = new ChipGroup(ctx);
    chipBand.setSingleSelection(true);
    chipBand.setSelectionRequired(true);
    chipBand.setSingleLine(true);
    HorizontalScrollView bandScroll = new HorizontalScrollView(ctx);
    bandScroll.setHorizontalScrollBarEnabled(false);
    bandScroll.addView(chipBand);
    container.addView(bandScroll);

    chipAddBand = (Chip) inflater.inflate(R.layout.item_band_chip, chipBand, false);
    chipAddBand.setCheckable(false);
    chipAddBand.setText(R.string.band_add);
    chipAddBand.setId(View.generateViewId());

    // Per-band editor
    tvSubEq = addSectionTitle(R.string.filter_type);
    lynBandRow0 = new LinearLayout(ctx);
    lynBandRow0.setOrientation(LinearLayout.VERTICAL);
    int perRow = btnBandTypes.length;
    // Splits the usable width, at most 640 dp minus 48 dp, across six buttons. For example, at 360
    // dp and density 3 each column is 52 dp, or 156 px, leaving 156 - 12 - 12 - 6 = 126 px for
    // text.
    float availableDp = (Math.min(
        getResources().getConfiguration().screenWidthDp, 640) - 48);
    float colW = availableDp * density / (float) perRow;
    float hPad = 4 * density;
    int textW = Math.round(colW - hPad - hPad - 2 * density);
    boolean twoCols = textW <= 0 || button_narrow_too_wide(textW);
    // When any label does not fit, the buttons wrap three per row into two rows; otherwise all six
    // share one row.
    int cols = twoCols ? perRow / 2 : perRow;
    LinearLayout row = null;
    for (int i = 0; i < perRow; i++) {
      // A new row starts every cols buttons, and every row after the first gets a 4 dp top gap.
      if (i % cols == 0) {
        row = createRow();
        LinearLayout.LayoutParams rowLp =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = (i == 0) ? 0 : Math.round(4 * density);
        lynBandRow0.addView(row, rowLp);
      }
      MaterialButton b =
          (MaterialButton)
              inflater.inflate(R.layout.item_band_type_button, row, false);
      b.setText(bandTypes[i]);
      b.setIconResource(BAND_ICONS[i]);
      b.setSaveEnabled(false);
      btnBandTypes[i] = b;
      row.addView(b);
    }
    LinearLayout.LayoutParams row0Lp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    row0Lp.topMargin = Math.round(4 * density);
    container.addView(lynBandRow0, row0Lp);
    new ArrayList<>();
    new ArrayList<>();
    new JSONObject();

    // Log-mapped Hz slider
    sliderFreq = addSlider(inflater, R.string.namaDialogFrequency, 0f, 1000f);
    // Sets the slider's neutral mark at 1000 Hz, converted to a 0..1000 slider position.
    BaseAudioSheetFragment.setNeutralValue(
        MathUtils.toSliderPosition(1000.0, FREQ_MIN, FREQ_MAX), sliderFreq);
    BaseAudioSheetFragment.addTickLabels(sliderFreq, MathUtils.formatFrequency(ctx, FREQ_MIN), "",
        MathUtils.formatFrequency(ctx, FREQ_MAX));
    float range = GAIN_RANGE_DB * 2;
    sliderGain = addSlider(inflater, R.string.audioWidthFilterGain, -range, range);
    // Half-dB steps over ±24.
    sliderGain.setStepSize(0.5f);
    BaseAudioSheetFragment.setNeutralValue(0.0, sliderGain);
    BaseAudioSheetFragment.addTickLabels(sliderGain, getString(R.string.text_gain_min_db), "0",
        getString(R.string.text_gain_max_db));
    // Log-mapped Q slider
    sliderQ = addSlider(inflater, R.string.playFilterQ, 0f, 1000f);
    // Sets the neutral Q mark at 0.707.
    BaseAudioSheetFragment.setNeutralValue(
        MathUtils.toSliderPosition(0.707, Q_MIN, Q_MAX), sliderQ);
    BaseAudioSheetFragment.addTickLabels(sliderQ, getString(R.string.text_reciprocal_0_1), "", getString(R.string.filter_shape_gaussian));

    tvSubBand = addSectionTitle(R.string.slope);
    toggleBandSlope = new MaterialButtonToggleGroup(ctx);
    toggleBandSlope.setSingleSelection(true);
    toggleBandSlope.setSelectionRequired(true);
    // createModeButton adds each button to toggleBandSlope as it is built, so the 12 dB button
    // comes first.
    btnSlope12 = createModeButton(R.string.duration_12db, R.string.slope_12db_desc);
    btnSlope24 = createModeButton(R.string.slope_24db_short, R.string.slope_24db_name);
    LinearLayout.LayoutParams slopeLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    slopeLp.topMargin = Math.round(4 * density);
    container.addView(toggleBandSlope, slopeLp);

    // Per-band enable
    switchBandActive = addSwitch(R.string.enabled);
    switchBandActive.setMinHeight(Math.round(48 * density));

    LinearLayout resetRow = createRow();
    btnReset = (MaterialButton) inflater.inflate(R.layout.item_effect_reset_button, resetRow, false);
    btnReset.setText(R.string.eq_reset);
    resetRow.addView(btnReset);
    LinearLayout.LayoutParams resetRowLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    resetRowLp.topMargin = Math.round(8 * density);
    container.addView(resetRow, resetRowLp);

    // Remove selected band
    LinearLayout removeRow = createRow();
    btnRemoveBand =
        (MaterialButton)
            LayoutInflater.from(requireContext())
                .inflate(R.layout.item_band_remove_button, removeRow, false);
    btnRemoveBand.setText(R.string.band_remove);
    removeRow.addView(btnRemoveBand);
    LinearLayout.LayoutParams removeRowLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    container.addView(removeRow, removeRowLp);
  }

  /** True if the band type buttons should render in two rows. */
  private boolean button_narrow_too_wide(int widthPx) {
    // Measures each band-type label at 10 sp. It returns true if any single word is wider than
    // widthPx, since such a word cannot wrap, or if the label would take more than two lines at
    // that width.
    int[] bandTypes = MathUtils.BAND_TYPE_NAMES;
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    for (int i = 0; i < 6; i++) {
      String text = getString(bandTypes[i]);
      // longest unbreakable token wider than the slot, or >2 wrapped lines → two rows
      String[] words = text.split("\\s+");
      for (String w : words) {
        if (paint.measureText(w) > widthPx) return true;
      }
      int lines =
          StaticLayout.Builder.obtain(text, 0, text.length(), paint, widthPx)
              .build()
              .getLineCount();
      if (lines > 2) return true;
    }
    return false;
  }

  /**
   * Builds an outlined two-line button with the title over the description, and adds it to
   * toggleBandSlope with weight 1 so the slope options share the width equally. toggleBandSlope
   * must already exist when this is called.
   */
  public final MaterialButton createModeButton(int titleRes, int descRes) {
    Context ctx = requireContext();
    MaterialButton newButton = new MaterialButton(ctx, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
    newButton.setId(View.generateViewId());
    newButton.setAllCaps(false);
    newButton.setText(getString(titleRes) + "\n" + getString(descRes));
    newButton.setContentDescription(getFormattedString(new Object[]{getString(R.string.slope),
        getFormattedString(new Object[]{getString(titleRes), getString(descRes)}, R.string.text_gain_label)},
        R.string.cd_pair));
    newButton.setSaveEnabled(false);
    toggleBandSlope.addView(newButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    return newButton;
  }

}
