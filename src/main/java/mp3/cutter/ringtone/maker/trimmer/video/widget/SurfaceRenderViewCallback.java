/*
 * Tracks the state of a SurfaceView's surface and passes each lifecycle event on to every
 * registered SurfaceCallback. Each event first records the holder, readiness and size, then wraps
 * the view and holder in a new MultiHandler and gives it to the listeners kept as the keys of the
 * concurrent map. The view is held weakly, so once it has been collected the handler is built with
 * a null view.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import app.core.MultiHandler;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class SurfaceRenderViewCallback implements SurfaceHolder.Callback {
	public final WeakReference viewRef;
	
	public SurfaceHolder holder;
	/**
	 * True only between surfaceChanged and the next create or destroy; width and height are
	 * meaningful only while it is true.
	 */
	public boolean surfaceReady;
	public int height;
	public int width;
	/**
	 * Listeners are the map's keys; its weakly consistent iterators let listeners be added or
	 * removed during dispatch without ConcurrentModificationException.
	 */
	public final ConcurrentHashMap callbacks;
	
	public SurfaceRenderViewCallback(SurfaceRenderView renderView) {
		this.callbacks = new ConcurrentHashMap();
		this.viewRef   = new WeakReference(renderView);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		this.holder = holder;
		this.surfaceReady = true;
		this.width = width;
		this.height = height;

		MultiHandler handl = new MultiHandler(20, (SurfaceRenderView) this.viewRef.get(),
				this.holder);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onChanged(handl, width, height);
		}

	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		this.surfaceReady = false;
		this.width = 0;
		this.height = 0;
		
		MultiHandler handl = new MultiHandler(20, (SurfaceRenderView) this.viewRef.get(),
				this.holder);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onCreated(handl);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// The holder is cleared before the handler is built, so on destroy listeners receive a
		// handler carrying a null holder.
		this.holder = null;
		this.surfaceReady = false;
		this.width = 0;
		this.height = 0;
		
		MultiHandler handl = new MultiHandler(20, (SurfaceRenderView) this.viewRef.get(),
				this.holder);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onDestroyed(handl);
		}
	}
}
