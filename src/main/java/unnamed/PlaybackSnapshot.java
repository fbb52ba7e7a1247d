/*
 * Keeps player state in an object whose fields are never reassigned after construction except the
 * four volatile positions; each copyWith method reads the current values and passes all twenty to
 * the full constructor with only its own arguments swapped in. createInitial gives the starting
 * point, where isPlaying is false because the state is 1 and playWhenReady is false.
 * estimateTotalBufferedDurationUs reads the two buffered fields as a pair under updateSequence and
 * extrapolates them while playing. copyWithContentBufferedPosition stores that estimate in the
 * next snapshot.
 */
package unnamed;

import java.util.List;

/**
 * Immutable snapshot of playback state. Each {@code copyWith...} method
 * returns a new snapshot with some fields replaced.
 *
 * <p>The four position fields are volatile; {@link #updateSequence} lets
 * readers detect a concurrent update of them.</p>
 */
public final class PlaybackSnapshot {

	/**
	 * Placeholder TagRef used when no period is selected yet.
	 */
	public static final TagRef DUMMY_ID = new TagRef(-1L, new Object());

	/* ---- Structural fields, set once at construction. ---- */

	public final Timeline timeline;

	/**
	 * Starts as DUMMY_ID; only copyWithPositions replaces it, and it is kept apart from
	 * loadingPeriodId.
	 */
	public final TagRef periodId;

	/**
	 * Replaced together with contentPositionUs, and only by copyWithPositions.
	 */
	public final long requestedPositionUs;

	public final long contentPositionUs;

	/** Playback state; 3 counts as playing in {@link #isPlaying()}. */
	public final int playbackState;

	/**
	 * Null in the initial snapshot until copyWithPlaybackParameters supplies one.
	 */
	public final PlaybackParams playbackParameters;

	public final boolean isLoading;

	/**
	 * The track groups, the track selection and the metadata change only together, through
	 * copyWithPositions.
	 */
	public final TrackGroupList trackGroups;

	public final TrackSelection trackSelectorResult;

	public final List staticMetadata;

	/**
	 * Starts as DUMMY_ID and is changed only by copyWithLoadingPeriodId, independently of
	 * periodId.
	 */
	public final TagRef loadingPeriodId;

	/**
	 * One of the three conditions isPlaying checks, changed only by copyWithPlayWhenReady.
	 */
	public final boolean playWhenReady;

	/**
	 * Starts at 1 and is not consulted by isPlaying.
	 */
	public final int playbackSuppressionReason;

	/** Must be 0 for {@link #isPlaying()} to hold. */
	public final int sleepingForOffloadReason;

	/** Holds the speed factor used when extrapolating positions. */
	public final SpeedSetting playbackSpeed;

	/**
	 * No copy method changes this; every copy carries the current value forward.
	 */
	public final boolean isSleeping;

	/* ---- Volatile fields, read concurrently. ---- */

	public volatile long positionUs;

	/**
	 * Replaced only by copyWithPositions.
	 */
	public volatile long bufferedPositionUs;

	/**
	 * Replaced by copyWithPositions, or by the estimate in copyWithContentBufferedPosition.
	 */
	public volatile long totalBufferedDurationUs;

	/**
	 * The reference point from which the estimator measures elapsed time.
	 */
	public volatile long contentBufferedPositionUs;

	/**
	 * Sequence counter for the volatile fields: readers retry whenever the
	 * sequence is odd or has changed across their read.
	 */
	public volatile long updateSequence = 0L;

