/*
 * Draws a compact overview of the whole audio file: a row of vertical bars scaled from waveform
 * peaks, a dimmed band marking the visible window, and a rounded outline around the current
 * selection. Bar levels are computed once and kept in amplitudes until the size or the waveform
 * changes. The window and selection fields are public and only read while drawing, so a change to
 * them shows only after invalidate. Touches map a horizontal position to seconds and scroll the
 * editor's graph view there.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AudioDecoder;
import unnamed.CallbackWrapper;
import unnamed.ProgressTracker;
import unnamed.ScaleFactor;
import unnamed.Updatable;

public class MiniMapView extends View {
   /**
    * Length of the whole file in seconds; zero or less turns off both drawing and touch seeking.
    */
   public double totalSeconds;
   public double windowStart;
   public double windowEnd;
   public double selectionStart;
   public double selectionLength;
   public boolean removeMode;
   public Updatable listener;
   /**
    * Cached bar levels in [0, 1], one per bar; null means they are rebuilt on the next draw.
    */
   public float[] amplitudes;
   public AudioDecoder waveform;
   public final Paint selectedPaint;
   public final Paint unselectedPaint;
   public final Paint dimPaint;
   public final Paint selectionPaint;
   public final RectF selectionRect;

   public MiniMapView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.selectedPaint = new Paint();
      this.unselectedPaint = new Paint();
      this.dimPaint = new Paint();
      this.selectionPaint = new Paint();
      this.selectionRect = new RectF();
      this.selectedPaint.setColor(context.getColor(R.color.viewfinder_mask));
      this.unselectedPaint.setColor(context.getColor(R.color.timeline_unselected));
      this.dimPaint.setColor(context.getColor(R.color.viewfinder_mask));
      this.dimPaint.setAlpha(46);
      this.selectionPaint.setStyle(Paint.Style.STROKE);
      // Stroke is 1.5 density-independent pixels wide.
      this.selectionPaint.setStrokeWidth(this.getResources().getDisplayMetrics().density * 1.5F);
      this.selectionPaint.setColor(-328966);
      this.selectionPaint.setAntiAlias(true);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int width = this.getWidth();
      int height = this.getHeight();
      if (width > 0 && height > 0 && this.totalSeconds > 0.0D) {
         if (this.amplitudes == null) {
            // One bar per two density-independent pixels, at least one bar; for example, width
            // 1080 at density 3 gives 1080 / 6 = 180 bars.
            int count = Math.max(1, width / Math.max(1, (int)(this.getResources().getDisplayMetrics().density * 2.0F)));
            float[] levels = new float[count];
            AudioDecoder decoder = this.waveform;
            // With no waveform or no samples the levels stay all zero, so every bar draws at the
            // one-pixel minimum height.
            if (decoder != null && decoder.peaks.samples() > 0L) {
               float[] firstValues = new float[count];
               float[] secondValues = new float[count];
               float[] peakValues = new float[count];
               AudioDecoder source = this.waveform;
               // Splits all samples evenly into count buckets starting at zero; only the peak of
               // each bucket is used below.
               source.fillColumns(0.0D, (double)source.peaks.samples() / (double)count, count, firstValues, secondValues, peakValues);
               ScaleFactor scale = this.waveform.getScaleFactor();

               // Normalize each peak into [0, 1] relative to the scale's range and square it.
               for(int i = 0; i < count; ++i) {
                  float level = 0.0F;
                  if (!Float.isNaN(peakValues[i])) {
                     float peak = peakValues[i];
                     float floor = scale.scaleX;
                     if (peak > floor) {
                        // For example, with scaleX 0.2, scaleY 1.0 and peak 0.6: (0.6 - 0.2) / 0.8
                        // = 0.5, squared gives level 0.25.
                        float normalized = Math.min(1.0F, (peak - floor) / (scale.scaleY - floor));
                        level = normalized * normalized;
                     }
                  }

                  levels[i] = level;
               }
            }

            this.amplitudes = levels;
         }

         // Pixels per second across the full width, for example 1080 px over 60 s gives 18.
         double pixelsPerSecond = (double)(float)((double)width / this.totalSeconds);
         float windowLeft = (float)(this.windowStart * pixelsPerSecond);
         float windowRight = (float)(this.windowEnd * pixelsPerSecond);
         Paint dimPaint = this.dimPaint;
         // Normal mode dims the window itself; remove mode dims the two regions on either side of
         // it.
         if (!this.removeMode) {
            canvas.drawRect(windowLeft, 0.0F, windowRight, (float)height, dimPaint);
         } else {
            canvas.drawRect(0.0F, 0.0F, windowLeft, (float)height, dimPaint);
            canvas.drawRect(windowRight, 0.0F, (float)width, (float)height, dimPaint);
         }

         int length = this.amplitudes.length;
         float viewWidth = (float)width;
         float barWidth = viewWidth / (float)length;
         float viewHeight = (float)height;
         float centerY = viewHeight / 2.0F;
         float maxBarHeight = centerY - 2.0F;

         for(int i = 0; i < length; ++i) {
            float left = (float)i * barWidth;
            float barCenter = barWidth / 2.0F + left;
            // A bar belongs to the window when its centre falls inside it, so a bar that the
            // window edge cuts through is coloured by its midpoint.
            boolean selected = barCenter >= windowLeft && barCenter <= windowRight;
            // In remove mode the bars outside the window are the ones that are kept.
            if (this.removeMode) {
               selected = !selected;
            }

            // Height is at least one pixel and at most two pixels short of half the view height.
            float halfHeight = Math.max(1.0F, this.amplitudes[i] * maxBarHeight);
            // Leaves a one-pixel gap between bars, but keeps each bar at least one pixel wide.
            canvas.drawRect(left, centerY - halfHeight, Math.max(1.0F, barWidth - 1.0F) + left, centerY + halfHeight, selected ? this.selectedPaint : this.unselectedPaint);
         }

         double length2 = this.selectionLength;
         // The outline is drawn only for a partial selection; an empty or whole-file selection
         // shows none.
         if (length2 > 0.0D && length2 < this.totalSeconds) {
            double start = this.selectionStart;
            Paint selectionPaint = this.selectionPaint;
            // Insets by half the stroke so the outline is not clipped at the view edges.
            float inset = selectionPaint.getStrokeWidth() / 2.0F;
            float left = Math.max(inset, (float)(start * pixelsPerSecond));
            float right = Math.min(viewWidth - inset, (float)((start + length2) * pixelsPerSecond));
            RectF rect = this.selectionRect;
            rect.set(left, inset, right, viewHeight - inset);
            canvas.drawRoundRect(rect, 4.0F, 4.0F, selectionPaint);
         }
      }
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Forces the bar count to be recomputed for the new width on the next draw.
      this.amplitudes = null;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (this.listener == null || this.totalSeconds <= 0.0D || this.getWidth() <= 0) {
         return super.onTouchEvent(event);
      } else {
         int action = event.getActionMasked();
         // Codes 0 to 3 are down, up, move and cancel: up and cancel end the gesture without
         // seeking, down and move fall through to seek.
         if (action != 0) {
            if (action != 1) {
               if (action != 2) {
                  if (action != 3) {
                     return super.onTouchEvent(event);
                  }

                  this.performClick();
                  return true;
               }
            } else {
               this.performClick();
               return true;
            }
         } else {
            // Stops parents from taking over the drag so move events keep arriving here.
            this.getParent().requestDisallowInterceptTouchEvent(true);
         }

         // Clamps to [0, totalSeconds]; for example, x 100 on a 400 px view of 60 s gives 15 s.
         double seconds = Math.max(0.0D, Math.min(this.totalSeconds, (double)event.getX() / (double)this.getWidth() * this.totalSeconds));
         // Requires the listener to be a CallbackWrapper whose owner is an ActivityAudioEditor, or
         // this cast throws.
         ActivityAudioEditor editor = (ActivityAudioEditor)((CallbackWrapper)this.listener).target;
         int defaultValue = ActivityAudioEditor.defaultValue;
         EditorGraphView graphView = editor.graphView;
         // Stops any running fling so it cannot pull the view away from the touched position.
         graphView.scroller.forceFinished(true);
         ProgressTracker viewport = graphView.viewport;
         // Notifies only when scrollTo reports that the offset changed.
         if (viewport.scrollTo(viewport.secondsToOffset(seconds))) {
            graphView.notifyChanged();
         }

         return true;
      }
   }

   public void setListener(Updatable listener) {
      this.listener = listener;
   }

   public void setRemoveMode(boolean removeMode) {
      // Redraws only when the mode actually changes.
      if (this.removeMode != removeMode) {
         this.removeMode = removeMode;
         this.invalidate();
      }

   }

   public void setWaveform(AudioDecoder waveform) {
      this.waveform = waveform;
      double seconds;
      if (waveform != null) {
         // Duration comes in microseconds; a null waveform gives zero seconds, which turns off
         // drawing and seeking.
         seconds = (double)waveform.durationUs() / 1000000.0D;
      } else {
         seconds = 0.0D;
      }

      this.totalSeconds = seconds;
      this.amplitudes = null;
      this.invalidate();
   }
}
