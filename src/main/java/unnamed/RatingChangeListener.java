/*
 * Updates a rating dialog as the stars move. A hint is shown or hidden against a stored minimum
 * rating, then a title and icon are chosen from five bands of the rating value.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final PermissionActivityWithEventBus activity;
    public final TextView hintView;
    public final TextView titleView;
    public final ImageView iconView;

    public RatingChangeListener(PermissionActivityWithEventBus activity, TextView hintView, TextView titleView, ImageView iconView) {
        this.activity = activity;
        this.hintView = hintView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        SharedPreferences prefs = ExecutorHub.get(activity);
        // min_rate defaults to 1 when unset, and a rating at or above it hides the hint.
        long threshold = prefs.getLong("min_rate", 1L);
        int hintVisibility = rating >= threshold ? View.INVISIBLE : View.VISIBLE;
        hintView.setVisibility(hintVisibility);
        // Each band below sets the hint visibility again, overriding the threshold result. For
        // example, 3.5 with min_rate 5 first shows the hint, then the second band hides it.
        double count = rating;
        // Each threshold sits 0.1 above a whole number, so a rating of exactly 4.0 falls in the
        // 3.1 band and 1.0 falls in the lowest band.
        if (count > 4.1) {
            titleView.setText(2131887530);
            iconView.setImageResource(2131231041);
            hintView.setVisibility(View.INVISIBLE);
        } else if (count > 3.1) {
            titleView.setText(2131887530);
            iconView.setImageResource(2131231042);
            hintView.setVisibility(View.INVISIBLE);
        } else if (count > 2.1) {
            titleView.setText(2131887413);
            iconView.setImageResource(2131231044);
            hintView.setVisibility(View.VISIBLE);
        } else if (count > 1.1) {
            titleView.setText(2131887413);
            iconView.setImageResource(2131231045);
            hintView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(2131887413);
            iconView.setImageResource(2131231043);
            hintView.setVisibility(View.VISIBLE);
        }
    }
}
