/*
 * Does for a TextureView what the surface callback does for a SurfaceView. It records the current
 * SurfaceTexture, readiness and size, and forwards created, changed and destroyed events to every
 * SurfaceCallback key in its concurrent map, each wrapped in a new MultiHandler. Availability
 * counts only as creation: the size reported there is dropped, and the texture counts as ready
 * only after a size change. The destroy callback returns releaseOnDestroy, which tells the
 * TextureView whether to release the texture itself.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import app.core.MultiHandler;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TextureRenderViewCallback implements TextureView.SurfaceTextureListener {
	public final WeakReference viewRef;

    public SurfaceTexture surfaceTexture;
    public boolean surfaceReady;
    public int width;
    public int height;
	/**
	 * Returned from onSurfaceTextureDestroyed: true, the default, lets the TextureView release the
	 * texture, and false leaves releasing it to whoever keeps it.
	 */
	public boolean releaseOnDestroy;
	public boolean hasSurfaceSize;
	public boolean pending;
	public final ConcurrentHashMap callbacks;

    public TextureRenderViewCallback(TextureRenderView renderView) {
    	this.releaseOnDestroy = true;
    	this.hasSurfaceSize   = false;
    	this.pending = false;
    	
    	this.callbacks = new ConcurrentHashMap();
    	this.viewRef = new WeakReference(renderView);
    }

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		this.surfaceTexture = texture;
		// The width and height arguments are discarded here, so listeners learn the size only from
		// the next size-changed event.
		this.surfaceReady = false;
		this.width = 0;
		this.height = 0;

		MultiHandler handl = new MultiHandler(21, (TextureRenderView) this.viewRef.get(),
				this.surfaceTexture);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onCreated(handl);
		}
	}
	
	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// Unlike the SurfaceView callback, this keeps the destroyed texture instead of clearing
		// it, so listeners still find it in the handler.
		this.surfaceTexture = texture;
		this.surfaceReady = false;
		this.width = 0;
		this.height = 0;

		MultiHandler handl = new MultiHandler(21, (TextureRenderView) this.viewRef.get(),
				this.surfaceTexture);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onDestroyed(handl);
		}

		return this.releaseOnDestroy;
	}
	
	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width,
			int height) {
		surfaceTexture = texture;
		surfaceReady = true;
		this.width = width;
		this.height = height;

		MultiHandler handl = new MultiHandler(21, (TextureRenderView) this.viewRef.get(),
				this.surfaceTexture);

		for (Iterator iterator = this.callbacks.keySet().iterator(); iterator
				.hasNext();) {
			((SurfaceCallback) iterator.next()).onChanged(handl, width,
					height);
		}
	}
	
	/**
	 * Frame updates are not forwarded to listeners.
	 */
	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
