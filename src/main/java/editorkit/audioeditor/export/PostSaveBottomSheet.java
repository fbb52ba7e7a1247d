/*
 * Shows a sheet after an export is saved, in one of two modes chosen by whether the arguments
 * carry a "document" URI. In document mode it shows the title and loudness, wires URI actions and
 * queues a BackgroundTask on a shared single-thread executor. In local-file mode it builds a
 * MediaPlayer, loads a waveform asynchronously into BarsView, and drives a ProgressTicker that the
 * main-thread handler reposts while playing. Listener objects hold the sheet and read or write its
 * public fields (mediaPlayer, playing, barsView, handler), so those fields are the state they
 * share. onDestroyView tears this down and nulls the views, so late callbacks find nothing to
 * update.
 */
package editorkit.audioeditor.export;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.WaveformLoader;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BackgroundTask;
import unnamed.BaseDialogFragment;
import unnamed.Checks;
import unnamed.DurationTextListener;
import unnamed.EditorHostRegistry;
import unnamed.PlaybackCompletionListener;
import unnamed.PlayerController;
import unnamed.PostSaveClickListener;
import unnamed.PostSaveHost;
import unnamed.SheetPlaybackListener;
import unnamed.ThreadFactoryByte;
import unnamed.UriClickListener;

public class PostSaveBottomSheet extends BaseDialogFragment {
    /**
     * Static, so every sheet instance shares it; tasks run one at a time in submission order, and
     * a second sheet's task waits behind the first.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactoryByte((byte) 13));
    /**
     * Number of bars requested from the waveform loader, and the number of placeholder bars drawn
     * before any bars arrive.
     */
    private static final int TAG_SIZE = 64;
    /**
     * Share of each bar slot that is filled, e.g. 64 bars over 320 px gives 5 px slots and 3 px
     * bars with 1 px gaps on each side.
     */
    private static final float VISIBLE_FRACTION = 0.6f;
    /**
     * Peak used for placeholder bars, so they reach a quarter of the half height.
     */
    private static final float MIN_HALF_H = 0.25f;

