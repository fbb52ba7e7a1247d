/*
 * Wraps an anchor view in a frame sized from the template's first size entry, lays optional header
 * and footer text bars from the template's JSON config over it, and keeps the anchor shifted by
 * the frame's own window offset. create builds the whole tree and registers helper observers on
 * the frame's ViewTreeObserver. onGlobalLayout and onScrollChanged run the same step: the anchor's
 * y is set to minus the frame's y in the window, so the anchor's top stays at the window's top
 * while the frame moves.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public final class AdOverlayView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    public View anchor;
    public final Context context;

    public AdOverlayView(Context context) {
        super(context);
        this.context = context;
    }

    public static AdOverlayView create(Context context, View anchorView, AdTemplate2 adTemplate2) {
        AdOverlayView adOverlayView = new AdOverlayView(context);
        List list = adTemplate2.sizes;
        // Sizing happens only when a size entry and resources exist; otherwise no layout params
        // are set here.
        if (!list.isEmpty() && adOverlayView.context.getResources() != null) {
            DisplayMetrics displayMetrics = adOverlayView.context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                SizeSpec sizeSpec = (SizeSpec) list.get(0);
                float f = displayMetrics.density;
                // Sizes are in dp: 320x50 at density 2.0 gives 640x100 pixels, and the int cast
                // drops any fraction.
                adOverlayView.setLayoutParams(new FrameLayout.LayoutParams((int) (sizeSpec.width * f), (int) (sizeSpec.height * f)));
            }
        }
        adOverlayView.anchor = anchorView;
        // The anchor is added before the bar layout, so the bars draw on top of it.
        adOverlayView.addView(anchorView);
        ViewHelper viewHelper = AdsRegistry.instance.viewHelper;
        LayoutObserver layoutObserver = new LayoutObserver(adOverlayView, adOverlayView);
        // The target is held weakly, so registration is skipped if it has been cleared or its
        // observer is no longer alive.
        View view = (View) ((WeakReference) layoutObserver.targetRef).get();
        ViewTreeObserver viewTreeObserver = view != null ? view.getViewTreeObserver() : null;
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            layoutObserver.register(viewTreeObserver);
        }
        FooterObserver footerObserver = new FooterObserver(adOverlayView, adOverlayView);
        View view2 = (View) ((WeakReference) footerObserver.targetRef).get();
        ViewTreeObserver viewTreeObserver2 = view2 != null ? view2.getViewTreeObserver() : null;
        if (viewTreeObserver2 != null && viewTreeObserver2.isAlive()) {
            footerObserver.register(viewTreeObserver2);
        }
        JSONObject jSONObject = adTemplate2.config;
        RelativeLayout relativeLayout = new RelativeLayout(adOverlayView.context);
        // Rule 10 is ALIGN_PARENT_TOP and rule 12 is ALIGN_PARENT_BOTTOM, so both bars share one
        // full-size RelativeLayout.
        JSONObject optJSONObject = jSONObject.optJSONObject("header");
        if (optJSONObject != null) {
            adOverlayView.addTextBar(optJSONObject, relativeLayout, 10);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("footer");
        if (optJSONObject2 != null) {
            adOverlayView.addTextBar(optJSONObject2, relativeLayout, 12);
        }
        adOverlayView.addView(relativeLayout);
        return adOverlayView;
    }

    /**
     * Adds one full-width bar of centered white text on black. Missing keys fall back to empty
     * text, size 11, padding 0 and height 15 dp; the dp doubles are truncated first, so a height
     * of 15.7 becomes 15 dp before conversion.
     */
    public final void addTextBar(JSONObject jSONObject, RelativeLayout relativeLayout, int rule) {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setTextColor(-1);
        textView.setBackgroundColor(-16777216);
        textView.setGravity(17);
        textView.setText(jSONObject.optString("text", ""));
        textView.setTextSize((float) jSONObject.optDouble("text_size", 11.0d));
        double padding = jSONObject.optDouble("padding", 0.0d);
        ClientEnvironment clientEnvironment = ClientEnvironment.instance;
        DensityUtils densityUtils = clientEnvironment.densityUtils;
        int paddingPx = DensityUtils.dpToPx(context, (int) padding);
        textView.setPadding(0, paddingPx, 0, paddingPx);
        double height = jSONObject.optDouble("height", 15.0d);
        DensityUtils densityUtils2 = clientEnvironment.densityUtils;
        int heightPx = DensityUtils.dpToPx(context, (int) height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, heightPx);
        layoutParams.addRule(rule);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        // With the frame at window y 300, the anchor moves to y -300 inside it.
        this.anchor.setY(-iArr[1]);
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        this.anchor.setY(-iArr[1]);
    }
}
