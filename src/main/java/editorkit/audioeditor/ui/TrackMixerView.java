/*
 * Builds and maintains a vertical list of mixer rows: one for the project's main layer, then one
 * for each sub-layer the project does not exclude from mixing. setProject works out that track
 * list and rebuilds the row views only when the ordered track ids change. On every call it rebinds
 * names, colours, mute and solo state, volume, pan and accessibility text. setPeaks maps
 * per-sub-layer peak amplitudes onto the row meters through trackIndices, which setProject fills.
 * Any pending preview is stopped before rows are torn down, when the panel collapses and when it
 * leaves the window.
 */
package editorkit.audioeditor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.R;

import java.util.ArrayList;

import unnamed.AccessibilityUtils;
import unnamed.AudioProject;
import unnamed.CleanUpDialogCallback;
import unnamed.EditorState;
import unnamed.ExecutorHub;
import unnamed.MixerListener;
import unnamed.TrackRow;

/// 多轨混音面板：主图层与每个参与混音的子图层各一行 —— 头部（颜色点、音轨名、Mute、Solo）
/// 与独立控制行（音量 / 声像 / 电平表）；折叠时只显示控制行。
public final class TrackMixerView extends ScrollView {

    public static final int DEFAULT_MODE;

    public final ArrayList<TrackRow> rows = new ArrayList<>();
    /**
     * This is the scroll view's only child; it holds each row's header and body as consecutive
     * children, in the same order as rows.
     */
    public final LinearLayout container;
    public AudioProject project;
    public MixerListener listener;
    public boolean collapsed;

    /// 尚未结束的预览所属的轨道 id，为 null 表示没有
    public String pendingId;

    static {
        DEFAULT_MODE = 0;
    }

