/*
 * Lets the user drag a floating window, tap it or drop it on a trash target. Touch-down records
 * the window position, the raw finger point and where the trash sits on screen. Moves beyond 50
 * pixels show the trash, shift the window by the finger's offset and track whether the finger is
 * over the trash. A release after under 20 pixels of travel toggles the view, and a release over
 * the trash stops the service.
 */
package app.ui4;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.fltService;

public final class FloatTouchListener implements View.OnTouchListener {
	public final fltService service;
	public int deltaX, startX, startY;
	public final WindowManager.LayoutParams params;
	public final View view;
	public float touchRawX, touchRawY;
	public final int[] trashLocation;
	public int trashWidth;
	/**
	 * Both flags let visibility and background changes happen only on transitions, not on every
	 * move event.
	 */
	public boolean overTrash, trashShown;
	
	public FloatTouchListener(fltService sv, WindowManager.LayoutParams pr, View vw) {
		service = sv;
		params = pr;
		view = vw;
		trashShown = overTrash = false;
		trashLocation = new int[2];
		trashWidth = 0;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		int action = e.getAction();
		
		WindowManager.LayoutParams lp = params;
		int[] tl = trashLocation;
		fltService s = service;
		
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				startX = lp.x;
				startY = lp.y;
				touchRawX = e.getRawX();
				touchRawY = e.getRawY();
				s.trashView.setVisibility(View.GONE);
				trashShown = overTrash = false;
				// The trash position and width are cached once per gesture for the hit test during
				// moves.
				s.trashView.getLocationOnScreen(tl);
				trashWidth = s.trashView.getWidth();
				DisplayMetrics metrics = new DisplayMetrics();
				s.windowManager.getDefaultDisplay().getMetrics(metrics);
				break;
			}
			case MotionEvent.ACTION_UP: {
				deltaX = (int) Math.abs(e.getRawX() - touchRawX);
				int deltaY = (int) Math.abs(e.getRawY() - touchRawY);
				
				// a short tap toggles the collapsed view
				if (deltaX < 20 && deltaY < 20) {
					View fv = s.floatingView;
					View vw = view;
					// If the collapsed view inside the floating window is showing, the held view
					// is hidden and false is stored; otherwise it is shown and true is stored.
					if (fv != null && fv.findViewById(R.id.collapse_view).getVisibility() != View.GONE) {
						vw.setVisibility(View.GONE);
						s.prefs.edit().putBoolean(null, false).apply();
					} else {
						s.prefs.edit().putBoolean(null, true).apply();
						vw.setVisibility(View.VISIBLE);
					}
				}
				s.trashView.setVisibility(View.INVISIBLE);
				trashShown = false;
				if (overTrash) {
					s.stopSelf();
					s.stopForeground(true);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				deltaX = (int) Math.abs(e.getRawX() - touchRawX);
				int deltaY = (int) Math.abs(e.getRawY() - touchRawY);
				
				final int limit = 50;
				// Travel between 20 and 50 pixels is neither a tap nor a drag, so the window stays
				// put.
				if (deltaX > limit || deltaY > limit) {
					if (!trashShown) {
						s.trashView.setVisibility(View.VISIBLE);
						trashShown = true;
					}
					
					// Over the trash means below its top edge and inside its horizontal span: with
					// the trash at x 400 and width 120, a finger at x 450 counts.
					if (tl[1] < e.getRawY() && e.getRawX() > tl[0] && e.getRawX() < tl[0] + trashWidth) {
						if (!overTrash) s.trashView.setBackgroundResource(R.drawable.bg_flot_trash_act);
						overTrash = true;
					} else {
						if (overTrash) s.trashView.setBackgroundResource(R.drawable.bg_flot_trash);
						overTrash = false;
					}
					// A window starting at x 100, with the finger moved from 300 to 360, goes to x
					// 160.
					lp.x = startX + (int) (e.getRawX() - touchRawX);
					lp.y = startY + (int) (e.getRawY() - touchRawY);
					s.windowManager.updateViewLayout(s.floatingView, lp);
				}
				break;
			}
			default:
				return false;
		}
		return true;
	}
}
