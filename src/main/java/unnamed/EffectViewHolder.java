package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

/**
 * The top of the gain sheet: the clip's waveform at the current gain, the resulting peak level
 * (a tap on it runs levelListener), a preview button, and the status text and retry button shown
 * while the clip's peaks cannot be read.
 */
public final class EffectViewHolder {
    public final GainSettingsFragment owner;
    public final WaveformView waveform;
    public final TextView levelText;
    public final MaterialButton previewButton;
    public final TextView statusText;
    public final MaterialButton retryButton;
    /** True while the peaks are still being read (no failure to report). */
    public boolean missing;

    public EffectViewHolder(GainSettingsFragment owner, Runnable levelListener) {
        this.owner = owner;
        Context ctx = owner.container.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        waveform = new WaveformView(ctx);
        root.addView(waveform, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(72 * d)));
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        levelText = new TextView(ctx);
        levelText.setTextSize(13f);
        levelText.setOnClickListener(v -> levelListener.run());
        row.addView(levelText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        previewButton = new MaterialButton(ctx);
        previewButton.setText(R.string.gain_preview);
        row.addView(previewButton);
        root.addView(row);
        statusText = new TextView(ctx);
        statusText.setText(R.string.gain_peaks_unavailable);
        statusText.setVisibility(View.GONE);
        root.addView(statusText);
        retryButton = new MaterialButton(ctx);
        retryButton.setText(R.string.gain_retry);
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(v -> owner.refresh());
        root.addView(retryButton);
        owner.container.addView(root);
    }

    public final void setSilenced(boolean silenced) {
        waveform.setAlpha(silenced ? 0.4f : 1f);
    }

    /** Shows the waveform at gain and the resulting peak (linear, NaN while unknown). */
    public final void setGain(double gain, double peak, boolean animate) {
        waveform.setGain((float) gain);
        if (Double.isNaN(peak)) {
            levelText.setText("");
            return;
        }
        String db = peak > 0 ? String.format(Locale.getDefault(), "%+.1f", 20.0 * Math.log10(peak)) : "-\u221e";
        levelText.setText(owner.getString(R.string.gain_peak_level, db));
        levelText.setTextColor(owner.requireContext().getColor(peak > 1.0 ? R.color.muteRed : R.color.text_secondary));
    }

    public final void refresh() {
        waveform.invalidate();
    }
}