    public TrackMixerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width and WRAP_CONTENT height, so the column fills the width
        // and grows downward to scroll.
        addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentDescription(context.getString(R.string.cd_track_mixer_panel));
    }

    public void setProject(AudioProject project) {
        this.project = project;
        ArrayList<EditorState> subLayers = project.allSubLayers();
        ArrayList<EditorState> tracks = new ArrayList<>(subLayers.size());
        // The main layer is always added first, so row 0 belongs to the main layer, which is not
        // an entry in subLayers.
        tracks.add(project.mainLayer());
        for (EditorState layer : subLayers) {
            if (!project.isMainLayer(layer)) {
                tracks.add(layer);
            }
        }

        // Rows are reused only when the same track ids appear in the same order; any reorder,
        // insertion or removal forces a full rebuild.
        boolean rebuild = tracks.size() != rows.size();
        if (!rebuild) {
            for (int i = 0; i < tracks.size(); i++) {
                if (!tracks.get(i).sessionId.equals(rows.get(i).trackId)) {
                    rebuild = true;
                    break;
                }
            }
        }

        if (rebuild) {
            // The pending preview is stopped before the old rows are discarded, so it cannot
            // outlive the row it came from.
            closePendingSolo();
            container.removeAllViews();
            rows.clear();
            for (EditorState t : tracks) {
                TrackRow row = new TrackRow(this, t.sessionId);
                rows.add(row);
                container.addView(row.header);
                row.header.setVisibility(collapsed ? GONE : VISIBLE);
                // Each control row is a fixed 96 dp tall, converted to pixels with the display
                // density; at density 2.0 that is 192 px.
                container.addView(row.body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(getResources().getDisplayMetrics().density * 96)));
            }
        }

        // 每行对应子图层在 allSubLayers() 中的索引（不在其中时为 -1），供电平表取峰值
        trackIndices = new int[tracks.size()];
        for (int i = 0; i < tracks.size(); i++) {
            EditorState state = tracks.get(i);
            // indexOf returns -1 for the main layer, and setPeaks then treats that row as silent.
            trackIndices[i] = subLayers.indexOf(state);
            String name = ExecutorHub.layerLabel(getResources(), project, state);
            TrackRow row = rows.get(i);
            row.binding = true;
            row.nameLabel.setText(name);

            // The state's name string is passed to Color.parseColor, and null falls back to a
            // resource colour. The one resulting colour drives the name dot, meter indicator, row
            // dot and level bar.
            int color = tracks.get(i).name != null
                    ? Color.parseColor(tracks.get(i).name)
                    : getContext().getColor(R.color.ck_clr_11);
            // 音轨名左侧着色圆点
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            int dotSize = Math.round(8 * getResources().getDisplayMetrics().density);
            dot.setSize(dotSize, dotSize);
            row.nameLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(dot, null, null, null);
            row.nameLabel.setCompoundDrawablePadding(Math.round(6 * getResources().getDisplayMetrics().density));
            row.meter.setIndicatorColor(color);
            row.dot.setColor(color);
            row.level.barColor = color;
            row.level.invalidate();

            // 静音的音轨控制行调暗
            row.body.setAlpha(tracks.get(i).enabled ? 0.45f : 1f);
            row.mute.setChecked(tracks.get(i).enabled);
            row.mute.setIconResource(tracks.get(i).enabled ? R.drawable.ic_music_note : R.drawable.ic_music_off);
            row.solo.setChecked(tracks.get(i).visible);
            row.mute.setAlpha(tracks.get(i).enabled ? 1.0f : 0.6f);
            row.solo.setAlpha(tracks.get(i).visible ? 1.0f : 0.6f);
            // 只有一个子图层且既未静音也未独占时，Mute 与 Solo 一起隐藏
            boolean singleTrack = project.allSubLayers().size() <= 1;
            int visibility = (singleTrack && !tracks.get(i).enabled && !tracks.get(i).visible)
                    ? View.GONE : View.VISIBLE;
            row.mute.setVisibility(visibility);
            row.solo.setVisibility(visibility);
            // 音量从状态恢复，钳到滑杆范围内
            float vol = (float) tracks.get(i).scale;
            // The value is clamped to the slider's own from/to range, so a stored scale of 3.0 on
            // a 0..2 slider is set as 2.0.
            vol = Math.max(row.volume.getValueFrom(), Math.min(row.volume.getValueTo(), vol));
            row.volume.setValue(vol);
            // 声像钳到 [-1, 1]
            row.pan.setValue((float) Math.max(-1, Math.min(1, tracks.get(i).maxValue)));

            // 按钮与滑杆的无障碍描述含音轨名
            Context context = getContext();
            row.mute.setContentDescription(context.getString(R.string.cd_track_mute, name));
            row.solo.setContentDescription(context.getString(R.string.cd_track_solo, name));
            androidx.appcompat.widget.TooltipCompat.setTooltipText(row.mute, row.mute.getContentDescription());
            androidx.appcompat.widget.TooltipCompat.setTooltipText(row.solo, row.solo.getContentDescription());
            row.volume.setContentDescription(
                    context.getString(R.string.cd_track_volume, name));
            row.pan.setContentDescription(
                    context.getString(R.string.cd_track_pan, name));
            // 绑定结束后由行自身刷新一次
            row.binding = false;
            row.refresh();
        }
    }

    /**
     * Holds, for each row, an index into the peaks array passed to setPeaks. It starts empty, and
     * rows beyond its length read as -1.
     */
    public int[] trackIndices = new int[0];

    public void setPeaks(float[] peaks) {
        for (int i = 0; i < rows.size(); i++) {
            int index = i < trackIndices.length ? trackIndices[i] : -1;
            float gain = 0;
            // A row gets gain 0, and so the -60 dB floor, when its index is -1 or out of range or
            // when peaks is null.
            if (peaks != null && index >= 0 && index < peaks.length) {
                gain = peaks[index];
            }
            // 振幅 → dB → 0..1000：-60 dB 及以下为 0，0 dB 为 1000
            double db = gain > 0 ? 20 * Math.log10(gain) : -60;
            // Worked example: a peak of 0.1 is -20 dB, and (-20 + 60) × 1000 / 60 ≈ 666.7, which
            // rounds to 667. A gain above 1 gives a positive dB and a value over 1000, which is
            // capped below.
            int v = (int) Math.round(Math.max(0, db - (-60)) * 1000 / 60);
            rows.get(i).meter.setProgressCompat(Math.min(1000, v), false);
            // 电平条只在数值变化时重绘
            int level1k = Math.min(1000, v);
            if (level1k != rows.get(i).level.levelValue) {
                rows.get(i).level.levelValue = level1k;
                rows.get(i).level.invalidate();
            }
        }
    }

    public void closePendingSolo() {
        String id = pendingId;
        // The field is cleared before stopping, so a second call made during stopPreview finds
        // nothing pending. With no listener, the id is dropped without stopping anything.
        pendingId = null;
        if (id != null && listener != null) {
            ((AudioTimelineEditorActivity) ((CleanUpDialogCallback) listener).host).viewModel.stopPlayback();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        closePendingSolo();
        super.onDetachedFromWindow();
    }

    public void setCollapsed(boolean collapsed) {
        if (collapsed) {
            // Collapsing hides the headers that carry Solo, so any pending preview is stopped
            // first.
            closePendingSolo();
        }
        this.collapsed = collapsed;
        for (TrackRow row : rows) {
            // Collapsed shows only the control rows, and expanded shows headers and control rows.
            row.header.setVisibility(this.collapsed ? GONE : VISIBLE);
            row.body.setVisibility(VISIBLE);
        }
    }

    public void setListener(MixerListener listener) {
        this.listener = listener;
    }
}
