package unnamed;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.AudioExportSpec.AacCoder;
import com.admob.ads.editor.AudioExportSpec.AacMidSide;
import com.admob.ads.editor.AudioExportSpec.AacProfile;
import com.admob.ads.editor.AudioExportSpec.Builder;
import com.admob.ads.editor.AudioExportSpec.Channels;
import com.admob.ads.editor.AudioExportSpec.Dither;
import com.admob.ads.editor.AudioExportSpec.Format;
import com.admob.ads.editor.AudioExportSpec.LoudnessMode;
import com.admob.ads.editor.AudioExportSpec.Mp3Mode;
import com.admob.ads.editor.AudioExportSpec.Mp3StereoMode;
import com.admob.ads.editor.AudioExportSpec.NumberTag;
import com.admob.ads.editor.AudioExportSpec.OutputStage;
import com.admob.ads.editor.AudioExportSpec.Resampler;
import com.admob.ads.editor.AudioExportSpec.Rf64;
import com.admob.ads.editor.AudioExportSpec.SoxrQuality;
import com.admob.ads.editor.AudioExportSpec.TextTag;
import com.admob.ads.editor.AudioExportSpec.WavDepth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * One field of the audio export sheet. The declaration order is the order of ExportLabelFormatter's
 * ordinal tables and of conflict resolution in AudioExportSheet. kind: 1 choice list (toggles too),
 * 2 number (variant 1 whole, 2 decimal, 5 whole that may be left empty), 3 text,
 * 0 picked file. stage: the sheet section, 1..5 (5 = tags, edited through draftSpec). inputType:
 * 1 toggle, 4 choice list, 2 typed value.
 */
