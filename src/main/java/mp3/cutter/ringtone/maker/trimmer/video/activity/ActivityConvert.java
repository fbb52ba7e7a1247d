/*
 * Trims a video file and exports the chosen range, either as a stream copy of the video or as an
 * extracted audio track, through a bound CmdService that runs an FFmpeg-style command. onCreate
 * takes the input path from the launching intent. loadVideo then reads the duration, resets the
 * timeline and applies any saved trim range. Taps, repeating buttons and typed times move
 * trimStartMs and trimEndMs, which drive the labels, the size estimate and the preview player. The
 * convert button picks an output file, builds the -ss argument and the option string, and passes
 * them to startProcessing, binding the service first if needed. Event-bus callbacks report success
 * or failure, a failed stream-mapped copy is retried once with a plainer command, and job state is
 * saved so a recreated activity can reattach to a running job.
 */
package mp3.cutter.ringtone.maker.trimmer.video.activity;

import androidx.fragment.app.FragmentManager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.admob.ads.cmd.CmdService;
import com.admob.ads.cmd.FFmpegMeta;
import com.admob.ads.cmd.FdInput;
import com.admob.ads.cmd.ServiceUtils;
import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.prbe.Prbeoprn;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;
import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TrimmerContext;
import unnamed.FileUtils;
import unnamed.WindowInsetsHandler;
import unnamed.PermissionHelper;
import unnamed.ExportRetryTask;
import unnamed.RepeatListener;
import unnamed.ActivityDelayedAction;
import unnamed.AlertDialogBuilder;
import unnamed.ProgressDialog;
import unnamed.ExportProgressListener;
import unnamed.ActionClickListener;
import unnamed.LabelTextWatcher;
import unnamed.TrimmedVideoFragment;
import unnamed.OperationCheckListener;
import unnamed.SeekBarListener;
import unnamed.Assertions;
import unnamed.ThumbnailLoader2;
import unnamed.CoroutineKey;
import unnamed.DataConverter;
import unnamed.ImageUtils;
import unnamed.FragmentUtils;
import unnamed.ExportFailedEvent;
import unnamed.MessageCallback;
import unnamed.TaskRunnable2;
import unnamed.ChannelUtils;
import unnamed.DialogDismissListener;
import unnamed.TimeInputValidator;
import unnamed.DelegatingHandler;
import unnamed.TrimDialogShowListener;
import unnamed.TimeKeyListener;
import unnamed.TimeEditorActionListener;
import unnamed.VideoPlayStateEvent;
import unnamed.ExportFinishedEvent;
import unnamed.ClassNameUtil;
import unnamed.LiveDataObserver;
import unnamed.TrimmedAudioFragment;
import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.MediaVideoView;
import unnamed.LabelClickListener;
import unnamed.AlertParams;
import unnamed.OptionRegistry;
import app.rate.RateManager;
import unnamed.AppPrefs;

/**
 * Acts as its own service connection, player-prepared listener, click listener and repeat
 * listener, so all four routes land in the methods below and share the same trim and job fields.
 */
