package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.admob.ads.cutter.WaveformBarsLoader;

import editorkit.videoeditor.EditorActivity;

// Mode 0 fits a view into its container keeping the aspect ratio; other modes load waveform bars.
public final class WaveformTask implements Runnable {
    public final byte mode;
    public final Context context;
    public final Object target;
    public final int width;
    public final int height;
    public final Object listener;

    public WaveformTask(Context context, Object target, int width, int height, Object listener, byte mode) {
        this.mode = mode;
        this.context = context;
        this.target = target;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object listener = this.listener;
        int height = this.height;
        int width = this.width;
        Object target = this.target;
        Context context = this.context;
        switch (mode) {
            case 0: {
                EditorActivity editorActivity = (EditorActivity) context;
                View view = (View) target;
                View view2 = (View) listener;
                EditorTool[] editorTools = EditorActivity.mainTools;
                int width2 = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
                int height2 = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
                if (width2 > 0 && height2 > 0) {
                    double min = Math.min(width2 / (double) width, height2 / (double) height);
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    layoutParams.width = Math.max(1, (int) Math.round(width * min));
                    layoutParams.height = Math.max(1, (int) Math.round(height * min));
                    view2.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = editorActivity.overlayGesture.getLayoutParams();
                    layoutParams2.width = layoutParams.width;
                    layoutParams2.height = layoutParams.height;
                    editorActivity.overlayGesture.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            }
            default: {
                WaveformBarsLoader.loadAndPost(context, (String) target, width, height, (WaveformBarsLoader.Listener) listener);
                return;
            }
        }
    }
}
