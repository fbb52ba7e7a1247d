/*
 * Holds a text element's layout box size and ink bounds in element coordinates, and reports the
 * rectangle that covers both, which extends past the box wherever the glyphs overhang it.
 */
package com.admob.ads.editor;

/**
 * The measured extent of a text element: its layout box and the bounds of its drawn glyphs,
 * both relative to the element's top-left corner.
 */
public final class TextMeasure {

    /** The glyphs' extremes, relative to the element's top-left corner. */
    public final float inkLeft;
    public final float inkTop;
    public final float inkRight;
    public final float inkBottom;

    public final float boxWidth;
    public final float boxHeight;

    public TextMeasure(float boxWidth, float boxHeight,
                       float inkLeft, float inkTop, float inkRight, float inkBottom) {
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.inkLeft = inkLeft;
        this.inkTop = inkTop;
        this.inkRight = inkRight;
        this.inkBottom = inkBottom;
    }

    /** Whether the ink bounds are non-empty. */
    public boolean hasInk() {
        // Bounds whose left is not less than their right, or whose top is not less than their
        // bottom, count as no ink.
        return inkLeft < inkRight && inkTop < inkBottom;
    }

    /** The union of the box and the ink, or the box alone when there is no ink. */
    public float left() { return hasInk() ? Math.min(0f, inkLeft) : 0f; }
    /**
     * Example: a 100 by 20 box with ink from (-2,-3) to (98,18) gives left -2, top -3, right 100
     * and bottom 20.
     */
    public float top() { return hasInk() ? Math.min(0f, inkTop) : 0f; }
    public float right() { return hasInk() ? Math.max(boxWidth, inkRight) : boxWidth; }
    public float bottom() { return hasInk() ? Math.max(boxHeight, inkBottom) : boxHeight; }


}
