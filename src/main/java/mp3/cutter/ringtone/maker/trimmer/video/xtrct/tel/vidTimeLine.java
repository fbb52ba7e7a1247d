/*
 * Draws a trimming frame over a strip of video thumbnails. onDraw stacks every non-null bitmap in
 * thumbnails at the same offset inside a clipped band, shades the areas outside the selection, and
 * outlines the selection with white bars and two round handles. The selection's left edge is fixed
 * at the 16dp inset, and its right edge comes from scale. onTouchEvent only asks the parent not to
 * intercept a gesture and never consumes one.
 */
package mp3.cutter.ringtone.maker.trimmer.video.xtrct.tel;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import static app.util.CommonUtils.dpToPx;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class vidTimeLine extends View
{
	public final float scale = 1;
	public final ArrayList<Bitmap> thumbnails = new ArrayList<>();
	/**
	 * handlePaint draws the frame and handle circles in white; shadePaint dims the unselected
	 * areas with translucent black.
	 */
	public final Paint handlePaint, shadePaint;

	public vidTimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		handlePaint.setColor(Color.WHITE);
		shadePaint = new Paint();
		shadePaint.setColor(0x70000000);
	}

	public vidTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		handlePaint.setColor(Color.WHITE);
		shadePaint = new Paint();
		shadePaint.setColor(0x70000000);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		// Usable track width is the measured width less 16dp on each side and 4dp for the right
		// handle bar. For example, 336dp gives a 300dp track.
		int width = getMeasuredWidth() - dpToPx(32 + 4);
		int left = dpToPx(16) + (int) (width * 0);
		// With scale at 1, right is 16dp plus the full track, for example 316dp on a 300dp track.
		int right = dpToPx(16) + (int) (width * scale);
		canvas.save();
		// Thumbnails and frame are clipped to the track plus the right bar's 4dp. The circles are
		// drawn after restore so they can overhang the track edges.
		canvas.clipRect(dpToPx(16), 0, width + dpToPx(16 + 4), getMeasuredHeight());
		if(!thumbnails.isEmpty())
			for(int b = 0; b < thumbnails.size(); b++)
			{
				Bitmap bitmap = thumbnails.get(b);
				// Each thumbnail is drawn at the same point, 2dp down, so later bitmaps cover
				// earlier ones.
				if(bitmap != null)
					canvas.drawBitmap(bitmap, dpToPx(16), dpToPx(2), null);
			}
		int padding = dpToPx(2);
		// Shades run from the track edges to the selection edges. The left shade spans 16dp to
		// left, and the right shade spans right+4dp to the track end.
		canvas.drawRect(dpToPx(16), padding, left, getMeasuredHeight() - padding, shadePaint);
		canvas.drawRect(right + dpToPx(4), padding, dpToPx(16) + width + dpToPx(4), getMeasuredHeight() - padding, shadePaint);
		canvas.drawRect(left, 0, left + dpToPx(2), getMeasuredHeight(), handlePaint);
		canvas.drawRect(right + dpToPx(2), 0, right + dpToPx(4), getMeasuredHeight(), handlePaint);
		// Top and bottom bars of padding height join the left and right handle bars into a closed
		// frame.
		canvas.drawRect(left + dpToPx(2), 0, right + dpToPx(4),padding, handlePaint);
		canvas.drawRect(left + dpToPx(2), getMeasuredHeight() - padding, right + dpToPx(4), getMeasuredHeight(), handlePaint);
		canvas.restore();
		canvas.drawCircle(left, getMeasuredHeight() / 2, dpToPx(7), handlePaint);
		canvas.drawCircle(right + dpToPx(4), getMeasuredHeight() / 2, dpToPx(7), handlePaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(event == null)
			return false;
		float relX = event.getX();
		float relY = event.getY();
		int width = getMeasuredWidth() - dpToPx(32);
		int left = dpToPx(16) + (int) (width * 0f);
		int right = dpToPx(16) + (int) (width * scale);
		// Returning false on ACTION_DOWN means the framework delivers no later events of that
		// gesture to this view.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
		else if(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL)
			event.getAction();
		return false;
	}



}