public enum ViewHolder {
    FORMAT(1, 0, 1, "format", s -> s.format(), (b, v) -> b.format((Format) v), s -> true),
    AAC_CONTAINER(1, 0, 1, "format", s -> s.format(), (b, v) -> b.format((Format) v), ViewHolder::isAac),
    SAMPLE_RATE(1, 0, 1, "sampleRate", s -> s.sampleRate(), (b, v) -> b.sampleRate(toInt(v)), s -> true),
    CHANNELS(1, 0, 1, "channels", s -> s.channels(), (b, v) -> b.channels((Channels) v), s -> true),
    FLAC_OPTION(1, 0, 1, "flac.bitDepth", s -> s.flacBitDepth(), (b, v) -> b.flacBitDepth((WavDepth) v), s -> s.format() == Format.FLAC),
    WAV_DEPTH(1, 0, 1, "wav.bitDepth", s -> s.wavBitDepth(), (b, v) -> b.wavBitDepth((WavDepth) v), s -> s.format() == Format.WAV),
    MP3_MODE(1, 0, 1, "mp3.mode", s -> s.mp3Mode(), (b, v) -> b.mp3Mode((Mp3Mode) v), ViewHolder::isMp3),
    MP3_OPTION(1, 0, 1, "mp3.bitrateKbps", s -> s.mp3BitrateKbps(), (b, v) -> b.mp3BitrateKbps(toInt(v)), s -> isMp3(s) && s.mp3Mode() != Mp3Mode.VBR),
    MP3_SECONDARY_OPTION(1, 0, 1, "mp3.vbrQuality", s -> s.mp3VbrQuality(), (b, v) -> b.mp3VbrQuality(toInt(v)), s -> isMp3(s) && s.mp3Mode() == Mp3Mode.VBR),
    AAC_PROFILE(1, 0, 1, "aac.profile", s -> s.aacProfile(), (b, v) -> b.aacProfile((AacProfile) v), ViewHolder::isAac),
    AAC_RATE_MODE(1, 0, 1, "aac.vbrQuality", s -> s.aacVbrQuality() != null ? Mp3Mode.VBR : Mp3Mode.CBR,
            (b, v) -> { }, ViewHolder::isAac),
    AAC_OPTION(1, 0, 1, "aac.bitrateKbps", s -> s.aacBitrateKbps(), (b, v) -> b.aacBitrateKbps(toInt(v)), s -> isAac(s) && s.aacVbrQuality() == null),
    AAC_VBR_QUALITY(2, 2, 1, "aac.vbrQuality", s -> s.aacVbrQuality(), (b, v) -> b.aacVbrQuality(toDouble(v)), s -> isAac(s) && s.aacVbrQuality() != null),
    MP3_ENCODER_QUALITY(1, 0, 1, "mp3.encoderQuality", s -> s.mp3EncoderQuality(), (b, v) -> b.mp3EncoderQuality(toInt(v)), ViewHolder::isMp3),
    MP3_STEREO_MODE(1, 0, 2, "mp3.stereoMode", s -> s.mp3StereoMode(), (b, v) -> b.mp3StereoMode((Mp3StereoMode) v), ViewHolder::isMp3),
    MP3_LOWPASS(2, 1, 2, "mp3.lowpassHz", s -> s.mp3LowpassHz(), (b, v) -> b.mp3LowpassHz(toInt(v)), ViewHolder::isMp3),
    MP3_BIT_RESERVOIR(1, 0, 2, "mp3.bitReservoir", s -> s.mp3BitReservoir(), (b, v) -> b.mp3BitReservoir((Boolean) v), ViewHolder::isMp3),
    MP3_XING_HEADER(1, 0, 2, "mp3.xingHeader", s -> s.mp3XingHeader(), (b, v) -> b.mp3XingHeader((Boolean) v), ViewHolder::isMp3),
    MP3_ID3V2_VERSION(1, 0, 2, "mp3.id3v2Version", s -> s.mp3Id3v2Version(), (b, v) -> b.mp3Id3v2Version(toInt(v)), ViewHolder::isMp3),
    MP3_ID3V1(1, 0, 2, "mp3.id3v1", s -> s.mp3Id3v1(), (b, v) -> b.mp3Id3v1((Boolean) v), ViewHolder::isMp3),
    AAC_CODER(1, 0, 2, "aac.coder", s -> s.aacCoder(), (b, v) -> b.aacCoder((AacCoder) v), ViewHolder::isAac),
    AAC_CUTOFF(2, 1, 2, "aac.cutoffHz", s -> s.aacCutoffHz(), (b, v) -> b.aacCutoffHz(toInt(v)), ViewHolder::isAac),
    AAC_MID_SIDE(1, 0, 2, "aac.midSide", s -> s.aacMidSide(), (b, v) -> b.aacMidSide((AacMidSide) v), ViewHolder::isAac),
    AAC_INTENSITY_STEREO(1, 0, 2, "aac.intensityStereo", s -> s.aacIntensityStereo(), (b, v) -> b.aacIntensityStereo((Boolean) v), ViewHolder::isAac),
    AAC_PNS(1, 0, 2, "aac.pns", s -> s.aacPns(), (b, v) -> b.aacPns((Boolean) v), ViewHolder::isAac),
    AAC_TNS(1, 0, 2, "aac.tns", s -> s.aacTns(), (b, v) -> b.aacTns((Boolean) v), ViewHolder::isAac),
    AAC_FASTSTART(1, 0, 2, "aac.faststart", s -> s.aacFaststart(), (b, v) -> b.aacFaststart((Boolean) v), s -> s.format() == Format.M4A),
    FLAC_COMPRESSION(1, 0, 2, "flac.compressionLevel", s -> s.flacCompressionLevel(), (b, v) -> b.flacCompressionLevel(toInt(v)), s -> s.format() == Format.FLAC),
    WAV_RF64(1, 0, 2, "wav.rf64", s -> s.wavRf64(), (b, v) -> b.wavRf64((Rf64) v), ViewHolder::isWav),
    WAV_BEXT(1, 0, 2, "wav.bext", s -> hasBext(s), (b, v) -> { }, ViewHolder::isWav),
    DESCRIPTION(3, 0, 3, "wav.bext.description", s -> s.bextDescription(), (b, v) -> b.bextDescription((String) v), ViewHolder::isWav),
    BEXT_ORIGINATOR(3, 0, 3, "wav.bext.originator", s -> s.bextOriginator(), (b, v) -> b.bextOriginator((String) v), ViewHolder::isWav),
    BEXT_ORIGINATOR_REFERENCE(3, 0, 3, "wav.bext.originatorReference", s -> s.bextOriginatorReference(), (b, v) -> b.bextOriginatorReference((String) v), ViewHolder::isWav),
    BEXT_ORIGINATION_DATE(3, 0, 3, "wav.bext.originationDate", s -> s.bextOriginationDate(), (b, v) -> b.bextOriginationDate((String) v), ViewHolder::isWav),
    BEXT_ORIGINATION_TIME(3, 0, 3, "wav.bext.originationTime", s -> s.bextOriginationTime(), (b, v) -> b.bextOriginationTime((String) v), ViewHolder::isWav),
    BEXT_TIME_REFERENCE(2, 1, 3, "wav.bext.timeReference", s -> s.bextTimeReference(), (b, v) -> b.bextTimeReference(v == null ? null : ((Number) v).longValue()), ViewHolder::isWav),
    RESAMPLER(1, 0, 4, "resampler", s -> s.resampler(), (b, v) -> b.resampler((Resampler) v), s -> true),
    RESAMPLER_QUALITY(1, 0, 4, "resamplerQuality", s -> s.resamplerQuality(), (b, v) -> b.resamplerQuality((SoxrQuality) v), s -> s.resampler() == Resampler.SOXR),
    SWR_FILTER_SIZE(2, 1, 4, "swrFilterSize", s -> s.swrFilterSize(), (b, v) -> b.swrFilterSize(toInt(v)), s -> s.resampler() != Resampler.SOXR),
    SWR_CUTOFF(2, 2, 4, "swrCutoff", s -> s.swrCutoff(), (b, v) -> b.swrCutoff(toDouble(v)), s -> s.resampler() != Resampler.SOXR),
    DITHER(1, 0, 4, "dither", s -> s.dither(), (b, v) -> b.dither((Dither) v), s -> true),
    LOUDNESS_MODE(1, 0, 4, "loudness.mode", s -> s.loudnessMode(), (b, v) -> b.loudnessMode((LoudnessMode) v), s -> true),
    TARGET_DBFS(2, 2, 4, "loudness.targetDbfs", s -> s.targetDbfs(), (b, v) -> b.targetDbfs(toDouble(v)), s -> s.loudnessMode() == LoudnessMode.PEAK),
    TARGET_LUFS(2, 2, 4, "loudness.targetLufs", s -> s.targetLufs(), (b, v) -> b.targetLufs(toDouble(v)), s -> s.loudnessMode() == LoudnessMode.LUFS),
    TRUE_PEAK_CEILING(2, 2, 4, "loudness.truePeakCeilingDbtp", s -> s.truePeakCeilingDbtp(), (b, v) -> b.truePeakCeilingDbtp(toDouble(v)), s -> s.loudnessMode() == LoudnessMode.LUFS),
    OUTPUT_STAGE(1, 0, 4, "outputStage.type", s -> s.outputStage(), (b, v) -> b.outputStage((OutputStage) v), s -> true),
    LIMITER_CEILING(2, 2, 4, "outputStage.ceilingDbtp", s -> s.limiterCeilingDbtp(), (b, v) -> b.limiterCeilingDbtp(toDouble(v)), s -> s.outputStage() == OutputStage.TRUE_PEAK_LIMITER),
    LIMITER_RELEASE(2, 1, 4, "outputStage.releaseMs", s -> s.limiterReleaseMs(), (b, v) -> b.limiterReleaseMs(toDouble(v)), s -> s.outputStage() == OutputStage.TRUE_PEAK_LIMITER),
    REPLAY_GAIN(1, 0, 4, "replayGain", s -> s.replayGain(), (b, v) -> b.replayGain((Boolean) v), s -> true),
    CHAPTERS(1, 0, 5, "chapters", s -> s.chapters(), (b, v) -> b.chapters((Boolean) v), s -> true),
    TITLE(TextTag.TITLE),
    ARTIST(TextTag.ARTIST),
    ALBUM(TextTag.ALBUM),
    ALBUM_ARTIST(TextTag.ALBUM_ARTIST),
    GENRE(TextTag.GENRE),
    YEAR(NumberTag.YEAR),
    TRACK(NumberTag.TRACK),
    TRACK_TOTAL(NumberTag.TRACK_TOTAL),
    DISC(NumberTag.DISC),
    DISC_TOTAL(NumberTag.DISC_TOTAL),
    COMPOSER(TextTag.COMPOSER),
    COMMENT(TextTag.COMMENT),
    COPYRIGHT(TextTag.COPYRIGHT),
    LYRICS(TextTag.LYRICS),
    BPM(NumberTag.BPM),
    ISRC(TextTag.ISRC),
    PUBLISHER(TextTag.PUBLISHER),
    ENCODED_BY(TextTag.ENCODED_BY),
    COVER_ART(0, 0, 5, "coverArt.path", s -> s.coverArtPath(), (b, v) -> b.coverArtPath((String) v), s -> true);

