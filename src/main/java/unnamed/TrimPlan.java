/*
 * Plans one trim of an audio file in microseconds: create clamps the selection and normalizes the
 * mode, and the constructor picks an output sample rate and the output length. buildExportSpec
 * then fills an AudioExportSpec builder with range, fades, padding, format, rate and a bitrate
 * fitted to the given capabilities. toMessage builds an AudioProject from head and tail segments,
 * while toRegion, getStartUs and getEndUs report the result in output coordinates. All fields are
 * final, so a plan is fixed once built.
 */
package unnamed;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorException;

public final class TrimPlan {
    /**
     * Must stay ascending: the constructor takes the first entry not below the source rate.
     */
    public static final int[] SAMPLE_RATES = {44100, 48000, 88200, 96000};
    public final AudioFile source;
    public final long durationUs;
    public final int minSampleRate;
    public final int channels;
    // 685 cuts the selection out of the source, 682 keeps only the selection
    public final int mode;
    public final long startUs;
    public final long endUs;
    public final double gain;
    public final int sampleRate;
    public final long outputUs;

    public TrimPlan(AudioFile source, long durationUs, int minSampleRate, int channels, int mode, long startUs,
                    long endUs, double gain) {
        this.source = source;
        this.durationUs = durationUs;
        this.minSampleRate = minSampleRate;
        this.channels = channels;
        this.mode = mode;
        this.startUs = startUs;
        this.endUs = endUs;
        this.gain = gain;
        // pick the lowest supported rate that is not below the source rate
        int index = 0;
        while (true) {
            // Reached when every entry is below the source rate, as with 192000, so 96000 is used;
            // a source rate of 44100 gives 44100, 47000 gives 48000 and 0 gives 44100.
            if (index >= SAMPLE_RATES.length) {
                this.sampleRate = SAMPLE_RATES[3];
                if (this.mode == 685) {
                    // With a 10 s source and a selection from 2 s to 5 s, cut mode outputs 10 - 5
                    // + 2 = 7 s and keep mode outputs 3 s.
                    this.outputUs = durationUs - this.endUs + this.startUs;
                } else {
                    this.outputUs = this.endUs - this.startUs;
                }
                return;
            }
            if (SAMPLE_RATES[index] >= this.minSampleRate) break;
            ++index;
        }
        this.sampleRate = SAMPLE_RATES[index];
        if (this.mode == 685) {
            this.outputUs = durationUs - this.endUs + this.startUs;
        } else {
            this.outputUs = this.endUs - this.startUs;
        }
    }

    /**
     * Limits a fade to between 0 and the limit, with a negative limit counted as 0, and drops
     * anything under 0.01 s to 0; 8 with limit 5 gives 5, and 0.005 gives 0.
     */
    public static double clampFade(double seconds, double limit) {
        if ((seconds = Math.max(0.0, Math.min(seconds, Math.max(0.0, limit)))) < 0.01) {
            return 0.0;
        }
        return seconds;
    }

    /**
     * Fades of 3 s and 4 s on 5 s of output total 7, so both scale by 5/7 to about 2.14 s and 2.86
     * s; the rescaled values pass through clampFade again, which can drop a tiny fade to 0.
     */
    public static double[] fadeLengths(double fadeIn, double fadeOut, double duration) {
        duration = Math.max(0.0, duration);
        fadeIn = TrimPlan.clampFade(fadeIn, duration);
        double fadeOutLength = TrimPlan.clampFade(fadeOut, duration);
        double total = fadeIn + fadeOutLength;
        if (total > duration) {
            // scale both fades down so together they fit the output
            double scale = duration / total;
            fadeIn = TrimPlan.clampFade(fadeIn * scale, duration);
            fadeOutLength = TrimPlan.clampFade(fadeOutLength * scale, duration);
        }
        return new double[]{fadeIn, fadeOutLength};
    }

    /**
     * Seconds are rounded to whole microseconds and clamped into the source, with the end never
     * before the start, so a 12 s start on a 10 s source gives an empty selection at 10 s. A
     * missing format gives rate 0, which later becomes 44100, and 2 channels. Any mode other than
     * 685 becomes 682, and a gain of 150 percent becomes 1.5.
     */
    public static TrimPlan create(AudioFile audioFile, long durationUs, int mode, double startSeconds,
                                  double endSeconds, int gainPercent) {
        AudioFormat2 format = audioFile.format;
        int sampleRate = format != null ? format.sampleRate : 0;
        int channels = format != null ? format.channels : 2;
        long duration = Math.max(0L, durationUs);
        long start = Math.max(0L, Math.min(Math.round(startSeconds * 1.0E6), duration));
        long end = Math.max(start, Math.min(Math.round(1.0E6 * endSeconds), duration));
        return new TrimPlan(audioFile, duration, sampleRate, channels, mode != 685 ? 682 : 685, start, end,
                (double) gainPercent / 100.0);
    }

