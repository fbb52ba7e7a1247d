package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/** One subtitle cue: its text or image and where and how it is laid out. */
public final class Cue {
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int size;
    public final float textSize;
    public final float bitmapHeight;
    public final float verticalPosition;
    public final int verticalType;
    public final float shearDegrees;
    public final int textSizeType;

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int size, float textSize,
            float bitmapHeight, float verticalPosition, int verticalType, float shearDegrees, int textSizeType) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.textSize = textSize;
        this.bitmapHeight = bitmapHeight;
        this.verticalPosition = verticalPosition;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.textSizeType = textSizeType;
    }
}
