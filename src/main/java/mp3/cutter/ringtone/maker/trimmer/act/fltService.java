/*
 * Runs a floating audio player as a foreground service. onCreate adds two overlay windows, a
 * draggable controls panel and a bottom seek panel, and builds one ServicePlayer. Each
 * ACTION_START intent loads a URI into that player asynchronously, posts the stop notification and
 * loads album art by id. The SeekBar callbacks, throttledSeek and updateProgress share seekTarget
 * and seeking, so during a drag the display shows the target time instead of the player position.
 * ACTION_STOP, which tapping the notification also sends, stops the service, and onDestroy
 * releases the player and removes both windows.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;

import unnamed.ServiceHandler;
import unnamed.MediaUtils;
import unnamed.ControlClickListener;
import unnamed.FloatingViewTouchListener;
import unnamed.ServicePlayer;
import unnamed.AudioFocusHandler;
import unnamed.ArtLoader;
import unnamed.AppPrefs;

public class fltService extends Service implements
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    public static final int ZERO = 0x0;

    public SharedPreferences prefs;

    public WindowManager windowManager;
    public View controlsView;
    public View bottomPanel;
    public TextView titleView;
    public TextView timeView;
    public SeekBar seekBar;
    /**
     * Pending seek position in ms, or -1 when there is none. While it is set, updateProgress
     * displays it instead of the player position, so the time follows the finger rather than the
     * throttled seeks.
     */
    public long seekTarget = -1; // ms
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. It blocks programmatic SeekBar
     * updates that would fight the drag, and it keeps seekTarget alive after each throttled seek.
     */
    public boolean seeking = false;
    /**
     * Track length in ms. Both progress conversions scale by it, and updateProgress treats 0 as
     * unknown and shows --:-- instead of dividing.
     */
    public int durationMs;
    public ImageView playButton;
    public ImageView albumArtView;
    public ServicePlayer player;
    public AudioManager audioManager;
    /**
     * The same instance must be passed to requestAudioFocus and abandonAudioFocus, so it is kept
     * in a final field.
     */
    public final AudioFocusHandler focusListener = new AudioFocusHandler(this, (byte) 1);
    /**
     * elapsedRealtime of the last seek sent to the player, read by throttledSeek.
     */
    public long lastSeekTime;
    public boolean paused;

    /**
     * Runs on the main looper. Message 1 is queued by startPlayback and removed by
     * updatePlayButton and onDestroy.
     */
    public final ServiceHandler progressHandler = new ServiceHandler(this, Looper.getMainLooper(), (byte) 4);

    /**
     * Builds the foreground notification. Tapping it sends ACTION_STOP back to this service
     * through an explicit component and an immutable PendingIntent, which stops the player. On API
     * 26+ channel my_service is created first, with no importance; recreating an existing channel
     * is harmless.
     */
    public final Notification buildNotification() {
        NotificationManager notificationManager = null;
        ComponentName comp = new ComponentName(this, fltService.class);

        Intent sIntent = new Intent("mp3.cutter.ringtone.maker.trimmer.ACTION_STOP");
        sIntent.setComponent(comp);

        PendingIntent pi = PendingIntent.getService(this, 0, sIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel("my_service", "MyBgService", importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this, "my_service");
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.stop))
                .setContentText(getString(R.string.stop_float_player))
                .setSmallIcon(R.drawable.flat_i)
                .setContentIntent(pi).build();
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = AppPrefs.get(this);
        controlsView = LayoutInflater.from(this).inflate(R.layout.item_player_controls, null);
        bottomPanel = LayoutInflater.from(this).inflate(R.layout.item_seek, null);
        int flag;

        // The overlay window type depends on the API level. The seek panel below repeats the same
        // choice, so change both together.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                flag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Top-left gravity makes x and y absolute offsets from the screen corner; the panel starts
        // 100 px down.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(controlsView, params);

        final WindowManager.LayoutParams seekParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // The seek panel is pinned bottom-centre and has no drag listener.
        seekParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        windowManager.addView(bottomPanel, seekParams);

        View dragHandle = controlsView.findViewById(R.id.btn_close);
        MyApplication.instance.getClass();
        boolean showHandle = prefs.getBoolean(null, true);
        dragHandle.setVisibility(showHandle ? View.VISIBLE : View.GONE);

        seekBar = (SeekBar) controlsView.findViewById(R.id.seek_slider);
        // Progress is kept in thousandths of the track; updateProgress and onProgressChanged both
        // scale by 1000.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(this);
        timeView = (TextView) controlsView.findViewById(R.id.time);
        titleView = (TextView) controlsView.findViewById(R.id.trackName);

        playButton = (ImageView) controlsView.findViewById(R.id.play_button);
        playButton.setOnClickListener(new ControlClickListener(this, (byte) 0));

        albumArtView = (ImageView) controlsView.findViewById(R.id.alm);
        ImageView stopButton = (ImageView) controlsView.findViewById(R.id.plus_button);
        stopButton.setOnClickListener(new ControlClickListener(this, (byte) 1));
        View playerBottom = controlsView.findViewById(R.id.playerBottom);
        // The drag listener receives the controls window's own layout params and the handle view.
        playerBottom.setOnTouchListener(new FloatingViewTouchListener(this, params, dragHandle));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The player is built once per service instance. It is its own prepared listener and
        // routes errors and completion back to this service. prepared starts false, so the first
        // ACTION_START skips stop and reset.
        if (player == null) {
            player = new ServicePlayer();
            player.prepared = false;
            player.service = fltService.this;
            player.setOnPreparedListener(player);
            player.setOnErrorListener(player.service);
            player.setOnCompletionListener(player.service);
        }
    }

    /**
     * Refreshes the time text and seek bar, and returns the delay in ms before the next refresh.
     * It returns 500 with no player, while paused, or on any exception. While playing it aims at
     * the next whole-second boundary but waits no longer than one pixel of track time, with a
     * floor of 20. Example: a 180000 ms track at width 320 gives 562 ms per pixel. At 12345 ms the
     * next second is 655 ms away, so 562 is returned; at 12800 only 200 ms remain, so 200 is
     * returned.
     */
    public final long updateProgress() {
        long pos = 0;
        if (player == null) {
            return 500;
        }
        try {
            pos = seekTarget >= 0 ? seekTarget : player.getCurrentPosition();

            if (pos >= 0 && durationMs > 0) {
                timeView.setText(MediaUtils.formatDuration(this, pos / 1000));
                // For example, 1000*12345/180000 = 68. pos is long, so the multiplication cannot
                // overflow int.
                int progress = (int) ((1000 * pos) / durationMs);
                if (!seeking) seekBar.setProgress(progress);
                // While paused and not dragging, each call flips the time text's visibility, so it
                // blinks at the 500 ms rate. During a drag it stays visible.
                if (!player.isPlaying()) {
                    if (!seeking) {
                        int vis = timeView.getVisibility();
                        timeView.setVisibility(vis == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                        return 500;
                    }
                    timeView.setVisibility(View.VISIBLE);
                    return 500;
                }
                timeView.setVisibility(View.VISIBLE);
            } else {
                // With an unknown length or a negative position, a placeholder is shown and the
                // bar is drawn full.
                timeView.setText("--:--");
                if (!seeking) seekBar.setProgress(1000);
            }
            // next update
            long remaining = 1000 - (pos % 1000);
            int width = seekBar.getWidth();
            // The width is 0 before layout; 320 keeps the division meaningful.
            if (width == 0) width = 320;
            long pixelTime = durationMs / width;
            if (pixelTime > remaining) return remaining;
            // Short tracks give tiny per-pixel times, so 20 ms caps the refresh rate.
            if (pixelTime < 20) return 20;
            return pixelTime;
        } catch (Exception ignored) {
        }
        return 500;
    }

    /**
     * Sends seekTarget to the player at most once per 200 ms when urgent (drag end), or once per
     * 800 ms otherwise. Calls inside the window are dropped, not queued. When no drag is active it
     * also refreshes the display and clears seekTarget; during a drag the target is kept so
     * updateProgress keeps showing it.
     */
    public final void throttledSeek(boolean urgent) {
        long now = SystemClock.elapsedRealtime();
        if ((now - lastSeekTime) > (urgent ? 200 : 800)) {
            lastSeekTime = now;
            try {
                if (player == null) return;
                player.seekTo((int) seekTarget);
            } catch (Exception ignored) {
            }
            if (!seeking) {
                updateProgress();
                seekTarget = -1;
            }
        }
    }


    /**
     * Requests transient focus without checking the result, starts the player and queues message 1
     * in 200 ms. Removing any pending message 1 first keeps at most one queued. If the player or
     * AudioManager is missing, nothing happens.
     */
    public final void startPlayback() {
        MediaPlayer player = this.player;
        AudioManager am = this.audioManager;
        if (am == null || player == null) {
            return;
        }
        try {
            am.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            player.start();
            if (this.progressHandler != null) {
                Message msg = this.progressHandler.obtainMessage(1);
                this.progressHandler.removeMessages(1);
                this.progressHandler.sendMessageDelayed(msg, 200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires player to be non-null whenever playButton is set. When not playing, it also drops
     * the pending progress message.
     */
    public final void updatePlayButton() {

        if (playButton != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.drawable.rounded_pause_32);
            } else {
                playButton.setImageResource(R.drawable.rounded_play_arrow_32);
                progressHandler.removeMessages(1);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Zeroing lastSeekTime lets the first seek of a drag pass the throttle at once.
        lastSeekTime = 0;
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Zeroing lastSeekTime lets the final seek pass the throttle. seeking is still true here,
        // so throttledSeek keeps the state and the next two lines clear it.
        lastSeekTime = 0;
        throttledSeek(true);
        seekTarget = -1;
        seeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls from updateProgress are ignored; otherwise they would
        // turn into seeks.
        if (!fromUser) return;
        // Converts thousandths back to ms: progress 250 of a 180000 ms track gives 45000.
        seekTarget = ((long) progress * durationMs) / 1000;
        if (seekTarget >= ZERO && durationMs > ZERO) {
            timeView.setText(MediaUtils.formatDuration(this, seekTarget / 1000));
        }
        throttledSeek(false);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of the track the bar shows full and the icon switches to play, which also
        // stops progress messages.
        seekBar.setProgress(1000);
        updatePlayButton();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion, so an error resets the UI
        // the same way the end of a track does.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return 2;
        }
        String action = intent.getAction();
        switch (action) {
            case "mp3.cutter.ringtone.maker.trimmer.ACTION_START":
                try {
                    String uri = intent.getStringExtra("uri");
                    String id = intent.getStringExtra("id");
                    try {
                        // A prepared player must be stopped and reset before a new data source can
                        // be set.
                        if (this.player.prepared) {
                            this.player.stop();
                            this.player.reset();
                        }
                        Uri data = Uri.parse(uri);
                        // Cleared so a later ACTION_START does not stop and reset a player that
                        // never finished preparing.
                        this.player.prepared = false;
                        this.player.setDataSource(this.player.service, data);
                        this.player.prepareAsync();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        exception.toString();
                        this.stopSelf();
                        this.stopForeground(true);
                    }

                    Notification notification = this.buildNotification();
                    // Promotes the service to foreground with notification id 9938 on every start
                    // request.
                    this.startForeground(9938, notification);
                    if (this.albumArtView != null) {
                        ArtLoader instance = ArtLoader.getInstance();
                        // Album art is looked up with the id extra under MediaStore's external
                        // album-art URI.
                        String artUrl = "content://media/external/audio/albumart/" + id;
                        instance.load(this.albumArtView, artUrl);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case "mp3.cutter.ringtone.maker.trimmer.ACTION_STOP":
                this.stopSelf();
                this.stopForeground(true);
                break;
        }
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Progress messages are stopped before the player is released.
        if (this.progressHandler != null) {
            this.progressHandler.removeMessages(1);
        }
        if (this.player != null) {
            this.player.release();
            this.player = null;
            // Focus is abandoned with the same listener instance that was used to request it.
            this.audioManager.abandonAudioFocus(this.focusListener);
        }
        // Both overlay windows added in onCreate are removed here.
        if (this.windowManager != null) {
            if (this.controlsView != null) {
                this.windowManager.removeView(this.controlsView);
            }
            if (this.bottomPanel != null) {
                this.windowManager.removeView(this.bottomPanel);
            }
        }
    }

}