    /**
     * Returns 0 outside 0 to length, NaN included, then ramps linearly in over fadeIn and out over
     * fadeOut, multiplying when both apply; with length 1, both fades 1 and level 1, position 0.5
     * gives 0.25.
     */
    public static double fadeGain(double position, double length, double fadeIn, double fadeOut, double level) {
        if (!(position >= 0.0) || position > length) {
            return 0.0;
        }
        if (fadeIn > 0.0 && position < fadeIn) {
            level *= position / fadeIn;
        }
        if (fadeOut > 0.0 && length - position < fadeOut) {
            return (length - position) / fadeOut * level;
        }
        return level;
    }

    /**
     * timelineStart is where the segment sits in the output and baseOffset where it starts in the
     * source; cachedSize holds the full source duration, not the segment length.
     */
    public final AudioClip buildSegment(String name, long outputStartUs, long lengthUs, long sourceStartUs) {
        AudioClip segment = new AudioClip();
        segment.title = name;
        AudioFile source = this.source;
        segment.sourcePath = source.path;
        segment.anchor = source.size;
        segment.trimStart = source.mtime;
        segment.label = source.label;
        segment.cachedSize = this.durationUs;
        segment.timelineStart = outputStartUs;
        segment.length = lengthUs;
        segment.baseOffset = sourceStartUs;
        segment.linearGain = this.gain;
        return segment;
    }

    public final String describe() {
        if (this.mode == 685) {
            return "remove " + this.gain + " " + this.startUs + " " + this.endUs;
        }
        return "keep " + this.gain;
    }

    /**
     * Keep mode limits the export to the selection, while cut mode sets no range here. The speed
     * and pitch values serve as fade-in and fade-out seconds, fitted to the output length and
     * rounded to milliseconds, so 2.142857 s becomes 2143. Zero fades and non-positive paddings
     * are passed as null.
     */
    public final void configureBuilder(AudioExportSpec.Builder builder, AudioSettings audioSettings) {
        if (this.mode != 685) {
            builder.range(this.startUs, this.endUs);
        }
        double[] fades = TrimPlan.fadeLengths(audioSettings.speed, audioSettings.pitch, (double) this.outputUs / 1000000.0);
        builder.fadeInMs(fades[0] > 0.0 ? Integer.valueOf((int) Math.round(fades[0] * 1000.0)) : null);
        builder.fadeOutMs(fades[1] > 0.0 ? Integer.valueOf((int) Math.round(fades[1] * 1000.0)) : null);
        Integer pad = null;
        if (audioSettings.fadeIn > 0) {
            pad = audioSettings.fadeIn * 1000;
        }
        builder.padStartMs(pad);
        pad = null;
        if (audioSettings.fadeOut > 0) {
            pad = audioSettings.fadeOut * 1000;
        }
        builder.padEndMs(pad);
    }

