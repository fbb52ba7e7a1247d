package render;

import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.video.widget.SurfaceCallback;

/**
 * A view the video is drawn on (a SurfaceView or a TextureView): it sizes itself to the video
 * after the aspect ratio mode and tells the added callbacks about its surface.
 */
public interface RatioSetter {
    /** Fit inside the parent, keeping the video's shape. */
    int ASPECT_FIT = 0;
    /** Fill the parent, keeping the video's shape (may crop). */
    int ASPECT_FILL = 1;
    /** The video's own size. */
    int ASPECT_WRAP = 2;
    /** The parent's size, stretching the video. */
    int ASPECT_MATCH = 3;
    /** Fit a 16:9 frame. */
    int ASPECT_16_9 = 4;
    /** Fit a 4:3 frame. */
    int ASPECT_4_3 = 5;

    View getView();

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int num, int den);

    void setVideoRotation(int degrees);

    void setAspectRatio(int mode);

    void addRenderCallback(SurfaceCallback callback);

    void removeRenderCallback(SurfaceCallback callback);

    /**
     * The measured size {width, height} of a render view for the given measure specs, video size,
     * sample aspect ratio, rotation and aspect ratio mode.
     */
    static int[] measure(int widthSpec, int heightSpec, int videoWidth, int videoHeight, int sarNum, int sarDen, int rotation, int mode) {
        if (rotation == 90 || rotation == 270) {
            int t = widthSpec;
            widthSpec = heightSpec;
            heightSpec = t;
        }
        int width = View.getDefaultSize(videoWidth, widthSpec);
        int height = View.getDefaultSize(videoHeight, heightSpec);
        if (mode == ASPECT_MATCH) {
            width = widthSpec;
            height = heightSpec;
            return new int[]{View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height)};
        }
        if (videoWidth > 0 && videoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthSpec);
            int specHeight = View.MeasureSpec.getSize(heightSpec);
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.AT_MOST && View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
                float specAspect = (float) specWidth / (float) specHeight;
                float displayAspect;
                if (mode == ASPECT_16_9) {
                    displayAspect = 16.0f / 9.0f;
                    if (rotation == 90 || rotation == 270) {
                        displayAspect = 1.0f / displayAspect;
                    }
                } else if (mode == ASPECT_4_3) {
                    displayAspect = 4.0f / 3.0f;
                    if (rotation == 90 || rotation == 270) {
                        displayAspect = 1.0f / displayAspect;
                    }
                } else {
                    displayAspect = (float) videoWidth / (float) videoHeight;
                    if (sarNum > 0 && sarDen > 0) {
                        displayAspect = displayAspect * sarNum / sarDen;
                    }
                }
                boolean wider = displayAspect > specAspect;
                if (mode == ASPECT_FILL) {
                    if (wider) {
                        height = specHeight;
                        width = (int) (height * displayAspect);
                    } else {
                        width = specWidth;
                        height = (int) (width / displayAspect);
                    }
                } else if (mode == ASPECT_WRAP) {
                    if (wider) {
                        width = Math.min(videoWidth, specWidth);
                        height = (int) (width / displayAspect);
                    } else {
                        height = Math.min(videoHeight, specHeight);
                        width = (int) (height * displayAspect);
                    }
                } else if (wider) {
                    width = specWidth;
                    height = (int) (width / displayAspect);
                } else {
                    height = specHeight;
                    width = (int) (height * displayAspect);
                }
            } else if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                width = specWidth;
                height = specHeight;
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                width = specWidth;
                height = width * videoHeight / videoWidth;
                if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST && height > specHeight) {
                    height = specHeight;
                }
            } else {
                width = videoWidth;
                height = videoHeight;
                if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED && height > specHeight) {
                    height = specHeight;
                    width = height * videoWidth / videoHeight;
                }
                if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED && width > specWidth) {
                    width = specWidth;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        return new int[]{width, height};
    }
}
