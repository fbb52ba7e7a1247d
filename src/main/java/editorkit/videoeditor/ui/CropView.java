/*
 * An Android view that shows a picture letterboxed inside a 20dp margin and lets the user drag a
 * crop rectangle over it, either by its edges, its corners or as a whole. The crop is stored in
 * cropInsets as fractional insets in the picture's own orientation, while touch handling, drawing
 * and ratio fitting all work in displayed fractions (0..1 across imageRect) obtained through
 * getCropFractions and written back through setCropInsets, which undo the horizontal and vertical
 * flips. imageRect must be current before any fraction is mapped to pixels, so layout, size
 * changes and every draw refresh it. Every change to the crop invalidates the view and refreshes
 * its content description with the kept width and height percentages.
 */
package editorkit.videoeditor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.WeakHashMap;

import unnamed.EditorViewModel;
import unnamed.CropListener;
import unnamed.Quad;
import unnamed.ViewAccessibilityDelegate;
import unnamed.ViewSupport;

public final class CropView extends View {
    /**
     * Handle values are bit flags, so a corner is the OR of two edges (top-left is 2|1 = 3);
     * MODE_MOVE is 0, the value left when no edge bit is hit, and MODE_NONE marks no active drag.
     */
    public static final int MODE_MOVE = 0;
    public static final int MODE_NONE = -1;
    private static final int HANDLE_TOP = 2;
    private static final int HANDLE_RIGHT = 4;
    private static final int HANDLE_BOTTOM = 8;
    private static final int HANDLE_LEFT = 1;
    /**
     * Smallest crop edge in dp that an edge drag may produce, converted to a fraction by
     * minCropWidth and minCropHeight.
     */
    private static final float MIN_CROP_PIXELS = 48f;
    /**
     * Caps each inset so at least 1% of the picture always stays inside the crop on each axis.
     */
    private static final double MAX_CROP_FRACTION = 0.99;

    public Bitmap picture;
    public final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shadePaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Picture bounds in view pixels; empty when the view is too small, which disables drawing and
     * touch.
     */
    public final RectF imageRect = new RectF();
    public final RectF cropRect = new RectF();
    public final Path cropPath = new Path();
    public final float density;
    public final int touchSlop;