    public final int kind;
    public final int variant;
    public final int stage;
    public final int inputType;
    /** The spec path that AudioSpecValidator names in a refusal message ("path: reason"). */
    public final String path;
    private final Function<AudioExportSpec, Object> getter;
    private final BiConsumer<Builder, Object> setter;
    private final Predicate<AudioExportSpec> applicable;

    ViewHolder(int kind, int variant, int stage, String path, Function<AudioExportSpec, Object> getter,
               BiConsumer<Builder, Object> setter, Predicate<AudioExportSpec> applicable) {
        this.kind = kind;
        this.variant = variant;
        this.stage = stage;
        this.path = path;
        this.getter = getter;
        this.setter = setter;
        this.applicable = applicable;
        this.inputType = kind != 1 ? 2 : isToggle(path) ? 1 : 4;
    }

    ViewHolder(TextTag tag) {
        this(3, 0, 5, "tags." + tag.id(),
                s -> s.tag(tag), (b, v) -> b.tag(tag, (String) v), s -> true);
    }

    ViewHolder(NumberTag tag) {
        this(2, 5, 5, "tags." + tag.id(), s -> s.tag(tag), (b, v) -> b.tag(tag, toInt(v)), s -> true);
    }

    private static final List BOOLEANS = Collections.unmodifiableList(Arrays.asList(Boolean.FALSE, Boolean.TRUE));

