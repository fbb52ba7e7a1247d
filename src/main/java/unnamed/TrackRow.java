package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.ui.TrackMixerView;

/**
 * One track's row of the track mixer: a header with the track's name, and a body with its level
 * meter, mute and solo buttons (ClickHandler kinds 0 and 1) and its volume and pan sliders, which
 * set the track's mix as one undoable edit per track.
 */
public final class TrackRow {
    public final TrackMixerView mixerPanel;
    public final String trackId;
    public final LinearLayout header;
    public final LinearLayout body;
    public final TextView nameLabel;
    public final LinearProgressIndicator meter;
    public final GradientDrawable dot = new GradientDrawable();
    public final LevelBar level;
    public final MaterialButton mute;
    public final MaterialButton solo;
    public final Slider volume;
    public final Slider pan;
    /** True while the mixer sets the controls from the project, so their listeners write nothing. */
    public boolean binding;

    public TrackRow(TrackMixerView mixerPanel, String trackId) {
        this.mixerPanel = mixerPanel;
        this.trackId = trackId;
        Context context = mixerPanel.getContext();
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        nameLabel = new TextView(context);
        header.addView(nameLabel, new LinearLayout.LayoutParams(0, -2, 1));
        dot.setShape(GradientDrawable.OVAL);
        View dotView = new View(context);
        dotView.setBackground(dot);
        int dotSize = Math.round(8 * context.getResources().getDisplayMetrics().density);
        header.addView(dotView, new LinearLayout.LayoutParams(dotSize, dotSize));

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        meter = new LinearProgressIndicator(context);
        meter.setMax(1000);
        body.addView(meter);
        level = new LevelBar(context);
        body.addView(level, new LinearLayout.LayoutParams(-1, Math.round(4 * context.getResources().getDisplayMetrics().density)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mute = new MaterialButton(context);
        mute.setCheckable(true);
        mute.setOnClickListener(new ClickHandler(this, trackId, (byte) 0));
        solo = new MaterialButton(context);
        solo.setCheckable(true);
        solo.setText("S");
        solo.setOnClickListener(new ClickHandler(this, trackId, (byte) 1));
        buttons.addView(mute);
        buttons.addView(solo);
        volume = new Slider(context);
        volume.setValueFrom(0.0f);
        volume.setValueTo(2.0f);
        pan = new Slider(context);
        pan.setValueFrom(-1.0f);
        pan.setValueTo(1.0f);
        buttons.addView(volume, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(pan, new LinearLayout.LayoutParams(0, -2, 1));
        body.addView(buttons);
        Slider.OnChangeListener mix = (slider, value, fromUser) -> {
            if (fromUser && !binding) applyMix();
        };
        volume.addOnChangeListener(mix);
        pan.addOnChangeListener(mix);
    }

    /** Writes the sliders' volume and pan into the track, keeping its gain and flags. */
    public final void applyMix() {
        MixerListener listener = mixerPanel.listener;
        if (listener == null) {
            return;
        }
        AudioEditorViewModel viewModel = ((AudioTimelineEditorActivity) ((CleanUpDialogCallback) listener).target).viewModel;
        double vol = volume.getValue();
        double p = pan.getValue();
        viewModel.runCommand(R.string.p5d_mixer_volume, "mixer:" + trackId, project -> {
            EditorState track = project.findSubLayer(trackId);
            if (track != null) {
                project.setLayerMix(trackId, vol, track.minValue, p, track.enabled, track.visible, track.locked);
            }
        });
    }

    /** Redraws the row after its controls were set. */
    public final void refresh() {
        header.invalidate();
        body.invalidate();
        level.invalidate();
    }

    /** The row's level bar: levelValue 0..1000 of the width in barColor. */
    public static final class LevelBar extends View {
        public int barColor = 0xFF4CAF50;
        public int levelValue;
        private final Paint paint = new Paint();

        public LevelBar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(barColor);
            canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(1000, levelValue)) / 1000.0f, getHeight(), paint);
        }
    }
}