    /**
     * Loudness prefers the decoded measurement and falls back to the after measurement. Duration
     * is stored whenever a result exists, but lufs and true_peak are stored only for a finite
     * integrated loudness, so an infinite value leaves out the key that showLoudness checks and
     * hides the loudness line.
     */
    public static Bundle createArguments(String filePath, AudioExportResult result) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        if (result != null) {
            AudioExportResult.Loudness l = result.decoded;
            if (l == null) l = result.after;
            args.putLong("duration_us", result.durationUs);
            if (l != null && !Double.isInfinite(l.integratedLufs)) {
                args.putDouble("lufs", l.integratedLufs);
                args.putDouble("true_peak", l.truePeakDbtp);
            }
        }
        return args;
    }


    /**
     * Bound to the main looper, so the progress ticker runs on the UI thread and can update
     * BarsView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public WaveformLoader waveformLoader;


    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    public BarsView barsView;
    public final ProgressTicker progressTicker = new ProgressTicker(this);
    public PlayerController audioFocus;
    public File audioFile;
    /**
     * Set and cleared by the listeners; ProgressTicker stops rescheduling itself while it is
     * false.
     */
    public boolean playing;
    /**
     * Set only when the attaching context implements PostSaveHost; while it stays null, dismissing
     * the sheet does not notify the editor.
     */
    public PostSaveHost host;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PostSaveHost) host = (PostSaveHost) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_post_save_panel, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the sheet has to be created with an arguments
        // bundle.
        String documentString = getArguments().getString("document");
        Uri document = documentString != null ? Uri.parse(documentString) : null;
        if (document != null) {
            // Saved to a document URI: no local playback, the title is completed in the background
            TextView title = view.findViewById(R.id.rs2);
            // -1 marks a missing duration, which yields an empty duration text that buildTitle
            // then drops.
            long srcDurationUs = getArguments().getLong("duration_us", -1);
            String durationText = srcDurationUs >= 0 ? Checks.formatDuration(srcDurationUs / 1000) : "";
            String segment = document.getLastPathSegment() != null ? document.getLastPathSegment() : "";
            // Keeps the text after the last slash or colon, e.g. "primary:Music/mix.m4a" gives
            // "mix.m4a"; with neither present lastIndexOf returns -1 and the whole segment is
            // kept.
            String displayName = segment.substring(Math.max(segment.lastIndexOf('/'), segment.lastIndexOf(':')) + 1);
            // No size is known in this mode, so only the name and duration are joined.
            title.setText(buildTitle(displayName, durationText, ""));

            // The application context outlives the fragment, so it stays valid if the sheet
            // detaches before the queued task runs.
            ContentResolver resolver = requireContext().getApplicationContext().getContentResolver();
            BackgroundTask backgroundTask = new BackgroundTask(
                    this,
                    displayName,
                    resolver,
                    document,
                    requireContext().getApplicationContext(),
                    title,
                    durationText);
            backgroundExecutor.execute(backgroundTask);

            showLoudness(view);
            // The local-file actions do not apply to a document, so they are hidden and the URI
            // button is shown in their place.
            View editInEditorButton = view.findViewById(R.id.rs1);
            editInEditorButton.setVisibility(View.GONE);
            view.findViewById(R.id.ar9).setVisibility(View.GONE);
            view.findViewById(R.id.ar_).setVisibility(View.GONE);
            view.findViewById(R.id.ara).setVisibility(View.GONE);
            View playUrl = view.findViewById(R.id.ar8);
            playUrl.setVisibility(View.VISIBLE);
            // The byte selects which action the listener performs, so codes 0 and 1 trigger
            // different actions on the same URI.
            playUrl.setOnClickListener(new UriClickListener(this, document, (byte) 0));
            view.findViewById(R.id.arb).setOnClickListener(new UriClickListener(this, document, (byte) 1));
            view.findViewById(R.id.as8).setOnClickListener(new PostSaveClickListener(this, (byte) 0));
        } else {
            String path = getArguments().getString("path", "");
            audioFile = new File(path);
            TextView title = view.findViewById(R.id.rs2);
            playButton = view.findViewById(R.id.al0);
            barsView   = view.findViewById(R.id.spn);
            // Audio focus goes through PlayerController and is released in both onPause and
            // onDestroyView.
            audioFocus = new PlayerController(requireContext(), new SheetPlaybackListener(this));

            String sizeText = Formatter.formatShortFileSize(requireContext(), audioFile.length());
            long srcDurationUs = getArguments().getLong("duration_us", -1);
            String durationText = srcDurationUs >= 0 ? Checks.formatDuration(srcDurationUs / 1000) : "";
            title.setText(buildTitle(audioFile.getName(), durationText, sizeText));

            // Any setup failure leaves mediaPlayer null, which the ticker, onPause and
            // onDestroyView all check before using it.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                // Preparation is asynchronous; the prepared listener receives the argument
                // duration, the title view and the size text.
                mediaPlayer.setOnPreparedListener(new DurationTextListener(this, srcDurationUs, title, sizeText));
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, (byte)1));
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = null;
            }
            showLoudness(view);

            playButton.setOnClickListener(new PostSaveClickListener(this, (byte) 1));
            barsView.setOnSeekListener(new SheetPlaybackListener(this));
            // Bars arrive through WaveformCallback, which ignores them once barsView has been
            // nulled in onDestroyView.
            waveformLoader = new WaveformLoader(requireContext());
            // Cache key changes whenever the file is rewritten
            waveformLoader.load(path,
                    path + "|" + audioFile.length() + "|" + audioFile.lastModified(),
                    TAG_SIZE, new WaveformCallback(this));

            view.findViewById(R.id.ar9).setOnClickListener(new PostSaveClickListener(this, (byte) 2));
            view.findViewById(R.id.arb).setOnClickListener(new PostSaveClickListener(this, (byte) 3));
            view.findViewById(R.id.ar_).setOnClickListener(new PostSaveClickListener(this, (byte) 4));
            View shareButton = view.findViewById(R.id.ara);
            EditorHostRegistry.getHost();
            shareButton.setOnClickListener(new PostSaveClickListener(this, (byte) 5));
            view.findViewById(R.id.as8).setOnClickListener(new PostSaveClickListener(this, (byte) 6));
        }
    }

    /**
     * With all three parts present the localized three-argument pattern is used; otherwise the
     * non-empty parts are joined with the separator string, e.g. ("a.wav", "", "1 MB") gives
     * a.wav, separator, 1 MB.
     */
    public final String buildTitle(String filename, String duration, String size) {
        if (filename.isEmpty() || duration.isEmpty() || size.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            String[] parts = {filename, duration, size};
            for (String part : parts)
                if (!part.isEmpty())
                    builder.append(builder.length() > 0 ? getString(R.string.aar) : "")
                            .append(part);
            return builder.toString();
        }
        return formatString(new Object[]{filename, duration, size},
                R.string.aph);
    }

    public final void showLoudness(View view) {
        Bundle args = getArguments();
        // The key is absent when no loudness was measured or it was infinite; the text view then
        // keeps whatever visibility the layout gives it.
        if (!args.containsKey("lufs")) return;
        Context context = requireContext();
        TextView text = view.findViewById(R.id.rs3);
        double lufs = args.getDouble("lufs");

        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.getLocales().get(0);
        // Uses one fraction digit in the first configured locale, so -14 prints as "-14,0" in a
        // comma-decimal locale.
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
        String lufsText = nf.format(lufs);

        double peak = args.getDouble("true_peak");
        Configuration config2 = context.getResources().getConfiguration();
        Locale locale2 = config2.getLocales().get(0);
        NumberFormat nf2 = NumberFormat.getNumberInstance(locale2);
        nf2.setMinimumFractionDigits(1);
        nf2.setMaximumFractionDigits(1);
        String peakText = nf2.format(peak);

        text.setText(formatString(new Object[]{lufsText, peakText},
                R.string.apo));
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Checking playing as well as isPlaying means only playback this sheet started is paused;
        // the icon is reset to match.
        if (mediaPlayer != null && playing && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updatePlayIcon(false);
        }
        // Audio focus is released on every pause, not only when playback was active.
        if (audioFocus != null) audioFocus.release();
    }

    public final void updatePlayIcon(boolean isPlaying) {
        if (playButton == null) return;
        // The content description changes with the icon, so accessibility services announce the
        // current action.
        playButton.setImageResource(isPlaying ? R.drawable.rv : R.drawable.dire_faq);
        playButton.setContentDescription(getString(isPlaying ? R.string.aij : R.string.air));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // Notifies the editor only on a plain dismissal, not while the fragment is being removed
        // or the activity is finishing or recreating for a configuration change; the cast requires
        // the host to be AudioTimelineEditorActivity.
        if (host != null && !this.isRemoving() && activity != null && !activity.isFinishing()
                && !activity.isChangingConfigurations()) {
            ((AudioTimelineEditorActivity) host).editorController.onPostSaveDismissed();
        }
    }

    @Override
    public final void onDestroyView() {
        // Removing pending ticks first stops any from running against the released player.
        handler.removeCallbacks(progressTicker);
        if (waveformLoader != null) {
            waveformLoader.close();
            waveformLoader = null;
        }
        if (audioFocus != null) audioFocus.release();
        // Failures in release() are ignored, so teardown always reaches the field resets below.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        // Nulling these fields turns late ticker, waveform and listener callbacks into no-ops.
        playing = false;
        barsView = null;
        playButton = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        host = null;
    }

    /**
     * Draws the waveform as evenly spaced vertical bars and turns taps, drags and accessibility
     * scroll actions into seek fractions in 0..1.
     */
    public static class BarsView extends View {
        public final Paint playedPaint = new Paint();
        public final Paint unplayedPaint = new Paint();
        /**
         * Unsigned peaks 0..255, one per bar; null until the waveform loads.
         */
        public byte[] bars;
        public float progress;
        public SeekListener seekListener;

        public BarsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            playedPaint.setColor(context.getColor(R.color.ic));
            unplayedPaint.setColor(context.getColor(R.color.dw));
            setContentDescription(context.getString(R.string.aln));
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        public void setBars(byte[] bars) {
            this.bars = bars;
            invalidate();
        }

        public void setProgress(float progress) {
            this.progress = Math.max(0f, Math.min(1f, progress));
            invalidate();
        }

        public void setOnSeekListener(SeekListener listener) {
            this.seekListener = listener;
        }

        @Override
        public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            // Reported as a SeekBar with a percent range, so accessibility services offer adjust
            // actions.
            info.setClassName(SeekBar.class.getName());
            info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                    AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT, 0f, 100f, progress * 100f));
            if (seekListener != null) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
        }

        @Override
        public final boolean performAccessibilityAction(int action, Bundle args) {
            if (seekListener != null) {
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                    ((SheetPlaybackListener) seekListener).onSeek(Math.max(0f, Math.min(1f, progress + 0.1f)));
                    return true;
                }
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                    ((SheetPlaybackListener) seekListener).onSeek(Math.max(0f, Math.min(1f, progress - 0.1f)));
                    return true;
                }
            }
            return super.performAccessibilityAction(action, args);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (width <= 0 || height <= 0) return;
            // With no bars yet, TAG_SIZE placeholder bars are drawn.
            int count = bars != null && bars.length > 0 ? bars.length : TAG_SIZE;
            float step = width / (float) count;
            float visible = Math.max(1f, step * VISIBLE_FRACTION);
            float top    = getPaddingTop()    + height / 2f;
            // Bars with an index below played take the played colour, e.g. progress 0.5 over 64
            // bars colours bars 0 to 31.
            int played = Math.round(progress * count);

            // Bars are drawn centred vertically; bars before the playback position use the played colour
            for (int i = 0; i < count; i++) {
                // & 0xFF reads the signed byte as unsigned, so (byte) -1 becomes 255, a full half
                // height.
                float peak = bars != null && i < bars.length
                        ? (bars[i] & 0xFF) / 255f : MIN_HALF_H;
                // At least 1 px, so a zero peak still shows as a thin line.
                float halfHeight = Math.max(1f, height / 2f * peak);
                float x = getPaddingLeft() + i * step + (step - visible) / 2f;
                canvas.drawRect(x, top - halfHeight, x + visible, top + halfHeight,
                        i < played ? playedPaint : unplayedPaint);
            }
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // With no listener, or before the view has a width, touches get the default handling.
            if (seekListener == null || getWidth() <= 0) return super.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
            // Stops ancestors from intercepting the rest of the gesture, so a drag keeps seeking.
            if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
            // X is measured from the left padding over the content width, e.g. x 110 with 10 px
            // padding and 200 px content gives 0.5.
            float fraction = (event.getX() - getPaddingLeft())
                    / (getWidth() - getPaddingLeft() - getPaddingRight());
            ((SheetPlaybackListener) seekListener).onSeek(Math.max(0f, Math.min(1f, fraction)));
            // Calling performClick on release keeps the view's click behaviour for accessibility.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
            return true;
        }
    }
}