    /** The choices of a kind-1 field that the capabilities allow; empty for other kinds. */
    public List options(AudioCapabilities caps) {
        switch (this) {
            case FORMAT: {
                ArrayList list = new ArrayList();
                for (Format f : Format.values()) if (caps.isAvailable(f)) list.add(f);
                return list;
            }
            case AAC_CONTAINER: return Arrays.asList(Format.M4A, Format.ADTS);
            case SAMPLE_RATE: return caps.exportRates();
            case CHANNELS: return Arrays.asList(Channels.values());
            case FLAC_OPTION: return caps.flacDepths();
            case WAV_DEPTH: return caps.wavDepths();
            case MP3_MODE: return Arrays.asList(Mp3Mode.values());
            case MP3_OPTION: {
                TreeSet rates = new TreeSet();
                for (Integer rate : caps.exportRates()) rates.addAll(caps.mp3BitratesKbps(rate));
                return new ArrayList(rates);
            }
            case MP3_SECONDARY_OPTION:
            case MP3_ENCODER_QUALITY: return range(0, 9);
            case AAC_PROFILE: {
                ArrayList list = new ArrayList();
                for (String id : caps.aacProfiles()) if (AacProfile.of(id) != null) list.add(AacProfile.of(id));
                return list;
            }
            case AAC_RATE_MODE: return Arrays.asList(Mp3Mode.CBR, Mp3Mode.VBR);
            case AAC_OPTION: {
                ArrayList list = new ArrayList();
                for (int kbps : AudioExportSheet.BITRATES_KBPS) list.add(kbps);
                return list;
            }
            case MP3_STEREO_MODE: return Arrays.asList(Mp3StereoMode.values());
            case MP3_ID3V2_VERSION: return Arrays.asList(3, 4);
            case AAC_CODER: return Arrays.asList(AacCoder.values());
            case AAC_MID_SIDE: return Arrays.asList(AacMidSide.values());
            case FLAC_COMPRESSION: {
                ArrayList list = new ArrayList();
                for (int level : caps.flacCompressionLevels()) list.add(level);
                return list;
            }
            case WAV_RF64: return Arrays.asList(Rf64.values());
            case RESAMPLER: {
                ArrayList list = new ArrayList();
                for (Resampler r : Resampler.values()) if (r != Resampler.SOXR || caps.hasSoxr()) list.add(r);
                return list;
            }
            case RESAMPLER_QUALITY: return Arrays.asList(SoxrQuality.values());
            case DITHER: return Arrays.asList(Dither.values());
            case LOUDNESS_MODE: return Arrays.asList(LoudnessMode.values());
            case OUTPUT_STAGE: return Arrays.asList(OutputStage.values());
            default:
                return kind == 1 ? BOOLEANS : Collections.EMPTY_LIST;
        }
    }

