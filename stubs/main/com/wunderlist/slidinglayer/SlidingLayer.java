/* Stand-in for SlidingLayer (com.wunderlist:sliding-layer), which no registry serves: a layer that opens, closes or peeks. */
package com.wunderlist.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;
    public static final int STICK_TO_TOP = -3;
    public static final int STICK_TO_BOTTOM = -4;
    private static final int STATE_CLOSED = 0;
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_OPENED = 2;
    private int state = STATE_CLOSED;
    private int stickTo = STICK_TO_RIGHT;

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickTo(int screenSide) {
        stickTo = screenSide;
    }

    public boolean isOpened() {
        return state == STATE_OPENED;
    }

    public boolean isInPreviewMode() {
        return state == STATE_PREVIEW;
    }

    public void openLayer(boolean smoothAnimation) {
        state = STATE_OPENED;
    }

    public void openPreview(boolean smoothAnimation) {
        state = STATE_PREVIEW;
    }

    public void closeLayer(boolean smoothAnimation) {
        state = STATE_CLOSED;
    }
}
