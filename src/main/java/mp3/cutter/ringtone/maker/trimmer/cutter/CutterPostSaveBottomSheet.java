/*
 * Bottom sheet shown after a file is saved, whose path arrives in the arguments. It shows the
 * file's name and size, previews it with its own MediaPlayer, and draws a waveform that doubles as
 * a seek bar. Its six action buttons go to SheetClickListener modes 0 to 5. The preview player
 * prepares asynchronously, and previewReady gates seeking. Waveform bars arrive through
 * PlaybackCallback, which is also the seek listener. On dismissal it consumes the editor model's
 * interstitialShown flag so that at most one interstitial shows. onDestroyView releases both
 * players and drops the view references.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.admob.ads.cutter.WaveformBarsLoader;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;

import unnamed.PlaybackCallback;
import unnamed.DurationPreparedListener;
import unnamed.PlaybackCompletionListener;
import unnamed.SheetClickListener;
import unnamed.CutterViewModel;
import unnamed.PlayerController;
import unnamed.BaseBottomSheet;

public class CutterPostSaveBottomSheet extends BaseBottomSheet {

    public File audioFile;
    public PlayerController waveformLoader;
    public BarsView waveformView;
    public ImageButton playButton;
    public MediaPlayer previewPlayer;
    /**
     * BarsView seeks only while this is true; onDestroyView clears it.
     */
    public boolean previewReady;
    @Nullable
    public ActivityAudioEditor editor;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on handler; onDestroyView removes it before the views are dropped.
     */
    public final PlaybackProgressUpdater progressTicker = new PlaybackProgressUpdater(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActivityAudioEditor) {
            editor = (ActivityAudioEditor) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inf, @Nullable ViewGroup c, @Nullable Bundle state) {
        return inf.inflate(R.layout.sheet_cutter_post_save, c, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle state) {
        // requireArguments throws if the sheet was created without arguments.
        String path = requireArguments().getString("path", "");
        audioFile = new File(path);
        TextView infoText = v.findViewById(R.id.infoText);
        playButton = v.findViewById(R.id.playButton);
        waveformView = v.findViewById(R.id.waveformView);
        waveformLoader = new PlayerController(requireContext(), new PlaybackCallback(this));
        // File.length returns 0 for a missing file, so the size shows zero instead of failing.
        String size = Formatter.formatShortFileSize(requireContext(), audioFile.length());
        infoText.setText(formatString(new Object[]{audioFile.getName(), "", size}, R.string.cutter_post_save_info));
        try {
            // Any setup failure leaves previewPlayer null, which disables seeking and is checked
            // again in onDestroyView.
            previewPlayer = new MediaPlayer();
            previewPlayer.setDataSource(audioFile.getAbsolutePath());
            previewPlayer.setOnPreparedListener(  new DurationPreparedListener(this, infoText, size));
            previewPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, (byte) 0));
            previewPlayer.prepareAsync();
        } catch (Exception e) {
            if (previewPlayer != null) {
                previewPlayer.release();
            }
            previewPlayer = null;
        }
        playButton.setOnClickListener(new SheetClickListener(this, (byte) 0));
        waveformView.setOnSeekListener(new PlaybackCallback(this));
        // Asks for 64 bars, the same count BarsView uses as its placeholder.
        WaveformBarsLoader.load(requireContext(), path, 64, new PlaybackCallback(this));
        v.findViewById(R.id.btnShare).setOnClickListener(new SheetClickListener(this, (byte) 2));
        v.findViewById(R.id.btnSetRingtone).setOnClickListener(new SheetClickListener(this, (byte) 1));
        v.findViewById(R.id.btnMakeQuickTone).setOnClickListener(new SheetClickListener(this, (byte) 3));
        v.findViewById(R.id.btnViewDetails).setOnClickListener(new SheetClickListener(this, (byte) 4));
        v.findViewById(R.id.btnDone).setOnClickListener(new SheetClickListener(this, (byte) 5));
    }

    public void setPlayIcon(boolean playing) {
        // Null-checked because onDestroyView clears playButton.
        if (playButton != null) {
            playButton.setImageResource(playing ? R.drawable.ic_post_save_pause : R.drawable.ic_post_save_play);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface d) {
        super.onDismiss(d);
        Activity activity = getActivity();
        // The ad is considered only for a live, non-restarting activity whose state is not yet
        // saved.
        if (editor != null && !isStateSaved() && activity != null && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            ActivityAudioEditor owner = editor;
            CutterViewModel model = owner.model;
            // The flag is read and cleared before showing, so one flag set leads to at most one
            // interstitial.
            boolean shouldShowAd = model.interstitialShown;
            model.interstitialShown = false;
            if (shouldShowAd) {
                owner.adController.showInterstitial();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        editor = null;
    }

    @Override
    public void onDestroyView() {
        // Removed first, so the ticker cannot run after the player and views below are released.
        handler.removeCallbacks(progressTicker);
        if (waveformLoader != null) {
            waveformLoader.release();
        }
        if (previewPlayer != null) {
            try {
                previewPlayer.release();
            } catch (Exception ignored) {
            }
            previewPlayer = null;
        }
        previewReady = false;
        waveformView = null;
        playButton = null;
        super.onDestroyView();
    }

    /** Simple one-line bars with draggable seek */
    public static class BarsView extends View {
        public final Paint activePaint = new Paint();
        public final Paint inactivePaint = new Paint();
        /**
         * One unsigned byte per bar; 255 is full height.
         */
        public byte[] waveform;
        /**
         * A fraction from 0 to 1, clamped by setProgress.
         */
        public float progress;
        public SeekListener seekListener;

        public BarsView(Context c, AttributeSet a) {
            super(c, a);
            activePaint.setColor(c.getColor(R.color.orange));
            inactivePaint.setColor(c.getColor(R.color.orange_300));
        }

        public void setBars(byte[] bars) {
            this.waveform = bars;
            invalidate();
        }

        public void setProgress(float value) {
            this.progress = Math.max(0f, Math.min(1f, value));
            invalidate();
        }

        public void setOnSeekListener(SeekListener listener) {
            this.seekListener = listener;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            if (w <= 0 || h <= 0) return;
            // Without bars, 64 placeholder bars are drawn at quarter height.
            int n = (waveform != null && waveform.length > 0) ? waveform.length : 64;
            float step = w / (float) n;
            // Each bar takes 60% of its slot and is centred in it: a 640 px width with 64 bars
            // gives a 10 px step, a 6 px bar and a 2 px gap on each side.
            float barWidth = Math.max(1f, step * 0.6f);
            float mid = getPaddingTop() + h / 2f;
            // Bars before the cutoff use the active colour: progress 0.5 of 64 bars colours the
            // first 32.
            int cutoff = Math.round(progress * n);
            for (int i = 0; i < n; i++) {
                float amp = (waveform != null && i < waveform.length) ?((waveform[i] & 0xFF) / 255f) : 0.25f;
                // At least 1 px each way, so silent bars stay visible.
                float half = Math.max(1f, h * amp / 2f);
                float left = getPaddingLeft() + i * step + (step - barWidth) / 2f;
                canvas.drawRect(left, mid - half, left + barWidth, mid + half, i < cutoff ? activePaint : inactivePaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (seekListener != null && getWidth() > 0) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Ancestors are stopped from intercepting, so horizontal drags seek
                        // instead of moving the sheet. There is no break, so DOWN also seeks.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        // The touch x becomes a fraction of the content width: x=150 on a 600 px
                        // unpadded view gives 0.25, which seeks to 10000 ms of a 40000 ms file.
                        float p = (e.getX() - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight());
                        float clamped = Math.max(0f, Math.min(1f, p));
                        // Seek the sheet's preview player once it is prepared.
                        CutterPostSaveBottomSheet sheet = ((PlaybackCallback) seekListener).sheet;
                        MediaPlayer player = sheet.previewPlayer;
                        if (player != null && sheet.previewReady) {
                            player.seekTo((int) (player.getDuration() * clamped));
                            sheet.waveformView.setProgress(clamped);
                        }
                        // performClick on UP keeps accessibility click handling working.
                        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                            performClick();
                        }
                        return true;
                }
            }
            // Cancel, other actions, or a missing listener or width fall back to default handling.
            return super.onTouchEvent(e);
        }
    }
}
