/*
 * Mutable builder that collects text, bitmap and layout settings and hands them all to a new Cue
 * in build. Float settings start at -Float.MAX_VALUE and int settings at Integer.MIN_VALUE until
 * assigned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public final class TextCueBuilder {
    public Bitmap bitmap;
    public float bitmapHeight;
    public float line;
    public int lineAnchor;
    public int lineType;
    public Layout.Alignment multiRowAlignment;
    public float position;
    public int positionAnchor;
    public float shearDegrees;
    public int size;
    public float textSize;
    public Layout.Alignment textAlignment;
    public CharSequence text;
    /**
     * Final, so every built Cue gets -Float.MAX_VALUE for this value.
     */
    public final float verticalPosition;
    public int verticalType;

    public TextCueBuilder() {
        this.text = null;
        this.bitmap = null;
        this.textAlignment = null;
        this.multiRowAlignment = null;
        this.line = -3.4028235E38f;
        this.lineType = Integer.MIN_VALUE;
        this.lineAnchor = Integer.MIN_VALUE;
        this.position = -3.4028235E38f;
        this.positionAnchor = Integer.MIN_VALUE;
        this.size = Integer.MIN_VALUE;
        this.textSize = -3.4028235E38f;
        this.bitmapHeight = -3.4028235E38f;
        this.verticalPosition = -3.4028235E38f;
        this.verticalType = Integer.MIN_VALUE;
    }

    public final Cue build() {
        // shearDegrees is never assigned here and so defaults to 0. The last argument is 0 on
        // every call.
        return new Cue(this.text, this.textAlignment, this.multiRowAlignment, this.bitmap, this.line, this.lineType, this.lineAnchor, this.position, this.positionAnchor, this.size, this.textSize, this.bitmapHeight, this.verticalPosition, this.verticalType, this.shearDegrees, 0);
    }
}
