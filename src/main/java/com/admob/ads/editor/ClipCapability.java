/*
 * Decides whether a clip can be decoded in real time on this device by reading MediaCodecList
 * capability records rather than opening a decoder. of() derives the frame rate and MIME type from
 * a Thumbnailer and maps the recorded profile with mediaCodecProfile(). playsLive() then walks the
 * decoders, hardware first, filters them by type and profile, and asks coversRate() about size and
 * rate. The answer is kept in an immutable ClipCapability.
 */
package com.admob.ads.editor;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.List;
import java.util.Locale;

/**
 * Whether this device can decode a clip at its own frame rate in real time, judged from the decoders'
 * capability records without starting a decoder. Hardware decoders are asked first, then software ones.
 */
public final class ClipCapability {

	// Pixels per second a software decoder is assumed to manage: 1280×720 at 30 fps.
	private static final double SOFTWARE_PIXELS_PER_SECOND = 2.7648e7D;

	/** The MIME type the clip's video is decoded as, or null when there is none. */
	public final String deviceMime;

	/** The picture's pixel width. */
	public final int width;

	/** The picture's pixel height. */
	public final int height;

	/** Frames per second; 30 when the clip does not say. */
	public final double frameRate;

	/** Whether a decoder on this device keeps up with the clip in real time. */
	public final boolean playsLive;

	private ClipCapability(final String deviceMime, final int width, final int height, final double frameRate,
						   final boolean playsLive) {

		this.deviceMime = deviceMime;

		this.width = width;

		this.height = height;

		this.frameRate = frameRate;

		this.playsLive = playsLive;

	}

