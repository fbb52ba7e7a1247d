/*
 * Routes messages on a Looper to one of four behaviours chosen by the kind given at construction,
 * with target holding the object acted on. Kinds 1 and 2 drive a self-rescheduling progress tick
 * for PopupPlayer and fltService, where refreshProgress returns the delay until the next tick.
 * Kind 0 holds an abMediaPlayer through a WeakReference and turns msg.what codes into player field
 * updates and listener calls. Any other kind treats msg.obj as an output name for
 * ActivityAudioEditor and starts saving.
 */
package app.messaging;

import app.common.PlayerStatus;

import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.media.video.player.abMediaPlayer;

import java.lang.ref.WeakReference;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.act.fltService;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public final class MessageHandler extends Handler {
    /**
     * The only what value the progress kinds react to; it is also the what of every tick they
     * post, which keeps the loop going.
     */
    private static final int MSG_PROGRESS_UPDATED = 1;

    /**
     * Fixed for the handler's life; the runtime type of target must match it, or the cast in
     * handleMessage throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Stores base directly, so for kind 1 it must be a PopupPlayer, for kind 2 an fltService and
     * for any other non-zero kind an ActivityAudioEditor; passing 0 would make handleMessage cast
     * base to WeakReference.
     */
    public MessageHandler(ContextWrapper base, Looper mainLooper, int kind) {
        super(mainLooper);
        this.kind = kind;
        this.target = base;
    }

    /**
     * Kind is fixed at 0 and only a weak reference is kept, so a pending message does not keep the
     * player reachable.
     */
    public MessageHandler(abMediaPlayer player, Looper looper) {
        super(looper);
        kind = 0;
        this.target = new WeakReference(player);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 1:
                boolean playing;
                PopupPlayer context = (PopupPlayer) target;
                // Other what values fall through with no effect for this kind.
                playing = msg.what == MSG_PROGRESS_UPDATED;
                if (playing) {
                    final int i = PopupPlayer.currentState;
                    // refreshProgress returns the delay in milliseconds before the next tick; for
                    // example 500 posts the next what-1 message half a second later.
                    long timeMillis = context.refreshProgress();

                    final Handler handler = context.progressHandler;
                    final Message message = handler.obtainMessage(MSG_PROGRESS_UPDATED);

                    // Clearing queued what-1 messages before sending keeps at most one tick
                    // pending, so repeated triggers do not multiply the update rate.
                    handler.removeMessages(MSG_PROGRESS_UPDATED);
                    handler.sendMessageDelayed(message, timeMillis);
                }
                break;

            case 2:
                final fltService context1 = (fltService) target;
                final boolean first = msg.what == MSG_PROGRESS_UPDATED;
                if (first) {
                    final int i = fltService.currentState;
                    final long l = context1.refreshProgress();

                    final Handler handler = context1.progressHandler;
                    // Unlike kind 1, a null handler is tolerated here, and the loop then stops
                    // after this refresh.
                    if (handler != null) {
                        final Message message = handler.obtainMessage(MSG_PROGRESS_UPDATED);
                        handler.removeMessages(MSG_PROGRESS_UPDATED);
                        handler.sendMessageDelayed(message, l);
                    }
                }
                break;

            // Reached for every kind other than 0, 1 and 2; msg.obj must be a non-null
            // CharSequence, and its string becomes outputName before startSave runs.
            default:
                final ActivityAudioEditor context2 = (ActivityAudioEditor) target;
                final CharSequence charSequence = (CharSequence)msg.obj;
                context2.outputName = charSequence.toString();
                context2.startSave();
                break;

            // Each handled msg.what code below returns, and unlisted codes are ignored.
            case 0:
                WeakReference weakReference = (WeakReference) target;
                abMediaPlayer abmediaplayer = (abMediaPlayer) weakReference.get();
                // The player has been garbage collected, so nothing is notified.
                if (abmediaplayer == null)
                    return;
                long nativeHandle = abMediaPlayer.getNativeHandle(abmediaplayer);
                // A zero value from getNativeHandle stops processing, so no listener fires for
                // this message.
                if (nativeHandle == 0L)
                    return;
                switch (msg.what) {
                    case 1:
                        if (abmediaplayer.preparedListener != null) {
                            abmediaplayer.preparedListener.onPrepared(abmediaplayer);
                            return;
                        }
                        return;
                    case 2:
                        // Code 2 releases the wake state first, then notifies playerListener if
                        // one is set.
                        abmediaplayer.stayAwake(false);
                        if (abmediaplayer.playerListener != null)
                            abmediaplayer.playerListener.onEvent();
                        return;
                    case 3:
                        long lProgress = msg.arg1;
                        if (lProgress < 0L)
                            lProgress = 0L;
                        long lDuration = abmediaplayer.getDuration();
                        if (lDuration > 0L)
                            lProgress = (lProgress * 100L) / lDuration;
                        return;
                    case 100:
                        int iWhat = msg.arg1;
                        int iExtra = msg.arg2;
                        // Code 100 carries two ints in arg1 and arg2; playerListener is notified
                        // unless errorFilter exists and accepts the pair, and stayAwake(false)
                        // runs in both cases.
                        if (abmediaplayer.errorFilter == null || !abmediaplayer.errorFilter.accepts(iWhat, iExtra)) {
                            if (abmediaplayer.playerListener != null)
                                abmediaplayer.playerListener.onEvent();
                        }
                        abmediaplayer.stayAwake(false);

                        return;
                    case 200:
                        int iSize = msg.arg1;
                        int iSizeZero = msg.arg2;
                        // Code 200 forwards arg1 and arg2 to sizeFilter when one is set.
                        if (abmediaplayer.sizeFilter != null)
                            abmediaplayer.sizeFilter.accept(iSize, iSizeZero);
                        return;
                    case 5:
                        // Codes 5 and 10001 each store one pair and then report all four values,
                        // so the listener sees the last stored other pair; e.g. code 5 with 1280
                        // and 720, then code 10001 with 1 and 1, reports 1280, 720, 1, 1.
                        abmediaplayer.videoWidth = msg.arg1;
                        abmediaplayer.videoHeight = msg.arg2;
                        if (abmediaplayer.infoListener != null)
                            abmediaplayer.infoListener.onInfo(abmediaplayer, abmediaplayer.videoWidth, abmediaplayer.videoHeight, abmediaplayer.sarNum, abmediaplayer.sarDen);
                        return;
                    case 10001:
                        abmediaplayer.sarNum = msg.arg1;
                        abmediaplayer.sarDen = msg.arg2;
                        if (abmediaplayer.infoListener != null)
                            abmediaplayer.infoListener.onInfo(abmediaplayer, abmediaplayer.videoWidth, abmediaplayer.videoHeight, abmediaplayer.sarNum, abmediaplayer.sarDen);
                        return;
                    case 99:
                        // Code 99 reports a PlayerStatus built with 27 when msg.obj is set,
                        // otherwise passes null; a non-null obj must be a String or the cast
                        // throws.
                        if (msg.obj != null) {
                            new Rect(0, 0, 1, 1);
                            String text = (String) msg.obj;
                            PlayerStatus task = new PlayerStatus(27);
                            if (abmediaplayer.statusListener != null)
                                abmediaplayer.statusListener.onStatusChanged(task);
                            return;
                        }
                        if (abmediaplayer.statusListener != null)
                            abmediaplayer.statusListener.onStatusChanged(null);
                        return;
                }
                return;
        }
    }
}
