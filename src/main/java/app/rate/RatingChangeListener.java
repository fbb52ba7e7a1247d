/*
 * Updates the rate dialog's header each time the rating bar changes. It picks a title string and
 * an icon by rating band, and it shows the feedback text only for lower ratings.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.util.CommonUtils;

import unnamed.ActionCodes;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final PermissionActivityWithEventBus activity;
    public final TextView feedbackView;
    public final TextView titleView;
    public final ImageView iconView;

    public RatingChangeListener(PermissionActivityWithEventBus a, TextView b, TextView c, ImageView d) {
        super();
        this.activity = a;
        this.feedbackView = b;
        this.titleView = c;
        this.iconView = d;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Context ctx = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        ActionCodes config = CommonUtils.imageLoadConfig;
        // min_rate defaults to 1 when unset.
        long threshold = prefs.getLong("min_rate", 1L);
        boolean belowThreshold = rating < threshold;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; each band branch below sets visibility
        // again, so the min_rate result is always replaced.
        int visibility = belowThreshold ? 0 : 4;
        this.feedbackView.setVisibility(visibility);

        // Bands use thresholds just above whole stars: ratings above 4.1 and above 3.1 hide the
        // feedback text, and lower ratings show it. Example: 4.0 falls in the second band, 3.0 in
        // the third, and 1.0 and below in the last.
        if (rating > 4.1) {
            this.titleView.setText(R.string.thank_yu);
            this.iconView.setImageResource(R.drawable.ic_emfiv);
            this.feedbackView.setVisibility(4);
        } else if (rating > 3.1) {
            this.titleView.setText(R.string.thank_yu);
            this.iconView.setImageResource(R.drawable.ic_emfor);
            this.feedbackView.setVisibility(4);
        } else if (rating > 2.1) {
            this.titleView.setText(R.string.oh_no);
            this.iconView.setImageResource(R.drawable.ic_emthr);
            this.feedbackView.setVisibility(0);
        } else if (rating > 1.1) {
            this.titleView.setText(R.string.oh_no);
            this.iconView.setImageResource(R.drawable.ic_emtwo);
            this.feedbackView.setVisibility(0);
        } else {
            this.titleView.setText(R.string.oh_no);
            this.iconView.setImageResource(R.drawable.ic_emone);
            this.feedbackView.setVisibility(0);
        }
    }
}
