package unnamed;

import android.text.Layout;

/** The settings of one WebVTT cue as read from its settings line, and its text. */
public final class VttCueSettings {
    public CharSequence text;
    /** Line position: a percentage when lineType is 0, a line number when it is 1; unset is -3.4028235E38f. */
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = 0;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    /** Width as a percentage of the viewport, 100 by default. */
    public float size = 1.0f;
    /** 2 for start, 1 for centre (the default), 3 for end, 4 for left, 5 for right. */
    public int textAlignment = 1;
    public int verticalType = Integer.MIN_VALUE;

    public TextCueBuilder toBuilder() {
        TextCueBuilder builder = new TextCueBuilder();
        builder.text = text;
        switch (textAlignment) {
            case 2:
            case 4:
                builder.textAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 3:
            case 5:
                builder.textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                builder.textAlignment = Layout.Alignment.ALIGN_CENTER;
        }
        builder.line = line;
        builder.lineType = lineType;
        builder.lineAnchor = lineAnchor;
        // An unset position follows the alignment: 0 for left/start, 1 for right/end, else the middle.
        builder.position = position != -3.4028235E38f ? position
                : textAlignment == 4 || textAlignment == 2 ? 0.0f : textAlignment == 5 || textAlignment == 3 ? 1.0f : 0.5f;
        builder.positionAnchor = positionAnchor != Integer.MIN_VALUE ? positionAnchor
                : textAlignment == 4 || textAlignment == 2 ? 0 : textAlignment == 5 || textAlignment == 3 ? 2 : 1;
        builder.size = Math.round(size * 100.0f);
        builder.verticalType = verticalType;
        return builder;
    }
}