    public final AudioExportSpec buildExportSpec(AudioSettings audioSettings, AudioCapabilities capabilities) {
        AudioExportSpec.Format format;
        // Code 1 selects ADTS, 2 FLAC, 3 WAV and anything else MP3.
        switch (Checks2.toCode(audioSettings.format)) {
            default: {
                format = AudioExportSpec.Format.MP3;
                break;
            }
            case 3: {
                format = AudioExportSpec.Format.WAV;
                break;
            }
            case 2: {
                format = AudioExportSpec.Format.FLAC;
                break;
            }
            case 1: {
                format = AudioExportSpec.Format.ADTS;
            }
        }
        AudioExportSpec.Builder builder = AudioExportSpec.builder(format);
        this.configureBuilder(builder, audioSettings);
        if (format == AudioExportSpec.Format.WAV) {
            builder.wavBitDepth(AudioExportSpec.WavDepth.BITS_16);
        }
        Integer rate = null;
        // The source rate is forced only when the capabilities accept it for this format;
        // otherwise rate stays null for the validation below.
        if (capabilities != null && this.minSampleRate > 0 && capabilities.takesRate(format, this.minSampleRate)) {
            rate = this.minSampleRate;
            builder.sampleRate(rate);
        }
        // A missing or non-positive bitrate defaults to 320 kbps.
        int bitrate = audioSettings.bitrate > 0 ? audioSettings.bitrate : 320;
        if (format == AudioExportSpec.Format.MP3) {
            builder.mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(bitrate);
        } else if (format == AudioExportSpec.Format.ADTS) {
            builder.aacBitrateKbps(bitrate);
        }
        // Without capabilities, or for a format that needs no validation, the spec is built
        // without any fitting.
        if (capabilities == null || !ExportFormats.needsValidation(audioSettings.format)) {
            return builder.build();
        }
        // Validates a copy with bitrates cleared to learn an accepted rate, passing the output
        // length in cut mode and the full source length in keep mode; a failure leaves rate null.
        if (rate == null) {
            AudioExportSpec spec = builder.build();
            try {
                rate = spec.toBuilder().mp3BitrateKbps(null).aacBitrateKbps(null).build()
                        .validate(capabilities, this.mode == 685 ? this.outputUs : this.durationUs, this.sampleRate)
                        .sampleRate();
            } catch (EditorException editorException) {
                // no usable rate; the spec is returned as it is
            }
        }
        if (rate == null) {
            return builder.build();
        }
        if (format == AudioExportSpec.Format.MP3) {
            // choose the supported bitrate nearest to the requested one
            Integer closest = null;
            for (Integer candidate : capabilities.mp3BitratesKbps(rate)) {
                int value = candidate;
                // Only a strictly closer candidate replaces the best, so on a tie the earlier one
                // wins: with 200 requested, 190 is kept over a later 210.
                if (closest != null && Math.abs(value - bitrate) >= Math.abs(closest.intValue() - bitrate)) continue;
                closest = candidate;
            }
            if (closest != null) {
                builder.mp3BitrateKbps(closest);
            }
        } else {
            // Every format other than MP3 reaching here is fitted with the AAC limits: channels
            // clamp to 1 or 2, and the bitrate clamps between the minimum and the maximum for that
            // rate, so 320 with a 256 maximum becomes 256. A maximum of 0 or less keeps the
            // bitrate set earlier.
            int channelCount = Math.max(1, Math.min(2, this.channels));
            int maxKbps = capabilities.aacMaxKbps(rate, channelCount);
            if (maxKbps > 0) {
                builder.aacBitrateKbps(Math.max(capabilities.aacMinKbps(channelCount), Math.min(maxKbps, bitrate)));
            }
        }
        return builder.build();
    }

    public final boolean hasMinDuration() {
        // One sample period, rounded up: 23 us at 44100 Hz and 21 us at 48000 Hz; sampleRate is
        // never 0, since the constructor takes it from SAMPLE_RATES.
        long minUs = (long) Math.ceil(1.0E6 / (double) this.sampleRate);
        return this.outputUs >= minUs;
    }

    public final Region toRegion() {
        if (this.mode != 685) {
            return Region.NONE;
        }
        // Cut mode reports the removed window as a start and a length.
        return new TimeWindow(this.startUs, this.endUs - this.startUs);
    }

    public final AudioProject toMessage() {
        AudioProject job = AudioProject.createDefault();
        job.sampleRate = this.sampleRate;
        job.title = "";
        job.edgeFadeUs = 0L;
        AudioFormat2 format = this.source.format;
        if (format != null) {
            job.sources.put(this.source.path, format);
        }
        EditorState track = job.mainLayer();
        if (this.mode == 685) {
            long tailUs = this.durationUs - this.endUs;
            long minUs = (long) Math.ceil(1.0E6 / (double) this.sampleRate);
            long headUs = this.startUs;
            // Head and tail segments shorter than one sample period are left out. With a 10 s
            // source and a cut from 2 s to 5 s, the head covers output 0 to 2 s, and a 5 s tail
            // read from source 5 s is placed at 2 s, or at 0 when the head was dropped.
            if (headUs >= minUs) {
                track.items.add(this.buildSegment("head", 0L, headUs, 0L));
            }
            if (tailUs >= (long) Math.ceil(1.0E6 / (double) this.sampleRate)) {
                long tailStart = headUs >= (long) Math.ceil(1.0E6 / (double) this.sampleRate) ? headUs : 0L;
                track.items.add(this.buildSegment("tail", tailStart, tailUs, this.endUs));
            }
        } else if (this.durationUs > 0L) {
            // Keep mode places the whole source as one segment, and an empty source adds nothing.
            track.items.add(this.buildSegment("source", 0L, this.durationUs, 0L));
        }
        return job;
    }

    /**
     * In cut mode the output runs from 0 to outputUs, while keep mode reports the selection in
     * source time.
     */
    public final long getStartUs() {
        if (this.mode == 685) {
            return 0L;
        }
        return this.startUs;
    }

    public final long getEndUs() {
        if (this.mode == 685) {
            return this.outputUs;
        }
        return this.endUs;
    }
}