	/**
	 * Whether the decoder keeps up: by its performance points where it lists any, else by its size-and-rate
	 * check in either orientation for hardware and by the software floor otherwise.
	 */
	private static boolean coversRate(final MediaCodecInfo.VideoCapabilities caps, final boolean hardware,
									  final int width, final int height, final double rate) {

		// Performance points exist only from Android 10; when a decoder lists any, they alone
		// decide, and the checks below are not consulted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			final List<MediaCodecInfo.VideoCapabilities.PerformancePoint> points =
					caps.getSupportedPerformancePoints();

			if (points != null && !points.isEmpty()) {

				// PerformancePoint takes a whole frame rate, so 29.97 fps is rounded up to 30,
				// asking for the stricter rate.
				final MediaCodecInfo.VideoCapabilities.PerformancePoint wanted =
						new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, (int) Math.ceil(rate));

				for (final MediaCodecInfo.VideoCapabilities.PerformancePoint point : points) {

					if (point.covers(wanted)) return true;

				}

				return false;

			}

		}

		if (hardware) {

			// Trying the swapped size too lets a portrait clip such as 1080×1920 pass on a decoder
			// whose limits describe landscape sizes.
			return caps.areSizeAndRateSupported(width, height, rate)
					|| caps.areSizeAndRateSupported(height, width, rate);

		}

		// Example: 1280×720 at 30 fps is exactly 27,648,000 and passes; 1920×1080 at 30 fps is
		// 62,208,000 and fails.
		return (double) width * height * rate <= SOFTWARE_PIXELS_PER_SECOND;

	}

	private static boolean hasProfile(final MediaCodecInfo.CodecCapabilities caps, final String mime,
									  final int profile) {

		// A constrained AVC profile also counts as supported by a decoder that lists the unconstrained one.
		final int base = "video/avc".equalsIgnoreCase(mime) && profile == MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline
				? MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
				: "video/avc".equalsIgnoreCase(mime) && profile == MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh
				? MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
				: profile;

		// For a non-AVC type or an unconstrained profile, base equals profile and the two tests
		// are the same.
		for (final MediaCodecInfo.CodecProfileLevel level : caps.profileLevels)
			if (level.profile == profile || level.profile == base) return true;

		return false;

	}

	private static boolean isHardware(final MediaCodecInfo info) {

		// Before Android 10 there is no flag, so names under these software prefixes count as
		// software and every other decoder as hardware.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return info.isHardwareAccelerated();

		final String name = info.getName().toLowerCase(Locale.ROOT);

		return !name.startsWith("omx.google.") && !name.startsWith("c2.android.");

	}

	/**
	 * The MediaCodec profile constant for a profile number as recorded in the stream, or -1 for anything
	 * outside the profiles listed here.
	 */
	public static int mediaCodecProfile(final String mime, final int recorded) {

		// Numbers are mapped per codec because the same recorded number names different profiles
		// in each; -1 from here makes playsLive() skip the profile check.
		if ("video/avc".equalsIgnoreCase(mime))

			switch (recorded) {

				case 66:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;

				case 77:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileMain;

				case 88:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileExtended;

				case 100:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;

				case 110:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10;

				case 122:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422;

				case 244:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444;

				case 578:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline;

				case 612:
					return MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh;

				default:
					return -1;

			}

		if ("video/hevc".equalsIgnoreCase(mime))

			switch (recorded) {

				case 1:
					return MediaCodecInfo.CodecProfileLevel.HEVCProfileMain;

				case 2:
					return MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;

				case 3:
					return MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill;

				default:
					return -1;

			}

		if ("video/x-vnd.on2.vp9".equalsIgnoreCase(mime))

			switch (recorded) {

				case 0:
					return MediaCodecInfo.CodecProfileLevel.VP9Profile0;

				case 1:
					return MediaCodecInfo.CodecProfileLevel.VP9Profile1;

				case 2:
					return MediaCodecInfo.CodecProfileLevel.VP9Profile2;

				case 3:
					return MediaCodecInfo.CodecProfileLevel.VP9Profile3;

				default:
					return -1;

			}

		// Types other than AVC, HEVC and VP9 have no profile mapping.
		return -1;

	}

	/**
	 * Judges a clip as the thumbnailer describes it. A clip without a frame rate is taken as 30 fps, and one
	 * without a decodable type is judged by the software floor alone.
	 */
	public static ClipCapability of(final Thumbnailer thumbnailer) {

		// Example: a rate recorded as 30000/1001 gives about 29.97 fps; a zero or negative part
		// falls back to 30.
		final double frameRate = thumbnailer.frameRateNum() > 0 && thumbnailer.frameRateDen() > 0
				? (double) thumbnailer.frameRateNum() / thumbnailer.frameRateDen() : 30D;

		final String mime = thumbnailer.deviceMime();

		// With no MIME type there is no decoder to ask, so only the software floor applies.
		final boolean playsLive = mime != null

				? playsLive(mime, mediaCodecProfile(mime, thumbnailer.profile()), thumbnailer.width(), thumbnailer.height(), frameRate)

				: (double) thumbnailer.width() * thumbnailer.height() * frameRate <= SOFTWARE_PIXELS_PER_SECOND;

		return new ClipCapability(mime, thumbnailer.width(), thumbnailer.height(), frameRate, playsLive);

	}

	/**
	 * Whether some decoder for the type, with the profile (or any, when it is negative), plays the size at the
	 * rate.
	 */
	public static boolean playsLive(final String mime, final int recordedProfile, final int width, final int height,
									final double frameRate) {

		final MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);

		final MediaCodecInfo[] infos = list.getCodecInfos();

		// Hardware decoders first, then software ones.
		for (int phase = 0; phase < 2; phase++) {

			// The result is the same in either order; the hardware pass only lets a match return
			// before software decoders are examined.
			final boolean hardwarePhase = phase == 0;

			for (final MediaCodecInfo info : infos) {

				// supportsType() is checked before getCapabilitiesForType() because the latter
				// throws for a type the codec does not list.
				if (info.isEncoder() || isHardware(info) != hardwarePhase
						|| !supportsType(info, mime)) {

					continue;

				}

				final MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);

				// A negative profile, as mediaCodecProfile() returns for unmapped values, accepts
				// a decoder whatever profiles it lists.
				if (recordedProfile >= 0 && !hasProfile(caps, mime, recordedProfile)) continue;

				final MediaCodecInfo.VideoCapabilities video = caps.getVideoCapabilities();

				// A missing video capabilities block is a decoder that cannot tell us anything, not a
				// decoder that can play everything.
				if (video != null && coversRate(video, hardwarePhase, width, height, frameRate))
					return true;

			}

		}

		// No decoder of either kind matched, which includes the case where none supports the type
		// at all.
		return false;

	}

	private static boolean supportsType(final MediaCodecInfo info, final String mime) {

		for (final String type : info.getSupportedTypes())
			if (type.equalsIgnoreCase(mime)) return true;

		return false;

	}

}