    /**
     * Picture dimensions used as the aspect; they start at 16:9 and setPicture replaces them with
     * the bitmap's pixel size, so ratio maths treats them as pixels.
     */
    public int aspectX = 16;
    public int aspectY = 9;
    public Quad cropInsets = new Quad();
    public boolean flipHorizontal;
    public boolean flipVertical;
    /**
     * Requested crop width/height ratio in picture pixels; zero or negative means a free crop.
     */
    public double ratio;
    public int dragHandle = MODE_NONE;
    public int pointerId = MotionEvent.INVALID_POINTER_ID;
    public float touchDownX;
    public float touchDownY;
    public boolean dragged;
    /**
     * Displayed crop fractions captured at touch-down; every move is computed from these plus the
     * total finger offset, so rounding never accumulates across moves.
     */
    public double[] startInsets = new double[4];

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        gridPaint.setColor(0x99ffffff);
        gridPaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3f * density);
        cornerPaint.setStrokeCap(Paint.Cap.SQUARE);

        setFocusable(true);
        // Loads ViewSupport before the delegate is installed.
        WeakHashMap viewMap = ViewSupport.viewMap;
        // A polite live region lets accessibility services announce the content description
        // updates made after each crop change.
        setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
        ViewSupport.setAccessibilityDelegate(this, new ViewAccessibilityDelegate(this, (byte) 5));
        updateContentDescription();
    }

    /**
     * Adopts the bitmap's size as the aspect and requests relayout only when it differs; a null or
     * zero-sized bitmap keeps the previous aspect.
     */
    public void setPicture(Bitmap bitmap) {
        picture = bitmap;
        if (bitmap != null) {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            if (sourceWidth > 0 && sourceHeight > 0 && (sourceWidth != aspectX || sourceHeight != aspectY)) {
                aspectX = sourceWidth;
                aspectY = sourceHeight;
                requestLayout();
                invalidate();
            }
        }
        invalidate();
    }

    /**
     * The same bounding as setCropInsets but without flip conversion or rounding, so the given
     * Quad is taken as insets in the picture's own orientation.
     */
    public void setCrop(Quad crop) {
        cropInsets = new Quad(
            EditorViewModel.clamp01(crop.first),
            EditorViewModel.clamp01(crop.second),
            EditorViewModel.clamp01(crop.third),
            EditorViewModel.clamp01(crop.fourth)
        );
        cropInsets.first = Math.min(cropInsets.first, MAX_CROP_FRACTION);
        cropInsets.second = Math.min(cropInsets.second, MAX_CROP_FRACTION);
        // Bounding right by 0.99 minus left keeps left plus right at most 0.99, so the crop width
        // never drops below 1%.
        cropInsets.third = Math.min(cropInsets.third, 0.99 - cropInsets.first);
        cropInsets.fourth = Math.min(cropInsets.fourth, 0.99 - cropInsets.second);
        invalidate();
        updateContentDescription();
    }

    public void setListener(CropListener listener) {
    }

    /**
     * Stores the ratio without reshaping the current crop; it takes effect on the next edge drag.
     */
    public void setRatioQuietly(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Reshapes the crop to the new ratio around its current centre while keeping its pixel area,
     * then shrinks it if it would overflow the picture.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        if (ratio > 0.0) {
            double[] insets = getCropFractions();
            double centerX = (insets[0] + insets[2]) / 2.0;
            double centerY = (insets[1] + insets[3]) / 2.0;
            // Keep the current crop area while switching to the requested ratio.
            double cropWidth = (insets[2] - insets[0]) * aspectX;
            // Width is sqrt(area × ratio) so width × height equals the old area; e.g. a full
            // 1920×1080 crop at ratio 1 gives 1440×1440, which the scale step below shrinks by
            // 0.75 to 1080×1080, i.e. fractions 0.5625 × 1.0.
            double width = Math.sqrt((insets[3] - insets[1]) * aspectY * cropWidth * ratio);
            double height = width / ratio;

            double scale = Math.min(1.0, Math.min(aspectX / width, aspectY / height));
            setCropCentered(centerX, centerY, width * scale / aspectX, height * scale / aspectY);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageRect();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateImageRect();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Recomputed on every draw so an aspect change from setPicture is visible even before
        // layout runs.
        updateImageRect();
        if (imageRect.isEmpty()) {
            return;
        }

        if (picture != null && !picture.isRecycled()) {
            canvas.save();
            // Flipping is done by mirroring the canvas around the image centre; the crop fractions
            // are already in displayed orientation, so the overlay is drawn unflipped.
            canvas.scale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f, imageRect.centerX(), imageRect.centerY());
            canvas.drawBitmap(picture, null, imageRect, imagePaint);
            canvas.restore();
        }

        mapCropToView(cropRect);
        cropPath.reset();
        // With even-odd fill, the crop rectangle punches a hole in the image rectangle, so only
        // the area outside the crop is shaded.
        cropPath.setFillType(Path.FillType.EVEN_ODD);
        cropPath.addRect(imageRect, Path.Direction.CW);
        cropPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(cropPath, shadePaint);

        // Draws the two vertical and two horizontal lines that split the crop into thirds.
        for (int i = 1; i <= 2; i++) {
            float x = cropRect.left + cropRect.width() * i / 3f;
            float y = cropRect.top + cropRect.height() * i / 3f;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
        }
        canvas.drawRect(cropRect, borderPaint);

        // Corner arms are 20dp long but never more than a third of the crop's shorter side, so
        // they do not meet on small crops.
        float corner = Math.min(20f * density, Math.min(cropRect.width(), cropRect.height()) / 3f);
        // Shifting each corner outward by the border stroke width places the thick corner marks
        // just outside the border.
        float inset = 1.5f * density;
        drawCorner(canvas, cropRect.left - inset, cropRect.top - inset, corner, corner);
        drawCorner(canvas, cropRect.right + inset, cropRect.top - inset, -corner, corner);
        drawCorner(canvas, cropRect.left - inset, cropRect.bottom + inset, corner, -corner);
        drawCorner(canvas, cropRect.right + inset, cropRect.bottom + inset, -corner, -corner);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (imageRect.isEmpty()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                mapCropToView(cropRect);
                float slop = 24f * density;
                boolean inside = cropRect.contains(x, y);
                // Inside the crop, the grab distance is limited to a quarter of the crop size, so
                // the middle of a small crop still starts a move rather than an edge drag.
                float handleX = inside ? Math.min(slop, cropRect.width() / 4f) : slop;
                float handleY = inside ? Math.min(slop, cropRect.height() / 4f) : slop;
                boolean nearY = y >= cropRect.top - slop && y <= cropRect.bottom + slop;
                boolean nearX = x >= cropRect.left - slop && x <= cropRect.right + slop;
                int hit = 0;
                // When both edges are within reach, the nearer one wins; left is checked first and
                // takes ties.
                if (nearY && Math.abs(x - cropRect.left) <= handleX && Math.abs(x - cropRect.left) <= Math.abs(x - cropRect.right)) {
                    hit |= HANDLE_LEFT;
                } else if (nearY && Math.abs(x - cropRect.right) <= handleX) {
                    hit |= HANDLE_RIGHT;
                }
                if (nearX && Math.abs(y - cropRect.top) <= handleY && Math.abs(y - cropRect.top) <= Math.abs(y - cropRect.bottom)) {
                    hit |= HANDLE_TOP;
                } else if (nearX && Math.abs(y - cropRect.bottom) <= handleY) {
                    hit |= HANDLE_BOTTOM;
                }
                // No edge hit: a touch inside the crop moves it, a touch outside is not consumed.
                if (hit == 0) {
                    hit = inside ? MODE_MOVE : MODE_NONE;
                }

                dragHandle = hit;
                if (hit != MODE_NONE) {
                    pointerId = event.getPointerId(0);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    dragged = false;
                    startInsets = getCropFractions();
                    // Keeps scrolling parents from taking over the gesture once a drag has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only the pointer that started the drag moves the crop; other fingers are
                // ignored.
                int pointerIndex = event.findPointerIndex(pointerId);
                if (dragHandle != MODE_NONE && pointerIndex >= 0) {
                    moveCropEdges(event.getX(pointerIndex), event.getY(pointerIndex));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // If the tracking finger lifts while another stays down, its last position is
                // applied and the drag ends.
                if (dragHandle != MODE_NONE && event.getPointerId(event.getActionIndex()) == pointerId) {
                    moveCropEdges(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
                    dragHandle = MODE_NONE;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragHandle = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP: {
                boolean moved = dragHandle != MODE_NONE;
                // A touch that grabbed the crop but never passed the slop counts as a click.
                if (moved && event.getPointerId(0) == pointerId) {
                    moveCropEdges(event.getX(), event.getY());
                    dragHandle = MODE_NONE;
                }
                dragHandle = MODE_NONE;
                if (moved && !dragged) {
                    performClick();
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Turns the finger offset since touch-down into a new crop: a move keeps the size and shifts
     * the centre, an edge drag moves the flagged edges, and with a ratio set the result is then
     * refitted to that ratio.
     */
    public final void moveCropEdges(float x, float y) {
        // Movement under the system touch slop is ignored until the first time it is exceeded;
        // after that, every small move applies.
        if (!dragged && Math.hypot(x - touchDownX, y - touchDownY) < touchSlop) {
            return;
        }

        dragged = true;
        // The offset is converted to picture fractions so it combines directly with startInsets.
        double dx = (x - touchDownX) / imageRect.width();
        double dy = (y - touchDownY) / imageRect.height();
        double width = startInsets[2] - startInsets[0];
        double height = startInsets[3] - startInsets[1];
        if (dragHandle == MODE_MOVE) {
            setCropCentered((startInsets[0] + startInsets[2]) / 2.0 + dx, (startInsets[1] + startInsets[3]) / 2.0 + dy, width, height);
            return;
        }

        // If the crop is already smaller than the minimum, its current size becomes the minimum,
        // so grabbing an edge does not make it jump larger.
        double minWidth = Math.min(minCropWidth(), width);
        double minHeight = Math.min(minCropHeight(), height);
        double left = startInsets[0];
        double top = startInsets[1];
        double right = startInsets[2];
        double bottom = startInsets[3];
        // Each dragged edge is held inside the picture and at least the minimum size away from the
        // opposite edge.
        if ((dragHandle & HANDLE_LEFT) != 0) {
            left = Math.max(0.0, Math.min(right - minWidth, startInsets[0] + dx));
        }
        if ((dragHandle & HANDLE_RIGHT) != 0) {
            right = Math.min(1.0, Math.max(left + minWidth, startInsets[2] + dx));
        }
        if ((dragHandle & HANDLE_TOP) != 0) {
            top = Math.max(0.0, Math.min(bottom - minHeight, startInsets[1] + dy));
        }
        if ((dragHandle & HANDLE_BOTTOM) != 0) {
            bottom = Math.min(1.0, Math.max(top + minHeight, startInsets[3] + dy));
        }

        if (ratio > 0.0) {
            // Converts the pixel ratio into a ratio of fractions; e.g. ratio 1 on 1920×1080 gives
            // 0.5625, so a square crop spans 0.5625 of the width per 1.0 of height.
            double targetRatio = ratio * aspectY / aspectX;
            boolean horizontal = (dragHandle & (HANDLE_LEFT | HANDLE_RIGHT)) != 0;
            boolean vertical = (dragHandle & (HANDLE_TOP | HANDLE_BOTTOM)) != 0;
            double currentWidth = right - left;
            double currentHeight = bottom - top;
            // A pure side drag drives height from width and a pure top/bottom drag drives width
            // from height; a corner drag lets the dimension that yields the larger crop win.
            if (horizontal && (!vertical || currentWidth / targetRatio >= currentHeight)) {
                currentHeight = currentWidth / targetRatio;
            } else {
                currentWidth = currentHeight * targetRatio;
            }

            // The limit is the room between the fixed opposite edge and the picture border, e.g.
            // dragging left with right at 0.8 allows a width up to 0.8.
            double maxWidth = 1.0;
            if ((dragHandle & HANDLE_LEFT) != 0) {
                maxWidth = startInsets[2];
            } else if ((dragHandle & HANDLE_RIGHT) != 0) {
                maxWidth = 1.0 - startInsets[0];
            }
            double maxHeight = 1.0;
            if ((dragHandle & HANDLE_TOP) != 0) {
                maxHeight = startInsets[3];
            } else if ((dragHandle & HANDLE_BOTTOM) != 0) {
                maxHeight = 1.0 - startInsets[1];
            }
            // First shrinks the crop uniformly to fit those limits while keeping the ratio.
            double scale = Math.min(1.0, Math.min(maxWidth / currentWidth, maxHeight / currentHeight));
            currentWidth *= scale;
            currentHeight *= scale;
            // Then grows it to reach the minimum size, but never past the limits, so the limits
            // win when both cannot be met.
            scale = Math.min(Math.max(1.0, Math.max(minWidth / currentWidth, minHeight / currentHeight)), Math.min(maxWidth / currentWidth, maxHeight / currentHeight));
            currentWidth *= Math.max(1.0, scale);
            currentHeight *= Math.max(1.0, scale);

            // For the axis whose edges were not dragged, the crop stays centred on its starting
            // centre, moved inward just enough to fit.
            double cx = (startInsets[0] + startInsets[2]) / 2.0;
            double cy = (startInsets[1] + startInsets[3]) / 2.0;
            cx = Math.max(currentWidth / 2.0, Math.min(1.0 - currentWidth / 2.0, cx));
            cy = Math.max(currentHeight / 2.0, Math.min(1.0 - currentHeight / 2.0, cy));
            // The edge opposite the dragged one is anchored at its starting position.
            if ((dragHandle & HANDLE_LEFT) != 0) {
                left = startInsets[2] - currentWidth;
            } else if ((dragHandle & HANDLE_RIGHT) != 0) {
                left = startInsets[0];
            } else {
                left = cx - currentWidth / 2.0;
            }
            if ((dragHandle & HANDLE_TOP) != 0) {
                top = startInsets[3] - currentHeight;
            } else if ((dragHandle & HANDLE_BOTTOM) != 0) {
                top = startInsets[1];
            } else {
                top = cy - currentHeight / 2.0;
            }
            right = left + currentWidth;
            bottom = top + currentHeight;
        }

        // All paths finish through setCropInsets, which converts the displayed fractions back to
        // stored insets.
        setCropInsets(left, top, right, bottom);
    }

    /**
     * Fits the aspect into the view minus a 20dp margin and centres it; e.g. a 1000×600 view at
     * density 1 with 1920×1080 gives scale 0.5 and imageRect (20, 30, 980, 570).
     */
    public final void updateImageRect() {
        float available = 20f * density;
        float width = getWidth() - available * 2f;
        float height = getHeight() - available * 2f;
        if (width <= 0f || height <= 0f) {
            imageRect.setEmpty();
            return;
        }

        float scale = Math.min(width / aspectX, height / aspectY);
        float drawWidth = aspectX * scale;
        float drawHeight = aspectY * scale;
        imageRect.set(
            (getWidth() - drawWidth) / 2f,
            (getHeight() - drawHeight) / 2f,
            (getWidth() + drawWidth) / 2f,
            (getHeight() + drawHeight) / 2f
        );
    }

    /**
     * Converts the displayed crop fractions to view pixels inside imageRect.
     */
    public final void mapCropToView(RectF target) {
        double[] fractions = getCropFractions();
        target.set(
            (float) (imageRect.left + fractions[0] * imageRect.width()),
            (float) (imageRect.top + fractions[1] * imageRect.height()),
            (float) (imageRect.left + fractions[2] * imageRect.width()),
            (float) (imageRect.top + fractions[3] * imageRect.height())
        );
    }

    /**
     * 48dp as a fraction of the image width, kept within 0.01..1; e.g. density 2 and a 960px image
     * give 0.1. With no width it falls back to 0.1.
     */
    public final double minCropWidth() {
        return Math.min(1.0, Math.max(0.01, imageRect.width() > 0f ? MIN_CROP_PIXELS * density / imageRect.width() : 0.1));
    }

    public final double minCropHeight() {
        return Math.min(1.0, Math.max(0.01, imageRect.height() > 0f ? MIN_CROP_PIXELS * density / imageRect.height() : 0.1));
    }

    /**
     * Shrinks the size to at most the full picture and slides the centre so the rectangle stays
     * inside 0..1 rather than shrinking it.
     */
    public final void setCropCentered(double centerX, double centerY, double width, double height) {
        width = Math.min(1.0, width);
        height = Math.min(1.0, height);
        double left = Math.max(0.0, Math.min(1.0 - width, centerX - width / 2.0));
        double top = Math.max(0.0, Math.min(1.0 - height, centerY - height / 2.0));
        setCropInsets(left, top, left + width, top + height);
    }

    /**
     * Takes displayed edge positions (left, top, right, bottom as fractions) and stores insets
     * measured from the picture's own edges.
     */
    public final void setCropInsets(double left, double top, double right, double bottom) {
        // With a horizontal flip the displayed right edge lies at the picture's left, so its inset
        // is 1 minus the right position; likewise for vertical flips.
        double screenLeft = flipHorizontal ? 1.0 - right : left;
        double screenTop = flipVertical ? 1.0 - bottom : top;
        double screenRight = flipHorizontal ? left : 1.0 - right;
        double screenBottom = flipVertical ? top : 1.0 - bottom;
        // Rounding to six decimals removes floating-point noise before the values are stored.
        screenLeft = Math.round(screenLeft * 1_000_000.0) / 1_000_000.0;
        screenTop = Math.round(screenTop * 1_000_000.0) / 1_000_000.0;
        screenRight = Math.round(screenRight * 1_000_000.0) / 1_000_000.0;
        screenBottom = Math.round(screenBottom * 1_000_000.0) / 1_000_000.0;
        cropInsets = new Quad(EditorViewModel.clamp01(screenLeft), EditorViewModel.clamp01(screenTop), EditorViewModel.clamp01(screenRight), EditorViewModel.clamp01(screenBottom));
        cropInsets.first = Math.min(cropInsets.first, MAX_CROP_FRACTION);
        cropInsets.second = Math.min(cropInsets.second, MAX_CROP_FRACTION);
        cropInsets.third = Math.min(cropInsets.third, 0.99 - cropInsets.first);
        cropInsets.fourth = Math.min(cropInsets.fourth, 0.99 - cropInsets.second);
        invalidate();
        updateContentDescription();
    }

    /**
     * Inverse of setCropInsets: returns displayed left, top, right and bottom positions as
     * fractions, swapping inset sides when the picture is flipped.
     */
    public final double[] getCropFractions() {
        double left = flipHorizontal ? cropInsets.third : cropInsets.first;
        double top = flipVertical ? cropInsets.fourth : cropInsets.second;
        double right = 1.0 - (flipHorizontal ? cropInsets.first : cropInsets.third);
        double bottom = 1.0 - (flipVertical ? cropInsets.second : cropInsets.fourth);
        return new double[] {left, top, right, bottom};
    }

    /**
     * Draws an L from (x, y); negative width or height points the arms left or up, which is how
     * one method serves all four corners.
     */
    public final void drawCorner(Canvas canvas, float x, float y, float width, float height) {
        canvas.drawLine(x, y, x + width, y, cornerPaint);
        canvas.drawLine(x, y, x, y + height, cornerPaint);
    }

    /**
     * Fills a formatted string resource with the kept width and height as whole percentages; e.g.
     * insets left 0.1 and right 0.2 give a width of 70.
     */
    public final void updateContentDescription() {
        setContentDescription(getContext().getString(
            2131887579,
            (int) Math.round((1.0 - cropInsets.first - cropInsets.third) * 100.0),
            (int) Math.round((1.0 - cropInsets.second - cropInsets.fourth) * 100.0)
        ));
    }
}