public class ActivityConvert extends PermissionActivityWithEventBus implements ServiceConnection,
        IntrfceMediaPlayer.OnPreparedListener, View.OnClickListener,
        RepeatListener {
    /**
     * Fixed at 10, so the VBR encoder quality computed as 10 - vbrQuality is always 0, and the VBR
     * filename branch always picks the "_high_quality" suffix.
     */
    public final byte vbrQuality = 10;
    /**
     * Used verbatim after -ab and in the CBR filename suffix, so "320k" gives the suffix
     * "_320kbps".
     */
    public String bitrate = "320k";
    /**
     * Selects the audio encoder branch and the output extension: "MP3" gives libmp3lame and
     * ".mp3", "AAC" gives a codec copy and ".aac".
     */
    public final String format = "MP3";
    /**
     * Either "CBR" or "VBR": CBR passes the bitrate string with -ab, VBR passes a -aq quality, and
     * the filename suffix follows the same choice.
     */
    public String rateMode = "CBR";
    /**
     * Bitrate table for size estimates, indexed by quality seekbar progress divided by 10 and
     * capped at index 6; loadVideo always uses index 6, the value 320.
     */
    public final double[] bitrateValues = {32, 64, 96, 128, 192, 256, 320};
    /**
     * Set when the user marks a start or end from the player position; handleBackPressed then asks
     * for confirmation once and clears it, and a finished export also clears it. It survives
     * recreation through the saved state.
     */
    public boolean confirmBack = false;
    /**
     * Defaults to 681, is overridden by a positive "oprtn" launch extra and then by saved state.
     * 680 produces audio-only arguments and shows the audio controls; any other value
     * stream-copies the video, and only 681 honours the mute checkbox.
     */
    public int operation = 681;
    /**
     * While true, a failure event neither runs the fallback command nor shows the failure toast,
     * and onCreate does not report a restored output as finished; each new convert resets it.
     */
    public boolean cancelRequested = false;

    public static final int initialZero = 0;
    /**
     * Media length in milliseconds, 0 when neither the metadata nor the probe yields one; most
     * editing methods return early while it is 0, so the controls stay inert.
     */
    public long durationMs;
    /**
     * Start and end of the selection in milliseconds; the nudge methods keep the start at or above
     * 0 and the end at or below durationMs.
     */
    public long trimStartMs = 0;
    public long trimEndMs = 0;
    public String inputPath;
    /**
     * savedTrimStart and savedTrimStop hold a restored range until loadVideo knows the duration;
     * savedTrimStop of -1 means nothing is waiting, and loadVideo sets it back to -1 once applied.
     */
    public long savedTrimStart = 0;
    public long savedTrimStop = -1;
    /**
     * Set when convert is pressed before the service is bound; onServiceConnected clears it and
     * replays the convert click.
     */
    public boolean pendingConvert = false;
    /**
     * Wall-clock time of the last throttled seek, compared against a 100 ms window.
     */
    public long lastSeekUpdateTime;
    /**
     * Set by loadVideo as soon as it starts on a path; while false the convert button reloads the
     * service's input path instead of exporting.
     */
    public boolean processing = false;
    public TextView startText;
    /**
     * The trim-time dialog last shown; showTrimDialog refuses to open another while it is showing,
     * and onDestroy dismisses it.
     */
    public ProgressDialog currentDialog;
    public TextView endText;
    public TextView lengthText;
    public LinearLayout mp3Options;
    public RadioGroup operationGroup;
    public TextView sizeText;
    public ProgressBar progressBar;
    public SeekBar qualitySeekBar;
    /**
     * Main-looper handler whose messages go to a MessageCallback built with this activity; the
     * same handler also runs posted delayed actions and the export retry task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this, (byte)1));
    public MediaVideoView playerView;
    /**
     * previewStart is the pending seek target and previewEnd the player position just before that
     * seek; both are -1 when no seek is pending.
     */
    public long previewStart = -1;
    public long previewEnd = -1;
    /**
     * Set by onPrepared and cleared by loadVideo; throttledSeek and clampPreviewToSelection do
     * nothing until it is true.
     */
    public boolean playerPrepared = false;
    /**
     * elapsedRealtime stamp of the last relative seek, used for a 200 ms debounce.
     */
    public long lastSeekTime;
    public VideoTimelineViewZoom timelineView;
    public CheckBox muteCheckBox;
    public Button convertButton;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so every use checks it
     * or goes through the bind path.
     */
    public CmdService cmdService;
    /**
     * Non-null once a bind was requested, which stops a second bind; onServiceDisconnected unbinds
     * and clears it so the next convert binds again.
     */
    public ServiceUtils.ServiceToken serviceToken;
    /**
     * Target file of the job being built; pendingOutputPath below takes it only once
     * startProcessing succeeds and is cleared on finish or failure, so a non-null value at
     * onCreate means a job may still be running.
     */
    public String outputPath;
    public String pendingOutputPath;
    public ArrayList pendingEvents;
    /**
     * The "-ss <start>" argument, passed to processCmd separately from the option string and kept
     * in saved state with the job duration.
     */
    public String seekArgs;
    /**
     * Whole seconds of the selection, truncated: 12 900 ms gives 12.
     */
    public int jobDuration;
    /**
     * Option string for a single retry after a failed export; pendingCommand below is a command to
     * start as soon as the service connects.
     */
    public String fallbackCommand;
    public String pendingCommand;
    public ImageView playButton;
    public float progressRatio;
    /**
     * Registered with the service on connect and removed in onDestroy.
     */
    public final ExportProgressListener exportListener = new ExportProgressListener(this);

    /**
     * Request code 126 in the annotation is the code passed to the request below. API 33 and above
     * check the media permission set, older versions the storage set. When granted, the video
     * loads at once, and any exception from loadVideo is printed and swallowed so creation
     * continues.
     */
    @AfterPermissionGranted(126)
    private void SDandRecPermissionReq() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? PermissionHelper.MEDIA_PERMISSIONS
                : PermissionHelper.STORAGE_PERMISSIONS;
        if (PermissionHelper.hasPermissions(this, permissions)) {
            try {
                loadVideo(inputPath);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        PermissionHelper.requestPermissions(
                this, getString(2131887491), 126, permissions);
    }

    /**
     * Shows the audio option row and quality bar only in operation 680, and the mute checkbox only
     * otherwise, matching the fields buildFfmpegArgs reads for each mode.
     */
    public final void updateOptionsVisibility() {
        if (operation == 680) {
            mp3Options.setVisibility(View.VISIBLE);
            qualitySeekBar.setVisibility(View.VISIBLE);
            muteCheckBox.setVisibility(View.GONE);
        } else {
            mp3Options.setVisibility(View.GONE);
            qualitySeekBar.setVisibility(View.GONE);
            muteCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the start 100 ms later only if more than 100 ms of selection would remain: start 4 900
     * and end 5 100 gives a new start of 5 000 and a gap of 100, so nothing changes. The player is
     * paused either way.
     */
    public final void nudgeStartForward() {
        if (timelineView == null || durationMs <= 0) return;
        final long newStart = trimStartMs + 100L;
        if (trimEndMs - newStart > 100L) {
            trimStartMs = newStart;
            startText.setText(ClassNameUtil.formatTime(trimStartMs));
            timelineView.setProgressLeft((float) trimStartMs / durationMs);
            updateSizeEstimate();
        }
        pausePlayer();
    }

    /**
     * Moves the start 100 ms earlier but rejects a negative result instead of clamping: a start of
     * 50 stays at 50 rather than becoming 0.
     */
    public final void nudgeStartBack() {
        if (timelineView == null || durationMs <= 0) return;
        final long newStart = trimStartMs - 100L;
        if (newStart >= 0) {
            trimStartMs = newStart;
            startText.setText(ClassNameUtil.formatTime(trimStartMs));
            timelineView.setProgressLeft((float) trimStartMs / durationMs);
            updateSizeEstimate();
        }
        pausePlayer();
    }

    /**
     * Moves the end 100 ms later only up to the duration itself: an end of 9 950 on a 10 000 ms
     * video stays, since 10 050 would pass it.
     */
    public final void nudgeEndForward() {
        if (timelineView == null || durationMs <= 0) return;
        final long newEnd = trimEndMs + 100L;
        if (newEnd <= durationMs) {
            trimEndMs = newEnd;
            endText.setText(ClassNameUtil.formatTime(trimEndMs));
            timelineView.setProgressRight((float) trimEndMs / durationMs);
            updateSizeEstimate();
        }
        pausePlayer();
    }

    /**
     * Moves the end 100 ms earlier while it stays strictly after the start, so this step lets the
     * gap shrink below the 100 ms that nudgeStartForward keeps.
     */
    public final void nudgeEndBack() {
        if (timelineView == null || durationMs <= 0) return;
        final long newEnd = trimEndMs - 100L;
        if (newEnd > trimStartMs) {
            trimEndMs = newEnd;
            endText.setText(ClassNameUtil.formatTime(trimEndMs));
            timelineView.setProgressRight((float) trimEndMs / durationMs);
            updateSizeEstimate();
        }
        pausePlayer();
    }

    /**
     * Builds the option string without the input, output or -ss. It always starts with -t and the
     * selection length. For example, operation 681 unmuted with mapStreams gives "-t d -map 0:V?
     * -map 0:a? -map 0:s? -map 0:t? -c copy -avoid_negative_ts make_zero", and MP3 CBR gives "-t d
     * -vn -strict -2 -ab 320k -acodec libmp3lame".
     */
    public final String buildFfmpegArgs(boolean mapStreams) {
        StringBuilder sb = new StringBuilder();
        sb.append("-t ").append(ClassNameUtil.formatCommandTime(trimEndMs - trimStartMs));
        if (operation == 680) {
            final String fmt = format;
            boolean aac = fmt.equals("AAC");
            boolean mp3 = fmt.equals("MP3");
            if (aac) {
                sb.append(" -vn -acodec copy");
            } else if (mp3) {
                if (rateMode.equals("VBR")) {
                    // With vbrQuality at 10 this evaluates to 0, so the command carries -aq 0.
                    int quality = 10 - vbrQuality;
                    sb.append(" -vn -acodec libmp3lame -aq ").append(quality);
                } else {
                    sb.append(" -vn -strict -2 -ab ").append(bitrate).append(" -acodec libmp3lame");
                }
            }
        } else if (mapStreams) {
            // Capital V selects video streams other than attached pictures, and each trailing ?
            // makes a missing stream type optional, so an input without subtitles or attachments
            // does not fail the mapping.
            sb.append(" -map 0:V?");
            // Muting applies only in operation 681; other non-680 operations always map the audio.
            boolean muted = operation == 681
                    && muteCheckBox != null
                    && muteCheckBox.isChecked();
            if (!muted) {
                sb.append(" -map 0:a?");
            }
            sb.append(" -map 0:s? -map 0:t? -c copy");
        } else {
            boolean mute = operation == 681
                    && muteCheckBox != null
                    && muteCheckBox.isChecked();
            String audioCopy = mute ? " -an" : " -acodec copy";
            sb.append(audioCopy).append(" -vcodec copy");
        }
        // Copied streams cut by -ss can start at a non-zero or negative timestamp; make_zero
        // shifts them to start at zero. Re-encoded audio in operation 680 does not get it.
        if (operation != 680) {
            sb.append(" -avoid_negative_ts make_zero");
        }
        return sb.toString();
    }

    // Reports the pending seek target until the player has actually moved past it.
    public final long currentPlaybackPosition() {
        // Returns 0 without a player or native media player, so callers need no null checks of
        // their own.
        if (playerView == null) return 0;
        if (playerView.getmMediaPlayer() == null) return 0;
        long pos = playerView.getmMediaPlayer().getCurrentPosition();
        long target = previewStart;
        // A forward seek is reached once pos passes the target; a backward seek also needs pos
        // below the pre-seek position, so a stale report does not count. Seeking from 2 000 to 8 000 reports 8 000 until
        // the player passes 8 000, and seeking from 8 000 back to 2 000 reports 2 000 until it
        // passes 2 000; the pending pair is then cleared and live positions return.
        if (target != -1 && previewEnd != -1) {
            boolean reached = previewEnd > target
                    ? pos < previewEnd && pos > target
                    : pos > target;
            if (reached) {
                previewStart = -1;
                previewEnd = -1;
                target = -1;
            }
        }
        return target == -1 ? pos : target;
    }

    /**
     * Checked in priority order. A running job asks for confirmation first. Otherwise, unconfirmed
     * marks ask once and clear confirmBack, so a second back goes through. Otherwise the activity
     * finishes, possibly after a rate dialog.
     */
    public final void handleBackPressed() {
        if (cmdService != null && cmdService.getIsProcessRunning()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(ActivityConvert.this, 2131952729);
            String str = getString(2131887414);
            builder.params.title = str;
            builder.setPositiveButton(2131887216, new ActionClickListener(this, (byte) 2));
            builder.setNegativeButton(2131886838, new ActionClickListener(this, (byte) 3));
            ProgressDialog dialog = builder.create();
            Assertions.styleDialog(this, dialog);
            dialog.show();
            return;
        } else if (confirmBack) {
        AlertDialogBuilder builder = new AlertDialogBuilder(ActivityConvert.this, 2131952729);
        String str = getString(2131886753);
        AlertParams params = builder.params;
        params.title = str;
        params.message = getString(2131887175);
        builder.setPositiveButton(android.R.string.ok, new ActionClickListener(this, (byte) 0));
        builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener((byte) 1));
        ProgressDialog dialog = builder.create();
        Assertions.styleDialog(this, dialog);
        dialog.show();
        confirmBack = false;
        return;
        }

        // activityReady is set in onProcessingFinished, so the rate prompt is considered only
        // after an export has finished while this application instance is alive.
        if (MyApplication.instance.activityReady) {
            System.out.println();
            boolean online = false;
            try {
                // Counts as online only with a Wi-Fi, cellular or Ethernet transport; any
                // exception leaves it offline, so the activity simply finishes.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    online = capabilities != null
                            && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // foregroundFlag is set after the first attempt, so the dialog is offered at most once
            // while it stays set. The activity stays open only when RateManager reports the dialog
            // as displayed.
            if (online && !MyApplication.instance.foregroundFlag) {
                View chkBoxView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492907, null);
                RateManager rateDialog = RateManager.getInstance(this);
                rateDialog.dialogView = chkBoxView;
                rateDialog.recordLaunch();
                if (!RateManager.showRateDialogIfNeeded(this)) {
                    finish();
                }
                MyApplication.instance.foregroundFlag = true;
                return;
            }
            finish();
            return;
        }
        finish();
    }

    /**
     * Returns early before the views exist. Otherwise it marks the application-level flag read by
     * handleBackPressed, posts two delayed actions at 500 and 1000 ms, clears confirmBack and
     * hides the progress bar.
     */
    public final void onProcessingFinished() {
        if (convertButton == null) return;
        MyApplication.instance.activityReady = true;
        if (handler != null) {
            handler.postDelayed(new ActivityDelayedAction(this, (byte) 0), 500);
            handler.postDelayed(new ActivityDelayedAction(this, (byte) 1), 1000);
        }
        confirmBack = false;
        progressBar.setVisibility(View.INVISIBLE);
    }

    public final boolean startProcessing(String arguments) {
        String path = inputPath;
        ParcelFileDescriptor pfd = null;
        if (path != null && path.startsWith("content://")) {
            try {
                pfd = getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pfd == null && (inputPath == null || !new File(inputPath).exists())) {
            Toast.makeText(ActivityConvert.this, 2131887193, Toast.LENGTH_SHORT).show();
            return false;
        }
        ArrayList<String> inputs = new ArrayList<>();
        inputs.add(pfd != null ? FdInput.url(pfd) : inputPath);
        boolean started = cmdService.processCmd(inputs, outputPath, seekArgs, arguments, jobDuration, pfd);
        if (started) {
            // Recording the output only on success is what lets onCreate and resetAfterFailure
            // treat a non-null pendingOutputPath as a job that was actually started.
            pendingOutputPath = outputPath;
            progressBar.setVisibility(View.VISIBLE);
        } else if (!cmdService.getIsProcessRunning()) {
            Toast.makeText(ActivityConvert.this, 2131887193, Toast.LENGTH_SHORT).show();
        }
        return started;
    }

    /**
     * Clamps the target into [0, durationMs], so -3 000 becomes 0, and records the target with the
     * pre-seek position for currentPlaybackPosition. Player exceptions are ignored.
     */
    public final void seekPlayerTo(long ms) {
        if (playerView == null || playerView.getmMediaPlayer() == null) return;
        if (durationMs <= 0) return;
        try {
            long clamped = Math.max(0, Math.min(ms, durationMs));
            previewStart = clamped;
            previewEnd = playerView.getmMediaPlayer().getCurrentPosition();
            playerView.seekToMs(clamped);
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps at most one seek per 100 ms of wall time and drops the rest rather than deferring
     * them: calls at 0, 50 and 120 ms seek only at 0 and 120.
     */
    public final void throttledSeek(long ms) {
        long now = System.currentTimeMillis();
        if (playerPrepared && lastSeekUpdateTime + 100 < now) {
            seekPlayerTo(ms);
            lastSeekUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Debounced by 200 ms of elapsedRealtime and measured from the player's live position, then
     * clamped by seekPlayerTo.
     */
    public final void seekRelative(long deltaMs) {
        if (playerView == null || playerView.getmMediaPlayer() == null) return;
        long now = SystemClock.elapsedRealtime();
        if (now - lastSeekTime > 200) {
            lastSeekTime = now;
            long current = playerView.getmMediaPlayer().getCurrentPosition();
            seekPlayerTo(current + deltaMs);
        }
    }

    /**
     * Acts only after playback passes trimStartMs. The cursor fraction is (position - startTime) /
     * videoLength. With videoLength 60 000, startTime 0, handles at 0.25 and 0.5 and position 31
     * 000, the fraction 0.516 lies outside, so it pauses, seeks to 15 000, parks the cursor on the
     * left handle and returns -1. Inside the handles it moves the cursor and returns 0.
     */
    public final int clampPreviewToSelection() {
        if (playerPrepared && playerView.getmMediaPlayer() != null && playerView.getCurrentState() != 0) {
            float leftProgress = timelineView.getLeftProgress();
            float rightProgress = timelineView.getRightProgress();
            if (currentPlaybackPosition() > trimStartMs) {
                float current = (float) (currentPlaybackPosition() - timelineView.getStartTime())
                        / (float) timelineView.getVideoLength();
                VideoTimelineViewZoom view = timelineView;
                if (view == null) {
                    return 0;
                }
                if (current < leftProgress || current > rightProgress) {
                    pausePlayer();
                    long seekPos = (long) ((float) timelineView.getVideoLength() * leftProgress);
                    seekPlayerTo(seekPos);
                    VideoTimelineViewZoom v = timelineView;
                    String leftLabel = OptionRegistry.formatTimeLabel(trimStartMs);
                    v.progress = leftProgress;
                    v.leftLabel = leftLabel;
                    v.invalidate();
                    return -1;
                }
                String leftLabel = OptionRegistry.formatTimeLabel(currentPlaybackPosition());
                view.progress = current;
                view.leftLabel = leftLabel;
                view.invalidate();
            }
        }
        return 0;
    }

    /**
     * Sets processing before anything can fail, so the convert button stops acting as a reload
     * even if the duration is never found. The duration is read from the "duration" metadata and
     * parsed as milliseconds. A missing or unparsable value falls back to the probe, and below 1
     * ms it gives up with durationMs at 0.
     */
    public final void loadVideo(String path) {
        if (playerView == null || path == null || path.trim().isEmpty()) return;
        processing = true;
        playerPrepared = false;
        playerView.setVideoPath(path);

        FFmpegMeta metaRetriever = new FFmpegMeta();
        try {
            metaRetriever.setDataSource(path);
            String dur = metaRetriever.extractMeta("duration");
            // Only NumberFormatException is caught here; other exceptions from setDataSource reach
            // the caller after release runs in finally.
            this.durationMs = dur != null ? Long.parseLong(dur.trim()) : 0;
        } catch (NumberFormatException ignored) {
            this.durationMs = 0;
        } finally {
            try {
                metaRetriever.release();
            } catch (Exception ignored) {
            }
        }

        // The local copy shadows the field so the probe fallback can update both, and the check
        // after it uses the final value.
        long durationMs = this.durationMs;
        if (durationMs < 1) {
            durationMs = (long) Prbeoprn.getInstance().probeVideoDuration(path).mDurationMilliSec;
            this.durationMs = durationMs;
        }
        if (durationMs < 1) {
            this.durationMs = 0;
            return;
        }

        // The timeline's start offset takes the current trimStartMs, and clampPreviewToSelection
        // subtracts it when turning a position into a fraction.
        long rangeStart = trimStartMs;
        timelineView.clearThumbnails();
        timelineView.leftProgress = 0.0f;
        timelineView.rightProgress = 1.0f;
        timelineView.videoLength = durationMs;
        timelineView.startTime = rangeStart;
        timelineView.videoPath = path;
        timelineView.rightLabel = OptionRegistry.formatTimeLabel(durationMs);
        // The old thumbnail loader is released and replaced while holding the view's lock, the
        // same monitor the view uses for its loadTask.
        synchronized (timelineView.lock) {
            if (timelineView.loadTask != null) timelineView.loadTask.release();
            timelineView.loadTask = new ThumbnailLoader2();
        }
        timelineView.invalidate();
        timelineView.post(new TaskRunnable2(timelineView, (byte) 10));

        pendingEvents.add(new CoroutineKey((byte) 22));
        lengthText.setText(ClassNameUtil.formatTime(this.durationMs));
        // A fresh load selects the whole file before any saved range is applied below.
        trimEndMs = this.durationMs;
        endText.setText(ClassNameUtil.formatTime(trimEndMs));
        // This first estimate always uses 320 and whole seconds: 90 500 ms gives 90 s and 320 × 90
        // / 8 = 3 600.
        long seconds = (trimEndMs - trimStartMs) / 1000;
        double sizeBytes = bitrateValues[6] * seconds / 8.0;
        String sizeStr = ImageUtils.formatSize(sizeBytes);
        sizeText.setText(sizeStr);

        // The saved range is applied once, with the end clamped to the duration and the start
        // clamped into [0, end]. Saved 5 000 to 90 000 on a 60 000 ms video gives 5 000 to 60 000,
        // and a saved start of 70 000 would become 60 000.
        if (savedTrimStop < 0 || this.durationMs <= 0) return;
        long safeEnd = Math.min(savedTrimStop, this.durationMs);
        long safeStart = Math.max(0, Math.min(savedTrimStart, safeEnd));
        trimEndMs = safeEnd;
        trimStartMs = safeStart;
        savedTrimStop = -1;
        startText.setText(ClassNameUtil.formatTime(trimStartMs));
        endText.setText(ClassNameUtil.formatTime(trimEndMs));
        timelineView.setProgressLeft((float) trimStartMs / this.durationMs);
        timelineView.setProgressRight((float) trimEndMs / this.durationMs);
        updateSizeEstimate();
    }


    /**
     * Also drops any queued message 2 so the handler does not act on a paused player; exceptions
     * are ignored.
     */
    public final void pausePlayer() {
        if (playerView == null || playerView.getmMediaPlayer() == null) return;
        try {
            playerView.pause();
            handler.removeMessages(2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clearing pendingOutputPath keeps a later save and restore from treating the failed job as
     * still pending; the button label goes back to its base text without a percentage.
     */
    public final void resetAfterFailure(boolean showToast) {
        pendingOutputPath = null;
        if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
        if (convertButton != null) convertButton.setText(getString(2131887487));
        if (showToast) {
            Toast.makeText(ActivityConvert.this, 2131887184, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends "(n%)" to the base convert label, so 42 shows as the label followed by "(42%)".
     */
    public final void showProgressPercent(int percent) {
        if (convertButton != null) {
            convertButton.setText(getString(2131887487) + "(" + percent + "%)");
        }
    }

    /**
     * Mode 0 edits the start in [0, end - 100], mode 1 the end in [start + 100, duration], and
     * mode 2 the length in [100, duration - start]. When the range is empty, for example an end of
     * 50 ms in mode 0 giving a maximum of -50, no dialog opens.
     */
    public final void showTrimDialog(int mode, int titleRes) {
        if (timelineView == null || durationMs <= 0) return;
        if (currentDialog != null && currentDialog.isShowing()) return;
        pausePlayer();
        long minRange, maxRange;
        if (mode == 0) {
            minRange = 0;
            maxRange = trimEndMs - 100;
        } else if (mode == 1) {
            maxRange = durationMs;
            minRange = trimStartMs + 100;
        } else {
            minRange = 100;
            maxRange = durationMs - trimStartMs;
        }
        if (maxRange < minRange) return;

        final long dlgMin = minRange;
        final long dlgMax = maxRange;
        // Prefills with the value being edited: the current length in mode 2, the start in mode 0
        // and the end in mode 1.
        final long defaultValue = (mode == 2) ? (trimEndMs - trimStartMs) : (mode == 0 ? trimStartMs : trimEndMs);
        final String title = getString(titleRes);
        TrimmerContext ctx = new TrimmerContext(mode, this);

        View inputView = LayoutInflater.from(this).inflate(2131492938, null);
        TextInputLayout hintLayout = (TextInputLayout) inputView.findViewById(2131297463);
        EditText editText = (EditText) inputView.findViewById(2131297462);
        // The helper line shows the allowed range, and helperText carries only the maximum for the
        // validator to use.
        String hintText = getString(2131887539, ClassNameUtil.formatTime(dlgMin), ClassNameUtil.formatTime(dlgMax));
        String helperText = getString(2131887538, ClassNameUtil.formatTime(dlgMax));
        hintLayout.setHelperText(hintText);
        editText.setKeyListener(new TimeKeyListener());
        editText.setText(ClassNameUtil.formatTime(defaultValue));
        editText.selectAll();
        editText.addTextChangedListener(new LabelTextWatcher(hintLayout, (byte) 9));

        AlertDialogBuilder builder = new AlertDialogBuilder(ActivityConvert.this, 2131952729);
        AlertParams params = builder.params;
        params.title = title;
        params.view = inputView;
        // Neither button gets a listener here; the show listener receives the dialog and the
        // validator, and TrimmerContext carries the mode back to this activity.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);

        final ProgressDialog dialog = builder.create();
        TimeInputValidator validator = new TimeInputValidator(
                editText, hintLayout, helperText, dlgMin, dlgMax, hintText, dialog, ctx);

        editText.setOnEditorActionListener(new TimeEditorActionListener(validator, (byte) 4));
        Assertions.styleDialog(this, dialog);
        dialog.setOnShowListener(new TrimDialogShowListener(this, dialog, validator));
        // Forces the soft keyboard visible so the time can be typed as soon as the dialog opens.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
        editText.requestFocus();
        // Stored after showing so the guard above and onDestroy can reach it.
        currentDialog = dialog;
    }

    /**
     * Uses seekbar progress divided by 10 to index the table, capped at 6, and whole seconds of
     * selection. Progress 45 gives index 4, the value 192; a 30 500 ms selection gives 30 s and
     * 192 × 30 / 8 = 720.
     */
    public final void updateSizeEstimate() {
        long rangeMs = trimEndMs - trimStartMs;
        lengthText.setText(ClassNameUtil.formatTime(rangeMs));
        int idx = Math.min(qualitySeekBar.getProgress() / 10, bitrateValues.length - 1);
        double sizeBytes = bitrateValues[idx] * (rangeMs / 1000) / 8.0;
        sizeText.setText(ImageUtils.formatSize(sizeBytes));
    }

    /**
     * Maps the same four repeating button ids as the end of onClick, so holding a button repeats
     * the 100 ms nudges at the repeatInterval of 20 set in onCreate.
     */
    @Override
    public final void onRepeat(RepeatingImageButton view, long howlong, int repcnt) {
        if (view.getId() == 2131296586) {
            nudgeStartBack();
        } else if (view.getId() == 2131296585) {
            nudgeStartForward();
        } else if (view.getId() == 2131296588) {
            nudgeEndBack();
        } else if (view.getId() == 2131296587) {
            nudgeEndForward();
        }
    }

    /**
     * Dispatches by view id: marking start or end from the player, play and pause, 10-second
     * seeks, convert, and single nudges.
     */
    @Override
    public void onClick(View v) {
        long current;
        if (v.getId() == 2131297459) {
            if (playerView != null && timelineView != null && durationMs > 0) {
                try {
                    current = playerView.getCurrentPosition();
                    if (current >= 0 && current < trimEndMs) {
                        // Any non-negative player position before the end becomes the new start.
                        trimStartMs = current;
                        startText.setText(ClassNameUtil.formatTime(trimStartMs));
                        timelineView.setProgressLeft((float) trimStartMs / durationMs);
                        updateSizeEstimate();
                    }
                    pausePlayer();
                    // confirmBack is set even when the position was rejected, because the player
                    // was still paused and the user acted on the marks.
                    confirmBack = true;
                } catch (Exception ignored) {
                }
            }
        } else if (v.getId() == 2131297461) {
            if (playerView != null && timelineView != null && durationMs > 0) {
                try {
                    current = playerView.getCurrentPosition();
                    // The end is taken only when it lies after the start and within the duration.
                    if (current > trimStartMs && current <= durationMs) {
                        trimEndMs = current;
                        endText.setText(ClassNameUtil.formatTime(trimEndMs));
                        timelineView.setProgressRight((float) trimEndMs / durationMs);
                        updateSizeEstimate();
                    }
                    pausePlayer();
                    confirmBack = true;
                } catch (Exception ignored) {
                }
            }
        } else if (v.getId() == 2131297126) {
            if (playerView != null && playerView.getmMediaPlayer() != null) {
                try {
                    if (playerView.isPlaying()) {
                        pausePlayer();
                    } else if (playerView != null && playerView.getmMediaPlayer() != null) {
                        playerView.start3();
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (v.getId() == 2131296818) {
            // Seeks first, then clamps, so a jump past a selection handle is snapped back to the
            // left handle.
            seekRelative(10000);
            clampPreviewToSelection();
        } else if (v.getId() == 2131297222) {
            seekRelative(-10000);
            clampPreviewToSelection();
        } else if (v.getId() == 2131296594) {
            // Before any video has loaded, the convert button reloads the input path held by the
            // service instead of exporting.
            if (!processing) {
                if (cmdService != null) {
                    inputPath = cmdService.getInputFilePath();
                    loadVideo(inputPath);
                }
            } else {
                pausePlayer();
                long outMs = trimEndMs - trimStartMs;
                // The selection must be longer than FragmentUtils.minDurationMs, otherwise only a
                // toast is shown.
                if (outMs <= FragmentUtils.minDurationMs) {
                    Toast.makeText(ActivityConvert.this, 2131887192, Toast.LENGTH_SHORT).show();
                } else {
                    // Without a service, the request is remembered and a bind starts;
                    // onServiceConnected replays this click once connected.
                    if (cmdService == null) {
                        pendingConvert = true;
                        if (serviceToken == null) {
                            serviceToken = ServiceUtils.bindToService(ActivityConvert.this, this);
                        }
                    } else if (cmdService.getIsProcessRunning()) {
                        // A running job already at 100 is stopped directly with the fallback
                        // cleared, so its failure event cannot trigger a retry; below 100 the user
                        // is asked first.
                        if (cmdService.getProgress() == 100) {
                            fallbackCommand = null;
                            cmdService.stop();
                        } else {
                            AlertDialogBuilder builder = new AlertDialogBuilder(this, 2131952729);
                            String str = getString(2131887414);
                            builder.params.title = str;
                            builder.setPositiveButton(2131887523, new ActionClickListener(this, (byte) 1));
                            builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener((byte) 2));
                            ProgressDialog dialog = builder.create();
                            Assertions.styleDialog(this, dialog);
                            dialog.show();
                        }
                    } else {
                        String displayName = null;
                        // A content URI has no usable file name, so the provider's _display_name
                        // is queried; on failure or blank it becomes "video_<millis>.mp4".
                        if (inputPath != null && inputPath.startsWith("content://")) {
                            try {
                                ContentResolver cr = getContentResolver();
                                Uri uri = Uri.parse(inputPath);
                                try (Cursor cursor = cr.query(uri, new String[]{"_display_name"}, null, null, null)) {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        displayName = cursor.getString(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (displayName == null || displayName.trim().isEmpty()) {
                                displayName = "video_" + System.currentTimeMillis() + ".mp4";
                            }
                        } else {
                            File f = new File(inputPath);
                            displayName = f.getName();
                        }
                        // Audio output goes to the output directory with a suffix and extension
                        // from format and rate mode; an MP3 CBR export at 320k passes
                        // "_320kbps.mp3" to uniqueFile with the display name.
                        if (operation == 680) {
                            File outputDir = FragmentUtils.outputDirectory(true);
                            String ext = "";
                            if (format.equals("MP3")) {
                                switch (rateMode) {
                                    case "CBR":
                                        ext += "_" + bitrate + "bps";
                                        break;
                                    case "VBR":
                                        int idx = 10 - vbrQuality;
                                        if (idx < 2) {
                                            ext += "_high_quality";
                                        } else if (idx > 2 && idx < 7) {
                                            ext += "_medium_quality";
                                        } else {
                                            ext += "_low_quality";
                                        }
                                        break;
                                }
                                ext += ".mp3";
                            } else if (format.equals("AAC")) {
                                ext += ".aac";
                            }
                            outputPath = DataConverter.uniqueFile(outputDir, displayName, ext).getAbsolutePath();
                        } else {
                            // Video output goes to a resolved folder created on demand. A name
                            // with no dot after its first character, such as "clip" or ".hidden",
                            // gets ".mp4" appended.
                            String folderName = ImageUtils.getPublicDirectory(113, "MP3cutter/Video");
                            File mVideoFolder = new File(folderName);
                            if (!mVideoFolder.exists()) mVideoFolder.mkdirs();
                            if (displayName.lastIndexOf('.') <= 0) displayName = displayName + ".mp4";
                            outputPath = DataConverter.uniqueFile(mVideoFolder, displayName, null).getAbsolutePath();
                        }

                        // Seek start and job length are fixed here from the current selection and
                        // kept in fields, so saved state and a retry reuse the same values.
                        seekArgs = "-ss " + ClassNameUtil.formatCommandTime(trimStartMs);
                        jobDuration = (int) ((trimEndMs - trimStartMs) / 1000);
                        cancelRequested = false;
                        fallbackCommand = null;
                        // Stream-mapped copy first; plain copy is kept as a retry if that export fails.
                        if (startProcessing(buildFfmpegArgs(true))
                                && operation == 681) {
                            // The fallback is stored only after a successful start, and only in
                            // operation 681, so audio jobs and refused starts never retry.
                            fallbackCommand = buildFfmpegArgs(false);
                        }
                    }
                }
            }

            try {
                // Runs for every convert press with a long enough selection, whichever branch
                // above ran, including reloads and binds.
                if (trimEndMs - trimStartMs > FragmentUtils.minDurationMs && !isFinishing()) {
                    adController.showInterstitial();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (v.getId() == 2131296586) {
                nudgeStartBack();
            } else if (v.getId() == 2131296585) {
                nudgeStartForward();
            } else if (v.getId() == 2131296588) {
                nudgeEndBack();
            } else if (v.getId() == 2131296587) {
                nudgeEndForward();
            }
        }
    }

    /**
     * Re-lays out the ad through adController so orientation changes need no recreation logic here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adController.showAdByPriority();
    }

    /**
     * Order matters here. The theme is set before setContentView so it takes effect. The input and
     * operation are resolved before the radio group and option visibility read them. Native
     * libraries load before the player view is created. All views exist before the permission
     * check may call loadVideo.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelUtils.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (AppPrefs.get(ActivityConvert.this).getBoolean("key_blk_thme", false)) {
            setTheme(2131951631);
        }
        setContentView(2131492901);
        Toolbar toolbar = (Toolbar) findViewById(2131297436);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(2131887694));
        AppPrefs.get(ActivityConvert.this);

        Intent intent = getIntent();
        String path;
        // A null intent starts finishing but setup still continues with a null path, which
        // loadVideo ignores.
        if (intent == null) {
            finish();
            path = null;
        } else if (intent.getAction() == null) {
            Bundle extras = getIntent().getExtras();
            path = extras != null ? extras.getString("key_vidpath") : null;
        } else {
            switch (intent.getAction()) {
                case Intent.ACTION_SEND:
                    path = FileUtils.getPathFromUri(this, (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                    break;
                case Intent.ACTION_VIEW: {
                    Uri data = intent.getData();
                    if (data != null) {
                        String resolved = FileUtils.getPathFromUri(this, data);
                        path = resolved == null ? intent.getDataString() : resolved;
                    } else {
                        path = null;
                    }
                    break;
                }
                case "video.editor.cutter":
                case "video.mp3.convert": {
                    Bundle extras = getIntent().getExtras();
                    path = extras != null ? extras.getString("key_vidpath") : null;
                    break;
                }
                default:
                    path = null;
                    break;
            }
        }
        inputPath = path;

        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            Bundle extras = launchIntent.getExtras();
            if (extras != null) {
                // getInt yields 0 when the key is absent, so only a positive value replaces the
                // default.
                int value = extras.getInt("oprtn");
                if (value > 0) operation = value;
            }
        }

        // Saved state overrides the launch extra. The trim range is parked in savedTrimStart and
        // savedTrimStop until loadVideo knows the duration, and outputPath is restored from the
        // pending output.
        if (savedInstanceState != null) {
            operation = savedInstanceState.getInt("operation", operation);
            pendingOutputPath = savedInstanceState.getString("pending_output");
            cancelRequested = savedInstanceState.getBoolean("cancel_requested");
            confirmBack = savedInstanceState.getBoolean("confirm_back");
            savedTrimStart = savedInstanceState.getLong("trim_start", 0);
            savedTrimStop = savedInstanceState.getLong("trim_stop", -1);
            outputPath = pendingOutputPath;
            seekArgs = savedInstanceState.getString("job_seek");
            jobDuration = savedInstanceState.getInt("job_duration");
            fallbackCommand = savedInstanceState.getString("fallback_command");
        }

        mp3Options = (LinearLayout) findViewById(2131297197);
        qualitySeekBar = (SeekBar) findViewById(2131296510);
        muteCheckBox = (CheckBox) findViewById(2131297045);
        operationGroup = (RadioGroup) findViewById(2131297202);
        // Only 680 and 681 check a radio button; any other operation leaves the group unchecked.
        if (operation == 681) operationGroup.check(2131297201);
        else if (operation == 680) operationGroup.check(2131297200);

        operationGroup.setOnCheckedChangeListener(new OperationCheckListener(this));
        abMediaPlayer.loadLibrariesOnce(null);
        abMediaPlayer.native_profileBegin("libmppla.so");
        startText = (TextView) findViewById(2131297485);
        endText = (TextView) findViewById(2131297469);
        lengthText = (TextView) findViewById(2131297131);
        startText.setOnClickListener(new LabelClickListener(this, (byte) 0));
        endText.setOnClickListener(new LabelClickListener(this, (byte) 1));
        lengthText.setOnClickListener(new LabelClickListener(this, (byte) 2));

        progressBar = (ProgressBar) findViewById(2131297171);
        TextView qualityLabel = (TextView) findViewById(2131297479);
        sizeText = (TextView) findViewById(2131297484);

        qualitySeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, qualityLabel));
        ImageView mStart = (ImageView) findViewById(2131297459);
        mStart.setOnClickListener(this);
        ImageView mEnd = (ImageView) findViewById(2131297461);
        mEnd.setOnClickListener(this);

        // All four nudge buttons share this activity as click and repeat listener, so a tap nudges
        // once through onClick and holding repeats through onRepeat.
        RepeatingImageButton repeatFwd = (RepeatingImageButton) findViewById(2131296585);
        repeatFwd.setOnClickListener(this);
        repeatFwd.repeatListener = this;
        repeatFwd.repeatInterval = 20;

        RepeatingImageButton repeatFwd2 = (RepeatingImageButton) findViewById(2131296586);
        repeatFwd2.setOnClickListener(this);
        repeatFwd2.repeatListener = this;
        repeatFwd2.repeatInterval = 20;

        RepeatingImageButton repeatFwd3 = (RepeatingImageButton) findViewById(2131296587);
        repeatFwd3.setOnClickListener(this);
        repeatFwd3.repeatListener = this;
        repeatFwd3.repeatInterval = 20;

        RepeatingImageButton repeatFwd4 = (RepeatingImageButton) findViewById(2131296588);
        repeatFwd4.setOnClickListener(this);
        repeatFwd4.repeatListener = this;
        repeatFwd4.repeatInterval = 20;

        playButton = (ImageView) findViewById(2131297126);
        playButton.setOnClickListener(this);
        convertButton = (Button) findViewById(2131296594);
        convertButton.setOnClickListener(this);
        pendingEvents = new ArrayList();

        timelineView = (VideoTimelineViewZoom) findViewById(2131297512);
        timelineView.setDelegate(new DelegatingHandler(this, (byte) 2));
        // The player is built in code and replaces whatever the container held; onPrepared is
        // registered before any path is set.
        playerView = new MediaVideoView(this);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(playerParams);
        FrameLayout container = (FrameLayout) findViewById(2131297133);
        container.removeAllViews();
        container.addView(playerView);
        playerView.setOnPreparedListener(this);

        // The permission check may load the video at once, so it must follow the creation of the
        // timeline, the player and the labels.
        SDandRecPermissionReq();
        updateOptionsVisibility();

        adController.showAdByPriority();
        adController.loadInterstitial();

        Toolbar mToolbar = (Toolbar) findViewById(2131297436);
        View bottomBar = findViewById(2131296922);
        View rootScroll = findViewById(2131297230);
        if (rootScroll != null) {
            WindowInsetsHandler insetHandler = new WindowInsetsHandler(mToolbar, bottomBar, rootScroll, (byte) 0);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootScroll, insetHandler);
        }

        getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(this, (byte) 1));

        // If the service is no longer running, the job ended while this activity was gone. Its
        // output counts as finished only when not cancelled, present and non-empty, and the job
        // state is then cleared. A running job shows progress and rebinds so the listener is
        // attached again.
        if (pendingOutputPath != null) {
            if (!CmdService.isRunning()) {
                File outputFile = new File(pendingOutputPath);
                pendingOutputPath = null;
                fallbackCommand = null;
                if (!cancelRequested && outputFile.exists() && outputFile.length() > 0) {
                    onProcessingFinished();
                }
                cancelRequested = false;
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            if (serviceToken == null) {
                serviceToken = ServiceUtils.bindToService(ActivityConvert.this, this);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623952, menu);
        return true;
    }

    /**
     * The listener is cleared and the service unbound before views are released. Removing every
     * handler message and callback keeps the delayed actions and retries from running against a
     * destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            CmdService.clearListener(exportListener);
            if (serviceToken != null) {
                ServiceUtils.unbindFromService(serviceToken);
            }
            if (timelineView != null) timelineView.release();
            if (currentDialog != null) currentDialog.dismiss();
            handler.removeCallbacksAndMessages(null);
            try {
                if (playerView != null) {
                    if (playerView.mediaPlayer != null) playerView.release(true);
                    playerView.release(true);
                    abMediaPlayer.native_profileEnd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback is taken and cleared first, so each convert retries at most once. A cancel
     * suppresses both the retry and the toast. The cancel flag is reset only after it has been
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportFailed(ExportFailedEvent event) {
        final String retryCommand = fallbackCommand;
        fallbackCommand = null;
        if (isFinishing()) return;
        if (retryCommand != null && !cancelRequested) {
            ExportRetryTask retryTask = new ExportRetryTask(ActivityConvert.this, retryCommand);
            handler.post(retryTask);
            return;
        }
        resetAfterFailure(!cancelRequested);
        cancelRequested = false;
    }

    /**
     * Clears the fallback even when finishing, so no retry can follow a success; pendingOutputPath
     * is cleared before onProcessingFinished runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportFinished(ExportFinishedEvent event) {
        fallbackCommand = null;
        if (isFinishing()) return;
        pendingOutputPath = null;
        onProcessingFinished();
    }

    /**
     * The toolbar home button follows the same confirmation path as back. The menu item opens the
     * audio fragment in operation 680 and the editor fragment otherwise, under the same tag.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        int id = item.getItemId();
        if (id == 2131296345) {
            try {
                FragmentManager frManager = getSupportFragmentManager();
                if (operation == 680) {
                    FragmentUtils.showFragment(frManager, new TrimmedAudioFragment(), "playlistfrag");
                } else {
                    FragmentUtils.showFragment(frManager, new TrimmedVideoFragment(), "playlistfrag");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing here and in onStop keeps the preview from playing while the activity is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * Only after this can seeks and cursor clamping run.
     */
    @Override
    public final void onPrepared(IntrfceMediaPlayer mp) {
        playerPrepared = true;
    }

    /**
     * A range not yet applied by loadVideo is saved in preference to the live one, so recreating
     * twice before loading keeps it. With no duration and nothing pending, no range is saved and
     * onCreate reads -1.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("operation", operation);
        outState.putString("pending_output", pendingOutputPath);
        outState.putBoolean("cancel_requested", cancelRequested);
        outState.putBoolean("confirm_back", confirmBack);
        outState.putString("job_seek", seekArgs);
        outState.putInt("job_duration", jobDuration);
        outState.putString("fallback_command", fallbackCommand);
        if (savedTrimStop >= 0) {
            outState.putLong("trim_start", savedTrimStart);
            outState.putLong("trim_stop", savedTrimStop);
        } else if (durationMs > 0) {
            outState.putLong("trim_start", trimStartMs);
            outState.putLong("trim_stop", trimEndMs);
        }
    }

    /**
     * Registers the listener and shows the progress of a running job. A pending command starts
     * first and resets the UI without a toast if refused; otherwise a remembered convert click is
     * replayed. An exception resets with a toast only when a job was expected and the service has
     * stopped.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            cmdService = ((CmdService.LocalBinder) service).getService();
            cmdService.setListener(exportListener);
            if (cmdService.getIsProcessRunning()) {
                showProgressPercent(cmdService.getProgress());
            }
            if (pendingCommand != null) {
                final String cmd = pendingCommand;
                pendingCommand = null;
                pendingConvert = false;
                if (!startProcessing(cmd)) {
                    resetAfterFailure(false);
                    return;
                }
            } else if (pendingConvert) {
                pendingConvert = false;
                if (convertButton != null) convertButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pendingOutputPath != null && !CmdService.isRunning()) {
                resetAfterFailure(true);
            }
        }
    }

    /**
     * A pending command can no longer start, so the UI is reset with a toast; unbinding and
     * clearing the token lets the next convert bind again.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        cmdService = null;
        if (pendingCommand != null) {
            pendingCommand = null;
            resetAfterFailure(true);
        }
        if (serviceToken != null) {
            ServiceUtils.unbindFromService(serviceToken);
            serviceToken = null;
        }
    }

    /**
     * Re-renders and pauses the player, then reposts message 58 after 300 ms, removing any queued
     * copy first so repeated starts collapse into one.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (playerView != null) {
            playerView.restoreAfterRender();
            playerView.pause();
        }
        if (handler != null) {
            handler.removeMessages(58);
            handler.sendMessageDelayed(handler.obtainMessage(58), 300);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        pausePlayer();
    }

    /**
     * Uses the same remove-then-post pattern as onStart, so a burst of play-state events within
     * 300 ms yields a single message 58.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateChanged(VideoPlayStateEvent event) {
        if (isFinishing()) return;
        Handler mHandler = handler;
        mHandler.removeMessages(58);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(58), 300);
    }
}
