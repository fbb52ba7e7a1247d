/*
 * Drives an audio preview through a PlaybackClock engine in two modes: mode 1 plays the trimmed
 * clip with a 16-bit WAV export spec, and mode 2 plays a raw source range with no spec and no loop
 * region. onPlaybackPosition chooses the mode by where a position falls against the clip's trim
 * bounds, and updateClip pushes a new clip and new settings into a running engine. engine,
 * prepared, active, mode and pendingState are shared state: playback needs a non-null engine with
 * prepared true, and reset releases the engine and clears that state.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.PreviewSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioPreviewController  {

	/**
	 * Default value of listener, so that stop and reset can call onPlaybackChanged without a null
	 * check.
	 */
	public static final StackProbeSupport IDLE_LISTENER;

	public PlaybackClock engine;

	public CallbackWrapper source;

	public TrimPlan clip;

	public AudioSettings exportConfig;

	/**
	 * Last describe() string sent to the engine; updateClip skips setSource when it is unchanged,
	 * and reset nulls it so the next update resends.
	 */
	public String lastState;
	public boolean prepared;
	public boolean looping;
	public boolean active;

	/**
	 * Bounds of the last playRange call; updateClip may move endPosition forward while a raw range
	 * plays.
	 */
	public long startPosition;

	public long endPosition;

	public boolean released;

	/**
	 * A loop region is applied only while this is 0; stop, reset and onPlaybackPosition set it
	 * back to 0.
	 */
	public byte pendingState;

	public PlaybackListener listener = IDLE_LISTENER;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public final Application application;

	public final ExecutorService executor;

	/**
	 * 0 when idle, 1 after exportRange starts clip playback, 2 after playRange starts a raw range.
	 */
	public byte mode = 0;

	public AudioPreviewController(Application application) {
		this.executor = Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 6));
		this.application = application;
	}

	static {
		IDLE_LISTENER = new StackProbeSupport((byte) 5);
	}

	/**
	 * Sets the clip's start and end as the loop region only when looping is on, pendingState is 0
	 * and the clip meets hasMinDuration; otherwise it sets the region to (0, 0).
	 */
	public final void reportPosition(PlaybackClock playbackEngine) {
		TrimPlan state = this.clip;
		if (this.looping && this.pendingState == 0 && state != null && state.hasMinDuration()) {
			playbackEngine.setLoopRegion(state.getStartUs(), state.getEndUs());
		} else {
			playbackEngine.setLoopRegion(0L, 0L);
		}
	}

	/**
	 * The engine field is nulled before the old engine is stopped and released through the
	 * captured reference. The listener hears false only if playback was active.
	 */
	public final void reset() {
		PlaybackClock current = this.engine;
		this.engine = null;
		this.prepared = false;
		this.lastState = null;
		this.mode = 0;
		this.pendingState = 0;
		if (current != null) {
			CallbackWrapper source = this.source;
			if (source != null) {
				current.callbacks.remove(source);
			}
			current.stop();
			current.release();
		}
		this.source = null;
		if (this.active) {
			this.active = false;
			this.listener.onPlaybackChanged(false);
		}
	}

	/**
	 * Unlike reset, this keeps the engine and prepared flag, so playback can restart without
	 * preparing again.
	 */
	public final void stop() {
		this.pendingState = 0;
		PlaybackClock current = this.engine;
		if (current != null) {
			current.stop();
		}
		if (this.active) {
			this.active = false;
			this.mode = 0;
			this.listener.onPlaybackChanged(false);
		}
	}

	/**
	 * With start 1000, end 5000 and tolerance 100: position 850 gives playRange(850, 1000); 950
	 * gives exportRange(1000, end); 5200 gives playRange(5200, durationUs). Mode 685 instead maps
	 * the position through the region and plays the clip from there.
	 */
	public final void onPlaybackPosition(long position, long tolerance) {
		TrimPlan state = this.clip;
		if (state == null) {
			return;
		}
		this.pendingState = 0;
		if (state.mode == 685) {
			long mapped = state.toRegion().mapToSource(position);
			state = this.clip;
			if (state != null) {
				exportRange(mapped, state.getEndUs());
			}
		} else {
			long start = state.startUs;
			if (position < start - tolerance) {
				playRange(position, start);
			} else if (position > state.endUs + tolerance) {
				playRange(position, state.durationUs);
			} else {
				long max = Math.max(position, start);
				state = this.clip;
				if (state != null) {
					exportRange(max, state.getEndUs());
				}
			}
		}
	}

	/**
	 * from is clamped to at least 0, and to is clamped to outputUs in mode 685 and to durationUs
	 * otherwise. With from -50, to 9000 and durationUs 6000, it plays 0 to 6000. It returns false
	 * when the range is empty or the engine is not ready.
	 */
	public final boolean exportRange(long from, long to) {
		PlaybackClock current = this.engine;
		TrimPlan state = this.clip;
		AudioSettings settings = this.exportConfig;
		if (current != null && this.prepared && state != null && settings != null && state.hasMinDuration()) {
			long max = Math.max(0L, from);
			long min = Math.min(state.mode == 685 ? state.outputUs : state.durationUs, to);
			if (min > max) {
				AudioExportSpec.Builder builder = AudioExportSpec.builder(AudioExportSpec.Format.WAV).wavBitDepth(AudioExportSpec.WavDepth.BITS_16);
				state.configureBuilder(builder, settings);
				current.setExportSpec(builder.build());
				this.mode = 1;
				reportPosition(current);
				return current.play(max, min);
			}
		}
		return false;
	}

	/**
	 * Clamps the range the same way against durationUs. It clears the spec and loop region and
	 * records the bounds that updateClip checks.
	 */
	public final boolean playRange(long from, long to) {
		PlaybackClock current = this.engine;
		TrimPlan state = this.clip;
		if (current != null && this.prepared && state != null) {
			long max = Math.max(0L, from);
			long min = Math.min(state.durationUs, to);
			if (min > max) {
				current.setExportSpec(null);
				current.setLoopRegion(0L, 0L);
				this.mode = 2;
				this.startPosition = max;
				this.endPosition = min;
				return current.play(max, min);
			}
		}
		return false;
	}

	/**
	 * The flag is stored even when idle; the region is only reapplied now during clip playback.
	 */
	public final void setLooping(boolean z) {
		this.looping = z;
		PlaybackClock current = this.engine;
		if (current == null || !this.prepared || !this.active) {
			return;
		}
		if (this.mode == 1 && this.pendingState == 0) {
			reportPosition(current);
		}
	}

	/**
	 * Clip and settings are stored before the readiness check, so a later play picks them up even
	 * when no engine is prepared.
	 */
	public final void updateClip(TrimPlan state, AudioSettings settings) {
		TrimPlan previous = this.clip;
		this.clip = state;
		this.exportConfig = settings;
		PlaybackClock current = this.engine;
		if (current == null || !this.prepared) {
			return;
		}
		if (this.active && this.mode == 2) {
			int mode = state.mode;
			long start = state.startUs;
			if (mode != 682) {
				stop();
			} else if (previous != null && this.endPosition == previous.startUs && start != previous.startUs) {
				this.endPosition = Math.max(Math.max(this.startPosition, current.getPosition()), start);
				current.stopAt = endPosition;
				PreviewSession session = current.session;
				if (session != null && current.isSessionReady()) {
					current.applySession(session);
				} else {
					current.restartPending = true;
				}
			}
		}
		String description = state.describe();
		if (!description.equals(this.lastState)) {
			this.lastState = description;
			// The last argument is true only while clip playback is active.
			if (this.active && this.mode == 1) {
				current.setSource(state.toMessage(), null, state.toRegion(), true);
			} else {
				current.setSource(state.toMessage(), null, state.toRegion(), false);
			}
		}
		// In clip mode the spec and stopAt are rebuilt for the new trim, and playback stops if the
		// clip has become too short.
		if (this.active && this.mode == 1) {
			if (!state.hasMinDuration()) {
				stop();
				return;
			}
			AudioExportSpec.Builder builder = AudioExportSpec.builder(AudioExportSpec.Format.WAV).wavBitDepth(AudioExportSpec.WavDepth.BITS_16);
			state.configureBuilder(builder, settings);
			current.setExportSpec(builder.build());
			current.stopAt = state.getEndUs();
			PreviewSession session = current.session;
			if (session != null && current.isSessionReady()) {
				current.applySession(session);
			} else {
				current.restartPending = true;
			}
			reportPosition(current);
		}
	}
}