    /** The value as the spec stores it. */
    public Object read(AudioExportSpec spec) {
        return getter.apply(spec);
    }

    /** The value the sheet shows: unset toggles read as off. */
    public Object currentValue(AudioExportSpec spec) {
        Object value = read(spec);
        if (value == null && inputType == 1) return Boolean.FALSE;
        return value;
    }

    /** A copy of spec with this field set to value. */
    public AudioExportSpec withValue(AudioExportSpec spec, Object value) {
        Builder builder = spec.toBuilder();
        if (this == AAC_RATE_MODE) {
            if (value == Mp3Mode.VBR) builder.aacBitrateKbps(null).aacVbrQuality(spec.aacVbrQuality() != null ? spec.aacVbrQuality() : 2.0d);
            else builder.aacVbrQuality(null);
        } else if (this == WAV_BEXT) {
            if (!Boolean.TRUE.equals(value)) {
                builder.bextDescription(null).bextOriginator(null).bextOriginatorReference(null)
                        .bextOriginationDate(null).bextOriginationTime(null).bextTimeReference(null);
            } else if (!hasBext(spec)) {
                builder.bextTimeReference(0L);
            }
        } else {
            setter.accept(builder, value);
        }
        return builder.build();
    }

    public boolean isApplicable(AudioExportSpec spec) {
        return applicable.test(spec);
    }

    /** The field a validation message ("path: reason") blames, or null. */
    public static ViewHolder findByMessage(String message) {
        int colon = message.indexOf(": ");
        String path = colon < 0 ? message : message.substring(0, colon);
        for (ViewHolder field : values()) {
            if (field.path.equals(path) && field != AAC_RATE_MODE) return field;
        }
        return null;
    }

    private static boolean isToggle(String path) {
        switch (path) {
            case "mp3.bitReservoir":
            case "mp3.xingHeader":
            case "mp3.id3v1":
            case "aac.intensityStereo":
            case "aac.pns":
            case "aac.tns":
            case "aac.faststart":
            case "wav.bext":
            case "replayGain":
            case "chapters":
                return true;
            default:
                return false;
        }
    }

    private static List range(int from, int to) {
        ArrayList list = new ArrayList();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private static Integer toInt(Object v) {
        return v == null ? null : Integer.valueOf(((Number) v).intValue());
    }

    private static Double toDouble(Object v) {
        return v == null ? null : Double.valueOf(((Number) v).doubleValue());
    }

    private static boolean isMp3(AudioExportSpec s) {
        return s.format() == Format.MP3;
    }

    private static boolean isAac(AudioExportSpec s) {
        return s.format() == Format.M4A || s.format() == Format.ADTS;
    }

    private static boolean isWav(AudioExportSpec s) {
        return s.format() == Format.WAV;
    }

    private static boolean hasBext(AudioExportSpec s) {
        return s.bextDescription() != null || s.bextOriginator() != null || s.bextOriginatorReference() != null
                || s.bextOriginationDate() != null || s.bextOriginationTime() != null || s.bextTimeReference() != null;
    }
}