	/**
	 * Full constructor used by every copy method below.
	 */
	public PlaybackSnapshot(Timeline timeline, TagRef periodId, long requestedPositionUs,
				 long contentPositionUs, int playbackState,
				 PlaybackParams playbackParameters, boolean isLoading,
				 TrackGroupList trackGroups, TrackSelection trackSelectorResult,
				 List staticMetadata, TagRef loadingPeriodId,
				 boolean playWhenReady, int playbackSuppressionReason,
				 int sleepingForOffloadReason, SpeedSetting playbackSpeed,
				 long positionUs, long bufferedPositionUs,
				 long totalBufferedDurationUs,
				 long contentBufferedPositionUs, boolean isSleeping) {
		// updateSequence starts at 0, an even value, so the estimator's read loop passes on its
		// first try unless the sequence is changed elsewhere.
		this.timeline = timeline;
		this.periodId = periodId;
		this.requestedPositionUs = requestedPositionUs;
		this.contentPositionUs = contentPositionUs;
		this.playbackState = playbackState;
		this.playbackParameters = playbackParameters;
		this.isLoading = isLoading;
		this.trackGroups = trackGroups;
		this.trackSelectorResult = trackSelectorResult;
		this.staticMetadata = staticMetadata;
		this.loadingPeriodId = loadingPeriodId;
		this.playWhenReady = playWhenReady;
		this.playbackSuppressionReason = playbackSuppressionReason;
		this.sleepingForOffloadReason = sleepingForOffloadReason;
		this.playbackSpeed = playbackSpeed;
		this.positionUs = positionUs;
		this.bufferedPositionUs = bufferedPositionUs;
		this.totalBufferedDurationUs = totalBufferedDurationUs;
		this.contentBufferedPositionUs = contentBufferedPositionUs;
		this.isSleeping = isSleeping;
	}

	/**
	 * Initial-state factory: empty timeline, placeholder ids, unset
	 * requested position, state 1, default speed, zero positions.
	 */
	public static PlaybackSnapshot createInitial(TrackSelection trackSelectorResult) {
		EmptyTimeline timeline = Timeline.EMPTY;
		TrackGroupList trackGroups = TrackGroupList.EMPTY;
		Sequence emptySequence = Sequences.EMPTY;
		FixedList staticMetadata = FixedList.EMPTY;
		SpeedSetting playbackSpeed = SpeedSetting.DEFAULT;
		long positionUs = 0L;
		long bufferedPositionUs = 0L;
		// Besides the documented values, playbackParameters is null, playWhenReady is false, the
		// suppression reason is 1 and the offload reason is 0.
		return new PlaybackSnapshot(timeline, DUMMY_ID, -9223372036854775807L, 0L, 1, null, false, trackGroups, trackSelectorResult, staticMetadata, DUMMY_ID, false, 1, 0, playbackSpeed, positionUs, bufferedPositionUs, 0L, 0L, false);
	}

