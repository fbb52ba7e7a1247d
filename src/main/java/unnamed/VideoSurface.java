/*
 * A video output target: callers add or remove callbacks, check readiness, pass on the aspect
 * ratio, surface and video sizes and rotation, and get the backing View to place in a layout.
 */
package unnamed;

import android.view.View;

public interface VideoSurface {
    void addCallback(VideoCallback videoCallback);

    void removeCallback(VideoCallback videoCallback);

    boolean isReady();

    void setAspectRatio(int ratio);

    void setSurfaceSize(int width, int height);

    void setVideoRotation(int rotation);

    void setVideoSize(int width, int height);

    View getView();
}
