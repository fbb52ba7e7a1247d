/*
 * Handles the back button for several activities. The kind number decides which activity the
 * shared ActivityAds target is cast to, and what back does there. The callback is created enabled,
 * so it intercepts back as soon as it is registered. The outcomes range from delegating to the
 * activity's own back handler or popping a fragment back stack, to collapsing a sliding panel or
 * setting a result and finishing.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final ActivityAds target;
    public BackPressCallback(ActivityAds text, int i) {
        // Passing true creates the callback in the enabled state.
        super(true);
        this.kind = i;
        target = text;
    }
    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                int i2 = ActivityConvert.DEFAULT_INT;
                        ((ActivityConvert)target).handleBackPress();
                break;
            case 1:
                ActivityVideoPlayback playback = (ActivityVideoPlayback)target;
                FragmentManager fm = playback.getSupportFragmentManager();
                // Fragments on the back stack are popped one per press first; the player is left
                // only when the stack is empty.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                } else {
                    boolean nightMode = ActivityVideoPlayback.nightMode;
                    playback.exitPlayer();
                }
                break;
            case 2:
                Activity_EditTag editTag = (Activity_EditTag)this.target;
                        // A result of -1 (RESULT_OK) with a "result" extra is set only when tags
                        // were edited; otherwise the activity finishes without setting a result
                        // here.
                        if (editTag.edited) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "hihi");
                            editTag.setResult(-1, intent);
                        }

                        editTag.finish();
                break;
            case 3:
                MainActivity activity = (MainActivity)target;
                SlidingUpPanelLayout panel = activity.slidingPanel;
                // When panel.D equals EXPANDED, back enables the panel and calls h with COLLAPSED
                // instead of leaving. Otherwise, when permissionRequestPending is set, the
                // rating-then-exit flow runs, and any exception from it is printed rather than
                // propagated. When neither holds, back does nothing.
                if (panel.D == com.sothree.slidinguppanel.a.EXPANDED) {
                    panel.setEnabled(true);
                    activity.slidingPanel.h(com.sothree.slidinguppanel.a.COLLAPSED);
                } else if (activity.permissionRequestPending) {
                    try {
                        activity.showRatingThenExit();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;

            case 4:
                PopupPlayer player = (PopupPlayer)target;
                int requestCode = PopupPlayer.REQUEST_CODE;
                // The player is released before finish is called.
                player.releasePlayer();
                player.finish();
                break;

            default:
                // Any kind above 4 assumes the audio editor and returns RESULT_OK (-1) with an
                // empty "result" extra before finishing.
                Intent it = new Intent();
                it.putExtra("result", "");
                Activity editor = (ActivityAudioEditor)target;
                editor.setResult(-1, it);
                editor.finish();
        }
    }
}