	/**
	 * Replaces the period id, the positions, the track groups, the track
	 * selection and the metadata at once.
	 */
	public final PlaybackSnapshot copyWithPositions(TagRef newPeriodId, long newTotalBufferedDurationUs, long newRequestedPositionUs, long newContentPositionUs, long newBufferedPositionUs, long newContentBufferedPositionUs, TrackGroupList newTrackGroups, TrackSelection newTrackSelectorResult, List newStaticMetadata) {
		// Method parameters arrive in a different order from the constructor's, so each value is
		// placed by name in the call below; the timeline stays unchanged.
		TagRef loadingPeriodId = this.loadingPeriodId;
		boolean isSleeping = this.isSleeping;
		boolean playWhenReady = this.playWhenReady;
		int playbackSuppressionReason = this.playbackSuppressionReason;
		int sleepingForOffloadReason = this.sleepingForOffloadReason;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		// positionUs is carried over, not replaced; no copy method here sets a new one.
		long positionUs = this.positionUs;
		int playbackState = this.playbackState;
		PlaybackParams playbackParameters = this.playbackParameters;
		boolean isLoading = this.isLoading;

		return new PlaybackSnapshot(timeline, newPeriodId, newRequestedPositionUs, newContentPositionUs,
				playbackState, playbackParameters, isLoading, newTrackGroups, newTrackSelectorResult,
				newStaticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, newBufferedPositionUs,
				newTotalBufferedDurationUs, newContentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code timeline} field (preserving everything else). */
	public final PlaybackSnapshot copyWithTimeline(Timeline newTimeline) {
		boolean isSleeping = this.isSleeping;

		// All other fields, including the current volatile positions, are copied as they stand at
		// the call.
		return new PlaybackSnapshot(newTimeline, periodId, requestedPositionUs, contentPositionUs,
				playbackState, playbackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code playbackState} field. */
	public final PlaybackSnapshot copyWithPlaybackState(int newPlaybackState) {
		boolean isSleeping = this.isSleeping;
		PlaybackParams playbackParameters = this.playbackParameters;
		boolean isLoading = this.isLoading;
		TrackGroupList trackGroups = this.trackGroups;
		TrackSelection trackSelectorResult = this.trackSelectorResult;
		List staticMetadata = this.staticMetadata;
		TagRef loadingPeriodId = this.loadingPeriodId;
		boolean playWhenReady = this.playWhenReady;
		int playbackSuppressionReason = this.playbackSuppressionReason;
		int sleepingForOffloadReason = this.sleepingForOffloadReason;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		long positionUs = this.positionUs;
		long bufferedPositionUs = this.bufferedPositionUs;
		long totalBufferedDurationUs = this.totalBufferedDurationUs;
		long contentBufferedPositionUs = this.contentBufferedPositionUs;

		return new PlaybackSnapshot(timeline, periodId, requestedPositionUs, contentPositionUs,
				newPlaybackState, playbackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code playbackParameters} field. */
	public final PlaybackSnapshot copyWithPlaybackParameters(PlaybackParams newPlaybackParameters) {
		boolean isSleeping = this.isSleeping;
		boolean isLoading = this.isLoading;
		TrackGroupList trackGroups = this.trackGroups;
		TrackSelection trackSelectorResult = this.trackSelectorResult;
		List staticMetadata = this.staticMetadata;
		TagRef loadingPeriodId = this.loadingPeriodId;
		boolean playWhenReady = this.playWhenReady;
		int playbackSuppressionReason = this.playbackSuppressionReason;
		int sleepingForOffloadReason = this.sleepingForOffloadReason;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		long positionUs = this.positionUs;
		long bufferedPositionUs = this.bufferedPositionUs;
		long totalBufferedDurationUs = this.totalBufferedDurationUs;
		long contentBufferedPositionUs = this.contentBufferedPositionUs;

		return new PlaybackSnapshot(timeline, periodId, requestedPositionUs, contentPositionUs,
				playbackState, newPlaybackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code isLoading} field. */
	public final PlaybackSnapshot copyWithLoading(boolean newIsLoading) {
		boolean isSleeping = this.isSleeping;
		TrackGroupList trackGroups = this.trackGroups;
		TrackSelection trackSelectorResult = this.trackSelectorResult;
		List staticMetadata = this.staticMetadata;
		TagRef loadingPeriodId = this.loadingPeriodId;
		boolean playWhenReady = this.playWhenReady;
		int playbackSuppressionReason = this.playbackSuppressionReason;
		int sleepingForOffloadReason = this.sleepingForOffloadReason;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		long positionUs = this.positionUs;
		long bufferedPositionUs = this.bufferedPositionUs;
		long totalBufferedDurationUs = this.totalBufferedDurationUs;
		long contentBufferedPositionUs = this.contentBufferedPositionUs;

		return new PlaybackSnapshot(timeline, periodId, requestedPositionUs, contentPositionUs,
				playbackState, playbackParameters, newIsLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code loadingPeriodId} field. */
	public final PlaybackSnapshot copyWithLoadingPeriodId(TagRef newLoadingPeriodId) {
		boolean isSleeping = this.isSleeping;
		boolean playWhenReady = this.playWhenReady;
		int playbackSuppressionReason = this.playbackSuppressionReason;
		int sleepingForOffloadReason = this.sleepingForOffloadReason;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		long positionUs = this.positionUs;
		long bufferedPositionUs = this.bufferedPositionUs;
		long totalBufferedDurationUs = this.totalBufferedDurationUs;
		long contentBufferedPositionUs = this.contentBufferedPositionUs;

		// periodId stays as it is; only the loading period moves.
		return new PlaybackSnapshot(timeline, this.periodId, requestedPositionUs, contentPositionUs,
				playbackState, playbackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, newLoadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
	}

	/** Update only the {@code playWhenReady} + {@code playbackSuppressionReason} + {@code sleepingForOffloadReason} fields. */
	public final PlaybackSnapshot copyWithPlayWhenReady(int newPlaybackSuppressionReason, int newSleepingForOffloadReason, boolean newPlayWhenReady) {
		boolean isSleeping = this.isSleeping;
		SpeedSetting playbackSpeed = this.playbackSpeed;
		long positionUs = this.positionUs;
		long bufferedPositionUs = this.bufferedPositionUs;
		long totalBufferedDurationUs = this.totalBufferedDurationUs;
		long contentBufferedPositionUs = this.contentBufferedPositionUs;

		PlaybackSnapshot result;
		// Two of the three replaced values feed isPlaying, so the new snapshot may differ from
		// this one in whether it counts as playing.
		result = new PlaybackSnapshot(timeline, periodId, requestedPositionUs, contentPositionUs,
				playbackState, playbackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, newPlayWhenReady, newPlaybackSuppressionReason,
				newSleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				totalBufferedDurationUs, contentBufferedPositionUs, isSleeping);
		return result;
	}

	/** Update only the {@code totalBufferedDurationUs} + {@code contentBufferedPositionUs} fields (estimator path). */
	public final PlaybackSnapshot copyWithContentBufferedPosition(long newContentBufferedPositionUs) {
		boolean isSleeping = this.isSleeping;
		// The total buffered duration is computed from this snapshot's stored pair against the new
		// content position before the new position itself is stored.
		return new PlaybackSnapshot(timeline, periodId, requestedPositionUs, contentPositionUs,
				playbackState, playbackParameters, isLoading, trackGroups, trackSelectorResult,
				staticMetadata, loadingPeriodId, playWhenReady, playbackSuppressionReason,
				sleepingForOffloadReason, playbackSpeed, positionUs, bufferedPositionUs,
				estimateTotalBufferedDurationUs(newContentBufferedPositionUs), newContentBufferedPositionUs,
				isSleeping);
	}

	/**
	 * While playing, extrapolates {@code totalBufferedDurationUs} by the time
	 * elapsed since {@code contentBufferedPositionUs} (in ms, at most 1500) times
	 * the playback speed; otherwise returns the stored value.
	 *
	 * <p>The two volatile fields are re-read until {@code updateSequence} is
	 * even and unchanged across the read.</p>
	 */
	public final long estimateTotalBufferedDurationUs(long newPositionUs) {
		// The extrapolation is applied only while isPlaying holds; otherwise the stored value is
		// returned without the sequence loop.
		if (isPlaying()) {
			long sequence;
			long totalBufferedDurationUs;
			long contentBufferedPositionUs;
			// Both fields are copied first, then the sequence is checked; an odd value or a change
			// during the copy discards the pair and retries.
			do {
				sequence = updateSequence;
				totalBufferedDurationUs = this.totalBufferedDurationUs;
				contentBufferedPositionUs = this.contentBufferedPositionUs;
			} while (((sequence % 2L) != 0L) || (sequence != updateSequence));

			// Only an upper bound is applied: a 500 ms gap at speed 1.5 adds 750 ms, and a 4000 ms
			// gap is capped at 1500, adding 2250 ms. Nothing bounds the gap from below. The speed
			// product is truncated toward zero, so 333 ms at 1.5 adds 499.
			long elapsed = Math.min(TimeUnits.toMillis(newPositionUs - contentBufferedPositionUs), 1500L);

			// Add the speed-scaled elapsed time in milliseconds, then convert back.
			return TimeUnits.fromMillis(TimeUnits.toMillis(totalBufferedDurationUs) + (long) (elapsed * this.playbackSpeed.speed));
		}
		return this.totalBufferedDurationUs;
	}

	/**
	 * True when the playback state is 3, {@code playWhenReady} is set and
	 * {@code sleepingForOffloadReason} is 0.
	 */
	public final boolean isPlaying() {
		// Any nonzero offload reason, a state other than 3, or playWhenReady false makes this
		// false.
		return (this.playbackState == 3) && this.playWhenReady && (this.sleepingForOffloadReason == 0);
	}
}
