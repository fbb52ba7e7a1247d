/*
 * Builds the close button shown over an ad overlay and finishes the overlay's activity when it is
 * clicked. The icon style, fade-in duration and fade-in notify switch are read from the flag
 * registry, and the pixel sizes are converted from the config's dip values. Both the frame and the
 * button send clicks to the same onClick.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class CloseButtonView extends FrameLayout implements View.OnClickListener {
    public final ImageButton closeButton;
    public final AdOverlay owner;

    public CloseButtonView(Context context, CloseButtonConfig config, AdOverlay owner) {
        super(context);
        this.owner = owner;
        setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        String style = (String) FlagRegistry.INSTANCE.values.get(FlagKeys.CLOSE_BUTTON_STYLE);
        int intValue;
        // An empty or "default" style uses the platform dialog button image. "white" and "black"
        // load bundled drawables, and any other style falls back to the platform image.
        if (TextUtils.isEmpty(style) || "default".equals(style)) {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            Resources resources = AdsRuntime.INSTANCE.resourceProvider.getResources();
            Drawable drawable;
            // Without a resources object no bundled drawable can be loaded, so the platform image
            // is used.
            if (resources != null) {
                try {
                    if ("white".equals(style)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_white_circle_black_cross);
                    } else if ("black".equals(style)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_black_circle_white_cross);
                    } else {
                        drawable = null;
                    }
                } catch (Resources.NotFoundException e) {
                    int logLevel = Logger2.logLevel;
                    Logger2.warn("Close button resource not found, falling back to default.");
                    drawable = null;
                }
                if (drawable == null) {
                    this.closeButton.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    this.closeButton.setImageDrawable(drawable);
                    // Only the bundled drawables are centered without scaling inside the padded
                    // button.
                    this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            } else {
                this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            }
        }
        // Color 0 is fully transparent, so only the icon shows.
        this.closeButton.setBackgroundColor(0);
        this.closeButton.setOnClickListener(this);
        DensityUtils density = AdsClient.INSTANCE.density;
        // Left, right and bottom padding come from the config's dips; the top padding is always
        // zero.
        int startPadding = DensityUtils.dipToPixels(context, config.leftPadding);
        int topPadding = DensityUtils.dipToPixelsForMetrics(context.getResources().getDisplayMetrics(), 0);
        intValue = DensityUtils.dipToPixelsForMetrics(context.getResources().getDisplayMetrics(), config.rightPadding);
        this.closeButton.setPadding(startPadding, topPadding, intValue, DensityUtils.dipToPixelsForMetrics(context.getResources().getDisplayMetrics(), config.bottomPadding));
        this.closeButton.setContentDescription("Interstitial close button");
        // Padding is added to the button size in dips before the conversion. For example,
        // buttonSize 32 with leftPadding 8 and rightPadding 8 gives a width of 48 dips, and the
        // height is buttonSize plus bottomPadding.
        intValue = DensityUtils.dipToPixelsForMetrics(context.getResources().getDisplayMetrics(), (config.buttonSize + config.leftPadding) + config.rightPadding);
        int y = DensityUtils.dipToPixelsForMetrics(context.getResources().getDisplayMetrics(), config.buttonSize + config.bottomPadding);
        // The third argument is the FrameLayout gravity that places the button inside this frame.
        addView(this.closeButton, new FrameLayout.LayoutParams(intValue, y, 17));
        long longValue = (Long) FlagRegistry.INSTANCE.values.get(FlagKeys.CLOSE_BUTTON_FADE_IN_DURATION);
        // With a duration of zero or less the button shows at once. Otherwise it starts
        // transparent and fades to full opacity over that many milliseconds, with a listener only
        // when the notify flag is set.
        if (longValue > 0) {
            CallbackDispatcher listener = ((Boolean) FlagRegistry.INSTANCE.values.get(FlagKeys.CLOSE_BUTTON_FADE_IN_NOTIFY)).booleanValue() ? new CallbackDispatcher(this, (byte) 13) : null;
            this.closeButton.setAlpha(0.0f);
            this.closeButton.animate().alpha(1.0f).setDuration(longValue).setListener(listener);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.owner != null) {
            // The close source is recorded on the owner before its activity finishes; with no
            // owner a click does nothing.
            this.owner.closeSource = 2;
            this.owner.activity.finish();
        }
    }
}
