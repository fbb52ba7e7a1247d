package mp3.cutter.ringtone.maker.trimmer.act;

import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui4.PopupPlayerClickListener;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;

import unnamed.ArtLoader;
import unnamed.CompletionHandler;
import unnamed.FragmentUtils;
import unnamed.MediaPlaybackHelper;
import unnamed.MediaUtils;
import unnamed.PlayerHolder;
import unnamed.PlayerSlot;
import unnamed.SlotHolder;

/**
 * A small player window for one audio file, opened by MediaUtils.playFile with the file's content
 * uri as data and its path under FragmentUtils.EXTRA_PATH. It plays the file at once through an
 * abMediaPlayer whose state its controls (MediaPlaybackHelper) keep, shows its title, a play/pause
 * button and a seek bar kept in thousandths of the track; at the end of the song CompletionHandler
 * resets the controls.
 */
public class PopupPlayer extends ActivityAds implements IntrfceMediaPlayer.OnPreparedListener,
        IntrfceMediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener,
        AudioManager.OnAudioFocusChangeListener, View.OnClickListener {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_VALUE = 0;
    public static int currentState = 0;

    /** The controls: the player's holder, whether it is ready and playing, and its position. */
    public MediaPlaybackHelper playback;
    public PlayerSlot playerSlot;
    public AudioManager audioManager;
    /** Set when a transient focus loss paused playback, so regaining focus resumes it. */
    public boolean resumeOnFocus;
    /** The song's media store id, or -1 when the file is not indexed. */
    public long trackId = -1;
    public String path;
    public SeekBar seekBar;
    public TextView titleText;
    public TextView timeText;
    public ImageView albumArt;
    public ImageView playButton;
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                long delay = refreshProgress();
                if (playback != null && playback.isPlaying()) {
                    removeMessages(1);
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_player);
        titleText = findViewById(R.id.popup_title);
        timeText = findViewById(R.id.popup_time);
        albumArt = findViewById(R.id.popup_art);
        playButton = findViewById(R.id.popup_play);
        seekBar = findViewById(R.id.popup_seek);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.popup_close).setOnClickListener(new PopupPlayerClickListener(this, 0));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        Bundle extras = getIntent().getExtras();
        path = extras != null ? extras.getString(FragmentUtils.EXTRA_PATH) : null;
        Uri data = getIntent().getData();
        if (TextUtils.isEmpty(path) && data != null && "file".equals(data.getScheme())) {
            path = data.getPath();
        }
        if (TextUtils.isEmpty(path) && data == null) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        updateInfo();
        playback = new MediaPlaybackHelper(this, !TextUtils.isEmpty(path) ? Uri.fromFile(new File(path)) : data, path);
        abMediaPlayer player = new abMediaPlayer();
        playback.playerHolder = new PlayerHolder(player);
        playerSlot = new PlayerSlot(new SlotHolder(playback, playback.playerHolder));
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(new CompletionHandler(playerSlot));
        player.setOnErrorListener(this);
        try {
            player.setDataSource(this, playback.uri, null);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            releasePlayer();
            finish();
        }
    }

    /**
     * Shows the song's title and album art from the media store, or the file name when it is not
     * indexed.
     */
    public final void updateInfo() {
        String title = null;
        if (!TextUtils.isEmpty(path)) {
            try (Cursor cursor = MediaUtils.queryByPath(this, path)) {
                if (cursor != null && cursor.moveToFirst()) {
                    trackId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                    if (albumId > 0) {
                        ArtLoader.getInstance().load(albumArt, "content://media/external/audio/albumart/" + albumId);
                    }
                }
            } catch (Exception ignored) {
            }
            if (TextUtils.isEmpty(title)) {
                title = new File(path).getName();
            }
        } else if (getIntent().getData() != null) {
            title = getIntent().getData().getLastPathSegment();
        }
        titleText.setText(title);
    }

    @Override
    public void onPrepared(IntrfceMediaPlayer mp) {
        playback.ready = true;
        startPlayback();
    }

    public final void startPlayback() {
        if (playback == null || !playback.ready || playback.playerHolder.player == null) {
            return;
        }
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        playback.playerHolder.player.start();
        playback.playing = true;
        progressHandler.removeMessages(1);
        progressHandler.sendMessageDelayed(progressHandler.obtainMessage(1), 200L);
        updateControls();
    }

    /**
     * Shows the position and returns the delay before the next refresh: the time to the next
     * whole second while playing, 500 ms otherwise.
     */
    public final long refreshProgress() {
        abMediaPlayer player = playback != null && playback.ready ? playback.playerHolder.player : null;
        if (player == null) {
            return 500;
        }
        try {
            long pos = player.getCurrentPosition();
            long duration = player.getDuration();
            playback.position = pos;
            timeText.setText(MediaUtils.formatDuration(this, pos / 1000));
            if (duration > 0) {
                seekBar.setProgress((int) (1000 * pos / duration));
            }
            return playback.isPlaying() ? 1000 - (pos % 1000) : 500;
        } catch (Exception e) {
            return 500;
        }
    }

    /** Switches the play button to match the player and stops progress updates while paused. */
    public final void updateControls() {
        boolean playing = playback != null && playback.isPlaying();
        playButton.setImageResource(playing ? R.drawable.rounded_pause_32 : R.drawable.rounded_play_arrow_32);
        if (!playing) {
            progressHandler.removeMessages(1);
        }
    }

    public final void updateViews() {
        refreshProgress();
        updateControls();
    }

    public final void releasePlayer() {
        progressHandler.removeMessages(1);
        PlayerHolder holder = playback != null ? playback.playerHolder : null;
        if (holder != null && holder.player != null) {
            holder.player.release();
            holder.player = null;
            audioManager.abandonAudioFocus(this);
        }
        if (playback != null) {
            playback.ready = false;
            playback.playing = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (playback != null && playback.ready) {
            if (playback.isPlaying()) {
                playback.pause();
                updateViews();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public boolean onError(IntrfceMediaPlayer mp, int what, int extra) {
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (playback == null || !playback.ready) {
            audioManager.abandonAudioFocus(this);
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (resumeOnFocus) {
                resumeOnFocus = false;
                startPlayback();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            resumeOnFocus = false;
            playback.pause();
        } else if (focusChange < 0 && playback.isPlaying()) {
            resumeOnFocus = true;
            playback.pause();
        }
        updateControls();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        abMediaPlayer player = playback != null && playback.ready ? playback.playerHolder.player : null;
        if (fromUser && player != null) {
            player.seekTo((long) progress * player.getDuration() / 1000);
            refreshProgress();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
