/*
 * A focusable image view that serves as a marker grip but moves nothing itself: it forwards touch,
 * focus, draw and D-pad key events to one MarkerListener. Touches report the raw screen X. Left
 * and right key-downs report a step count that grows while a key is held, and key-up resets that
 * count.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerGripView extends ImageView {

	/**
	 * Listener for callbacks from the MarkerGripView.
	 */
	public interface MarkerListener {
		public void markerDraw();

		/**
		 * pos is the raw screen X of the touch from getRawX, not a coordinate relative to this
		 * view.
		 */
		public void markerTouchStart(MarkerGripView marker, float pos);

		public void markerTouchMove(MarkerGripView marker, float pos);

		public void markerTouchEnd(MarkerGripView marker);

		public void markerFocus(MarkerGripView marker);

		/**
		 * velocity is the step count computed in onKeyDown, which is never less than 1.
		 */
		public void markerLeft(MarkerGripView marker, int velocity);

		public void markerRight(MarkerGripView marker, int velocity);

		public void markerEnter(MarkerGripView marker);

		public void markerKeyUp();
	}

	private MarkerListener listener;
	private int keyRepeatCount;

	public MarkerGripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		keyRepeatCount = 0;
		listener = null;

	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;

	}

	/**
	 * ACTION_DOWN takes focus first, so markerFocus may fire before markerTouchStart. Other
	 * actions such as cancel are not forwarded. Returning true for every event keeps the move and
	 * up events of the gesture coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			listener.markerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.markerTouchMove(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
			listener.markerTouchEnd(this);
			break;
		}
		return true;
	}

	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		if (gainFocus && listener != null)
			listener.markerFocus(this);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (listener != null)
			listener.markerDraw();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyHandled = false;
		// Counts every key-down, auto-repeats included, until onKeyUp clears it. With integer
		// division, counts of 1, 6 and 16 give 1, 2 and 3 steps.
		keyRepeatCount++;
		// step size grows the longer the key is held
		int numSteps = (int) Math.sqrt(1 + keyRepeatCount / 2);

		if (listener != null) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				keyHandled = true;
				listener.markerLeft(this, numSteps);
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				keyHandled = true;
				listener.markerRight(this, numSteps);
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				keyHandled = true;
				listener.markerEnter(this);
			}
		}

		// Other keys, or any key when no listener is set, go to ImageView's default handling.
		if (!keyHandled)
			keyHandled = super.onKeyDown(keyCode, event);

		return keyHandled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyRepeatCount = 0;
		if (listener != null)
			listener.markerKeyUp();
		return super.onKeyUp(keyCode, event);
	}
}
