/*
 * Sizes a SurfaceView's buffer to a reduced proxy resolution and hands its Surface to a
 * PreviewSession whenever the view's surface appears, changes or goes away. The constructor
 * registers itself as the holder's callback and catches up at once if the surface already exists.
 * Every surface event then funnels through attach, which turns a session EditorException into
 * session.dispatchError. unbind removes the callback and detaches the surface.
 */
package com.admob.ads.editor;

import android.graphics.PixelFormat;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.BandUtils;
import unnamed.Log2;

/**
 * Binds the preview to a "SurfaceView" and keeps the session's surface in
 * step with the view's surface until unbound.
 *
 * <p>The surface buffer is fixed at a <em>proxy</em> resolution chosen from
 * the canvas: it fits inside 1280×720 (or 720×1280 for portrait canvases) and
 * is never scaled up.</p>
 */
public final class PreviewSurfaceBinder implements SurfaceHolder.Callback {

    /** The proxy resolution's long side. */
    private static final int PROXY_LONG_SIDE = 1280;

    /** The proxy resolution's short side. */
    private static final int PROXY_SHORT_SIDE = 720;

    private final PreviewSession session;
    private final SurfaceHolder holder;
    private final SurfaceView view;
    /**
     * Starts true; unbind clears it once, so later unbind calls do nothing.
     */
    private boolean bound = true;

    /**
     * Bind the session to the view and follow the surface's lifecycle.
     *
     * <p>Refuses a session that has no pictures.</p>
     */
    public PreviewSurfaceBinder(PreviewSession session, SurfaceView view, int canvasWidth, int canvasHeight) {
        if (!session.hasPictures()) {
            Log2.failArgument("an audio-only preview session has no pictures to show");
            throw null;
        }
        this.session = session;
        this.view = view;
        this.holder = view.getHolder();
        Size proxy = proxySize(canvasWidth, canvasHeight);
        holder.setFormat(PixelFormat.RGBA_8888);
        // The fixed size sets only the buffer resolution; the view's size on screen is unchanged.
        holder.setFixedSize(proxy.getWidth(), proxy.getHeight());
        holder.addCallback(this);
        // Callbacks only report later changes, so a surface that is already valid is handed over
        // here by hand.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    private void attach(SurfaceHolder holder) {
        try {
            // A null holder passes a null surface, which detaches the session's output.
            session.setSurface(holder != null ? holder.getSurface() : null);
        } catch (EditorException e) {
            // Surface callbacks cannot throw a checked exception, so a failure is reported through
            // the session instead.
            session.dispatchError(e);
        }
    }

    /**
     * The proxy resolution for a canvas: scaled down to fit inside 1280×720 and
     * never up, rounded to even pixels and at least 2.
     */
    public static Size proxySize(int canvasWidth, int canvasHeight) {
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            Log2.failArgument(BandUtils.concatPair(canvasWidth, canvasHeight, "empty canvas: ", "x"));
            return null;
        }
        // A square canvas counts as landscape.
        boolean landscape = canvasWidth >= canvasHeight;
        double fitToLong = landscape ? (double) PROXY_LONG_SIDE / canvasWidth
                : (double) PROXY_LONG_SIDE / canvasHeight;
        double fitToShort = landscape ? (double) PROXY_SHORT_SIDE / canvasHeight
                : (double) PROXY_SHORT_SIDE / canvasWidth;
        // The tighter of the two ratios wins, capped at 1 so small canvases keep their size.
        // Example: 1000×3000 is portrait, and 1280/3000 ≈ 0.427 beats 720/1000 = 0.72, giving
        // 426×1280.
        double fit = Math.min(1.0, Math.min(fitToLong, fitToShort));
        // Halving, rounding and doubling makes each side even; the floor of 2 keeps a tiny side
        // from reaching 0.
        int width = Math.max(2, (int) Math.round(canvasWidth * fit / 2.0) * 2);
        int height = Math.max(2, (int) Math.round(canvasHeight * fit / 2.0) * 2);
        return new Size(width, height);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A new surface size or format only asks the session to redraw; the surface itself is not
        // set again.
        session.refresh();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attach(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The session is given a null surface so it stops drawing into the view's surface as that
        // surface goes away.
        attach(null);
    }

    /**
     * Stop following the surface and detach it from the session; only the
     * first call has an effect.
     */
    public void unbind() {
        if (!bound) return;
        bound = false;
        holder.removeCallback(this);
        attach(null);
    }

    /** The bound SurfaceView. */
    public SurfaceView view() {
        return view;
    }

}
