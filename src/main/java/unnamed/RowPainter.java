package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.admob.ads.editor.ThumbnailLoader;
import com.admob.ads.editor.WaveformLoader;

import editorkit.videoeditor.timeline.TimelineView;

import java.util.HashMap;

/**
 * Draws the video timeline (TimelineView): the paints of its ruler, drag marks, fades, scrollbar
 * and playhead, and drawRow, which draws the clips of one row as rounded blocks with their titles,
 * the selected clip outlined and a missing one in red. EditorActivity hands it the view model's
 * thumbnail and waveform loaders.
 */
public final class RowPainter {
    public final TimelineView view;
    public final TimelineState state;
    public final LayoutMetrics metrics;
    public ThumbnailLoader thumbnailLoader;
    public WaveformLoader waveformLoader;
    /** Bitmaps drawn into rows, by key; TimelineView drops them when the project changes. */
    public final HashMap<String, Object> bitmapCache = new HashMap<>();
    public final RectF rect = new RectF();
    public final RectF clipRect = new RectF();
    public final StringBuilder labelBuilder = new StringBuilder();
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dragFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dragStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint insertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fadePaint = new Paint();
    public final Paint scrollbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Band the cached fade gradients were made for. */
    public int fadeTop = -1;
    public int fadeBottom = -1;
    public LinearGradient topFade;
    public LinearGradient bottomFade;

    public RowPainter(TimelineView view, TimelineState state, LayoutMetrics metrics) {
        this.view = view;
        this.state = state;
        this.metrics = metrics;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(metrics.dp(1f));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(metrics.dp(11f));
        clipPaint.setColor(0xFF455A64);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(metrics.dp(2f));
        dragStrokePaint.setStyle(Paint.Style.STROKE);
        dragStrokePaint.setStrokeWidth(metrics.dp(2f));
        dragStrokePaint.setColor(metrics.dragColor);
        insertPaint.setColor(metrics.dragColor);
        insertPaint.setStrokeWidth(metrics.dp(2f));
        scrollbarPaint.setColor(0x80FFFFFF);
        playheadPaint.setColor(Color.WHITE);
        playheadPaint.setStrokeWidth(metrics.dp(2f));
    }

    /** Draws the clips of row that lie between startUs and endUs, across a view width wide. */
    public final void drawRow(Canvas canvas, RowState row, Project project, int width, long startUs, long endUs) {
        float radius = metrics.cornerRadius;
        for (Clip clip : row.group.clips) {
            long clipStartUs = clip.beginMs * 1000L;
            long clipEndUs = clip.endMs() * 1000L;
            if (clipEndUs < startUs || clipStartUs > endUs) {
                continue;
            }
            float left = Math.max(-radius, state.usToX(clipStartUs));
            float right = Math.min(width + radius, state.usToX(clipEndUs));
            clipRect.set(left + 1, row.top, right - 1, row.top + row.height);
            clipPaint.setColor(view.missingAssets.contains(clip.id) ? 0xFFB71C1C
                    : clip.type == 3 ? 0xFF00695C : clip.type == 4 ? 0xFF6A1B9A : 0xFF455A64);
            canvas.drawRoundRect(clipRect, radius, radius, clipPaint);
            if (clip.id.equals(view.selectedAssetId)) {
                canvas.drawRoundRect(clipRect, radius, radius, selectedPaint);
            }
            String label = clip.type == 4 ? clip.text : clip.title;
            if (label != null && row.height > labelPaint.getTextSize()) {
                canvas.save();
                canvas.clipRect(clipRect);
                canvas.drawText(label, Math.max(left, 0) + metrics.dp(4f),
                        row.top + metrics.dp(4f) + labelPaint.getTextSize(), labelPaint);
                canvas.restore();
            }
        }
    }
}
