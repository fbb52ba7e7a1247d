/*
 * Describes one audio export job as a JSON document, and that document is the only real state of
 * the object. The Builder edits a SpecJson.Obj tree through setters that write top-level keys or
 * keys inside named sections, and build() serializes the tree into the string that AudioExportSpec
 * holds. Getters parse that string once, cache the tree, and read typed values back, returning
 * null for any key that is absent or holds the wrong type. The nested enums map each choice to the
 * string id stored in JSON. Equality, hashing and Parcel transport all use the raw JSON text, and
 * validate() passes that text to AudioSpecValidator to get a checked copy.
 */
package com.admob.ads.editor;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.admob.ads.editor.SpecJson.Obj;
import com.admob.ads.editor.SpecJson.Str;

import unnamed.ContextChecker;
import unnamed.Log2;

public final class AudioExportSpec
        implements Parcelable {
    /**
     * Implemented by every option enum, so that byId and the builder's toJson can handle them all
     * through the id stored in JSON.
     */
    public interface Named {
        String id();
    }

    /**
     * Scans the constants in declaration order and returns the first whose id equals the given
     * one. A null or unknown id matches nothing and yields null, which is how getters report a
     * missing or unrecognised value. Ids must stay unique within an enum, or later constants
     * become unreachable.
     */
    private static <E extends Enum<E> & Named> E byId(
            @NonNull Class<E> type, @Nullable String id) {
        for (E e : type.getEnumConstants()) {
            if (e.id().equals(id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Each constant's id is the exact string written to and read from JSON. Changing an id makes
     * specs stored with the old text read back as null.
     */
    public enum LoudnessMode implements Named {
        OFF("off"),
        PEAK("peak"),
        LUFS("lufs");

        private final String id;

        LoudnessMode(String id) {
            this.id = id;
        }

        /**
         * Returns null for a null or unknown id instead of throwing, unlike valueOf.
         */
        public static @Nullable LoudnessMode of(@Nullable String id) {
            return AudioExportSpec.byId(LoudnessMode.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum Dither implements Named {
        NONE("none"),
        RECTANGULAR("rectangular"),
        TRIANGULAR("triangular"),
        TRIANGULAR_HP("triangular_hp"),
        LIPSHITZ("lipshitz"),
        SHIBATA("shibata"),
        LOW_SHIBATA("low_shibata"),
        HIGH_SHIBATA("high_shibata"),
        F_WEIGHTED("f_weighted"),
        IMPROVED_E_WEIGHTED("improved_e_weighted"),
        MODIFIED_E_WEIGHTED("modified_e_weighted");

        private final String id;

        Dither(String id) {
            this.id = id;
        }

        public static @Nullable Dither of(@Nullable String id) {
            return AudioExportSpec.byId(Dither.class, id);
        }

        public String id() {
            return id;
        }
    }

    /**
     * Choosing one of these in Builder.format also decides which codec sections survive. MP3 keeps
     * "mp3", M4A and ADTS both keep "aac", FLAC keeps "flac" and WAV keeps "wav".
     */
    public enum Format implements Named {
        MP3("mp3"),
        M4A("m4a"),
        ADTS("adts"),
        WAV("wav"),
        FLAC("flac");

        private final String id;

        Format(String id) {
            this.id = id;
        }

        public static @Nullable Format of(@Nullable String id) {
            return AudioExportSpec.byId(Format.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum OutputStage implements Named {
        SOFT_CLIP("softClip"),
        TRUE_PEAK_LIMITER("truePeakLimiter"),
        NONE("none");

        private final String id;

        OutputStage(String id) {
            this.id = id;
        }

        public static @Nullable OutputStage of(@Nullable String id) {
            return AudioExportSpec.byId(OutputStage.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum Channels implements Named {
        STEREO("stereo"),
        MONO("mono"),
        LEFT("left"),
        RIGHT("right");

        private final String id;

        Channels(String id) {
            this.id = id;
        }

        public static @Nullable Channels of(@Nullable String id) {
            return AudioExportSpec.byId(Channels.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum Resampler implements Named {
        SOXR("soxr"),
        SWR("swr");

        private final String id;

        Resampler(String id) {
            this.id = id;
        }

        public static @Nullable Resampler of(@Nullable String id) {
            return AudioExportSpec.byId(Resampler.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum SoxrQuality implements Named {
        HIGH("high"),
        VERY_HIGH("veryHigh");

        private final String id;

        SoxrQuality(String id) {
            this.id = id;
        }

        public static @Nullable SoxrQuality of(@Nullable String id) {
            return AudioExportSpec.byId(SoxrQuality.class, id);
        }

        public String id() {
            return id;
        }
    }

    /**
     * Has no of() lookup because tags are only addressed by constant. The id is used as the key
     * inside the "tags" section, not as a stored value.
     */
    public enum TextTag implements Named {
        TITLE("title"),
        ARTIST("artist"),
        ALBUM("album"),
        ALBUM_ARTIST("albumArtist"),
        GENRE("genre"),
        COMPOSER("composer"),
        COMMENT("comment"),
        COPYRIGHT("copyright"),
        LYRICS("lyrics"),
        ISRC("isrc"),
        PUBLISHER("publisher"),
        ENCODED_BY("encodedBy");

        private final String id;

        TextTag(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }

    /**
     * Values of these tags are whole numbers read back through integer(), so a stored value that
     * is fractional or outside int range reads as null.
     */
    public enum NumberTag implements Named {
        YEAR("year"),
        TRACK("track"),
        TRACK_TOTAL("trackTotal"),
        DISC("disc"),
        DISC_TOTAL("discTotal"),
        BPM("bpm");

        private final String id;

        NumberTag(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }

    public enum Mp3Mode implements Named {
        CBR("cbr"),
        ABR("abr"),
        VBR("vbr");

        private final String id;

        Mp3Mode(String id) {
            this.id = id;
        }

        public static @Nullable Mp3Mode of(@Nullable String id) {
            return AudioExportSpec.byId(Mp3Mode.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum Mp3StereoMode implements Named {
        JOINT_STEREO("jointStereo"),
        STEREO("stereo");

        private final String id;

        Mp3StereoMode(String id) {
            this.id = id;
        }

        public static @Nullable Mp3StereoMode of(@Nullable String id) {
            return AudioExportSpec.byId(Mp3StereoMode.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum AacProfile implements Named {
        LC("lc"),
        MAIN("main"),
        LTP("ltp");

        private final String id;

        AacProfile(String id) {
            this.id = id;
        }

        public static @Nullable AacProfile of(@Nullable String id) {
            return AudioExportSpec.byId(AacProfile.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum AacCoder implements Named {
        TWOLOOP("twoloop"),
        FAST("fast");

        private final String id;

        AacCoder(String id) {
            this.id = id;
        }

        public static @Nullable AacCoder of(@Nullable String id) {
            return AudioExportSpec.byId(AacCoder.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum AacMidSide implements Named {
        AUTO("auto"),
        ON("on"),
        OFF("off");

        private final String id;

        AacMidSide(String id) {
            this.id = id;
        }

        public static @Nullable AacMidSide of(@Nullable String id) {
            return AudioExportSpec.byId(AacMidSide.class, id);
        }

        public String id() {
            return id;
        }
    }

    /**
     * Shared by the FLAC and WAV sections. The ids are stored as strings, so "16" is text in JSON,
     * not a number.
     */
    public enum WavDepth implements Named {
        BITS_16("16"),
        BITS_24("24"),
        FLOAT_32("32f");

        private final String id;

        WavDepth(String id) {
            this.id = id;
        }

        public static @Nullable WavDepth of(@Nullable String id) {
            return AudioExportSpec.byId(WavDepth.class, id);
        }

        public String id() {
            return id;
        }
    }

    public enum Rf64 implements Named {
        AUTO("auto"),
        ALWAYS("always"),
        NEVER("never");

        private final String id;

        Rf64(String id) {
            this.id = id;
        }

        public static @Nullable Rf64 of(@Nullable String id) {
            return AudioExportSpec.byId(Rf64.class, id);
        }

        public String id() {
            return id;
        }
    }

    /**
     * The serialized spec. It never changes after construction and is the sole basis for equals,
     * hashCode, toString and parceling.
     */
    private final String json;
    /**
     * Lazily parsed tree of json, or SpecJson.Null.INSTANCE once parsing has failed. It is
     * volatile so a tree set by one thread is seen fully by others; two threads racing here simply
     * parse the same text twice.
     */
    private volatile @Nullable Object parsed;

    private AudioExportSpec(@NonNull String json) {
        this.json = json;
    }

    /**
     * Every builder starts with a format set, which also clears the codec sections of the other
     * formats.
     */
    public static @NonNull Builder builder(@NonNull Format format) {
        return new Builder(new SpecJson.Obj()).format(format);
    }

    /**
     * Does not parse or check the text. Problems show up only when a getter first calls root(), or
     * in validate().
     */
    public static @NonNull AudioExportSpec fromJson(@NonNull String json) {
        return new AudioExportSpec(json);
    }

    public static final class Builder {
        /**
         * This is 2^53, the largest magnitude up to which every integer has an exact double; it
         * matters because toJson turns all numbers into doubles.
         */
        private static final long EXACT_INTEGER = 1L << 53;

        /**
         * The tree being edited in place. Setters mutate it and build() only snapshots it, so the
         * builder can keep being changed and built again.
         */
        private final Obj root;

        private Builder(@NonNull Obj root) {
            this.root = root;
        }

        /**
         * Setting the format puts null under every codec section it does not use, so call format()
         * before the codec setters. For example, mp3BitrateKbps(192) followed by
         * format(Format.WAV) loses the "mp3" section. The codec setters themselves never check the
         * format.
         */
        public @NonNull Builder format(@NonNull Format value) {
            root.put("format", Str.of(value.id()));
            if (value != Format.MP3) root.put("mp3", null);
            if (value != Format.M4A && value != Format.ADTS) root.put("aac", null);
            if (value != Format.FLAC) root.put("flac", null);
            if (value != Format.WAV) root.put("wav", null);
            return this;
        }

        public @NonNull Builder channels(@Nullable Channels value) {
            return set(root, "channels", value);
        }

        public @NonNull Builder resampler(@Nullable Resampler value) {
            return set(root, "resampler", value);
        }

        public @NonNull Builder sampleRate(@Nullable Integer hz) {
            return set(root, "sampleRate", hz);
        }

        public @NonNull Builder swrCutoff(@Nullable Double value) {
            return set(root, "swrCutoff", value);
        }

        public @NonNull Builder swrFilterSize(@Nullable Integer value) {
            return set(root, "swrFilterSize", value);
        }

        public @NonNull Builder resamplerQuality(@Nullable SoxrQuality value) {
            return set(root, "resamplerQuality", value);
        }

        public @NonNull Builder replayGain(@Nullable Boolean applyGain) {
            return set(root, "replayGain", applyGain);
        }

        public @NonNull Builder loudnessMode(@Nullable LoudnessMode mode) {
            return in("loudness", "mode", mode);
        }

        public @NonNull Builder targetLufs(@Nullable Double value) {
            return in("loudness", "targetLufs", value);
        }

        public @NonNull Builder targetDbfs(@Nullable Double value) {
            return in("loudness", "targetDbfs", value);
        }

        public @NonNull Builder truePeakCeilingDbtp(@Nullable Double value) {
            return in("loudness", "truePeakCeilingDbtp", value);
        }

        public @NonNull Builder fadeInMs(@Nullable Integer value) {
            return set(root, "fadeInMs", value);
        }

        public @NonNull Builder fadeOutMs(@Nullable Integer value) {
            return set(root, "fadeOutMs", value);
        }

        public @NonNull Builder padStartMs(@Nullable Integer value) {
            return set(root, "padStartMs", value);
        }

        public @NonNull Builder padEndMs(@Nullable Integer value) {
            return set(root, "padEndMs", value);
        }

        /**
         * Writes both bounds of the "range" section. Passing null for one clears only that bound;
         * passing two nulls leaves the section empty, so in() stores null for it.
         */
        public @NonNull Builder range(@Nullable Long fromUs, @Nullable Long toUs) {
            in("range", "fromUs", fromUs);
            return in("range", "toUs", toUs);
        }

        public @NonNull Builder limiterCeilingDbtp(@Nullable Double value) {
            return in("outputStage", "ceilingDbtp", value);
        }

        public @NonNull Builder limiterReleaseMs(@Nullable Double value) {
            return in("outputStage", "releaseMs", value);
        }

        public @NonNull Builder outputStage(@Nullable OutputStage stage) {
            return in("outputStage", "type", stage);
        }

        public @NonNull Builder dither(@Nullable Dither value) {
            return set(root, "dither", value);
        }

        public @NonNull Builder chapters(@Nullable Boolean present) {
            return set(root, "chapters", present);
        }

        public @NonNull Builder coverArtPath(@Nullable String path) {
            return in("coverArt", "path", path);
        }

        public @NonNull Builder mp3Mode(@Nullable Mp3Mode mode) {
            return in("mp3", "mode", mode);
        }

        public @NonNull Builder mp3BitrateKbps(@Nullable Integer kbps) {
            return in("mp3", "bitrateKbps", kbps);
        }

        /**
         * Zero is stored as the text "auto" through frequency(); other values are stored as
         * numbers.
         */
        public @NonNull Builder mp3LowpassHz(@Nullable Integer hz) {
            return frequency("mp3", "lowpassHz", hz);
        }

        public @NonNull Builder mp3VbrQuality(@Nullable Integer value) {
            return in("mp3", "vbrQuality", value);
        }

        public @NonNull Builder mp3StereoMode(@Nullable Mp3StereoMode value) {
            return in("mp3", "stereoMode", value);
        }

        public @NonNull Builder mp3Id3v2Version(@Nullable Integer value) {
            return in("mp3", "id3v2Version", value);
        }

        public @NonNull Builder mp3BitReservoir(@Nullable Boolean value) {
            return in("mp3", "bitReservoir", value);
        }

        public @NonNull Builder mp3XingHeader(@Nullable Boolean value) {
            return in("mp3", "xingHeader", value);
        }

        public @NonNull Builder mp3EncoderQuality(@Nullable Integer value) {
            return in("mp3", "encoderQuality", value);
        }

        public @NonNull Builder mp3Id3v1(@Nullable Boolean value) {
            return in("mp3", "id3v1", value);
        }

        public @NonNull Builder aacProfile(@Nullable AacProfile value) {
            return in("aac", "profile", value);
        }

        public @NonNull Builder aacBitrateKbps(@Nullable Integer kbps) {
            return in("aac", "bitrateKbps", kbps);
        }

        public @NonNull Builder aacCutoffHz(@Nullable Integer hz) {
            return frequency("aac", "cutoffHz", hz);
        }

        public @NonNull Builder aacFaststart(@Nullable Boolean value) {
            return in("aac", "faststart", value);
        }

        public @NonNull Builder aacCoder(@Nullable AacCoder value) {
            return in("aac", "coder", value);
        }

        public @NonNull Builder aacVbrQuality(@Nullable Double value) {
            return in("aac", "vbrQuality", value);
        }

        public @NonNull Builder aacPns(@Nullable Boolean value) {
            return in("aac", "pns", value);
        }

        public @NonNull Builder aacTns(@Nullable Boolean value) {
            return in("aac", "tns", value);
        }

        public @NonNull Builder aacIntensityStereo(@Nullable Boolean value) {
            return in("aac", "intensityStereo", value);
        }

        public @NonNull Builder aacMidSide(@Nullable AacMidSide value) {
            return in("aac", "midSide", value);
        }

        public @NonNull Builder flacCompressionLevel(@Nullable Integer value) {
            return in("flac", "compressionLevel", value);
        }

        /**
         * Uses the same WavDepth choices as wavBitDepth but stores them in the "flac" section.
         */
        public @NonNull Builder flacBitDepth(@Nullable WavDepth value) {
            return in("flac", "bitDepth", value);
        }

        public @NonNull Builder wavBitDepth(@Nullable WavDepth value) {
            return in("wav", "bitDepth", value);
        }

        public @NonNull Builder wavRf64(@Nullable Rf64 value) {
            return in("wav", "rf64", value);
        }

        /**
         * The text and number overloads share the "tags" section and key each entry by the tag's
         * id.
         */
        public @NonNull Builder tag(@NonNull TextTag id, @Nullable String value) {
            return in("tags", id.id(), value);
        }

        public @NonNull Builder tag(@NonNull NumberTag id, @Nullable Integer value) {
            return in("tags", id.id(), value);
        }

        /**
         * BEXT fields go two levels deep, under "bext" inside the "wav" section, so format() drops
         * them for any format other than WAV.
         */
        public @NonNull Builder bextDescription(@Nullable String value) {
            return inBext("description", value);
        }

        public @NonNull Builder bextOriginator(@Nullable String value) {
            return inBext("originator", value);
        }

        public @NonNull Builder bextOriginatorReference(@Nullable String value) {
            return inBext("originatorReference", value);
        }

        public @NonNull Builder bextOriginationDate(@Nullable String value) {
            return inBext("originationDate", value);
        }

        public @NonNull Builder bextOriginationTime(@Nullable String value) {
            return inBext("originationTime", value);
        }

        public @NonNull Builder bextTimeReference(@Nullable Long value) {
            return inBext("timeReference", value);
        }

        /**
         * SpecJson.write turns the current tree into text. Later edits to the builder do not
         * affect the returned spec, because it holds only that string.
         */
        public @NonNull AudioExportSpec build() {
            return new AudioExportSpec(SpecJson.write(root));
        }

        // A frequency of 0 is stored as "auto".
        private @NonNull Builder frequency(
                @NonNull String section, @NonNull String key, @Nullable Integer hz) {
            // Example: hz 0 becomes the string "auto", which toJson stores as a Str. Hz 16000
            // stays a number and is stored as 16000.0, and null clears the key.
            return in(section, key, hz != null && hz == 0 ? "auto" : hz);
        }

        /**
         * Works like in() but two levels deep. It fetches or creates "wav", then "bext" inside it,
         * sets the key, and finally stores null for each level that has become empty, inner level
         * first.
         */
        private @NonNull Builder inBext(
                @NonNull String key, @Nullable Object value) {
            Object sectionValue = root.get("wav");
            Obj section = sectionValue instanceof Obj ? (Obj) sectionValue : new Obj();
            Object bextValue = section.get("bext");
            Obj bext = bextValue instanceof Obj ? (Obj) bextValue : new Obj();
            set(bext, key, value);
            // The inner level must be collapsed before the outer one is tested; otherwise an empty
            // "bext" object would keep "wav" from counting as empty.
            section.put("bext", bext.isEmpty() ? null : bext);
            root.put("wav", section.isEmpty() ? null : section);
            return this;
        }

        /**
         * A section value that is missing or not an object is replaced by a fresh object, so a
         * malformed tree from toBuilder is overwritten rather than rejected.
         */
        private @NonNull Builder in(
                @NonNull String section, @NonNull String key, @Nullable Object value) {
            Object sectionValue = root.get(section);
            Obj sectionObj = sectionValue instanceof Obj ? (Obj) sectionValue : new Obj();
            set(sectionObj, key, value);
            // Putting the object back is needed when it was freshly created. Storing null when it
            // is empty means that clearing the last key of a section leaves null for the section
            // rather than an empty object.
            root.put(section, sectionObj.isEmpty() ? null : sectionObj);
            return this;
        }

        private @NonNull Builder set(
                @NonNull Obj into, @NonNull String key, @Nullable Object value) {
            // A null value is stored as null, which is how every setter clears its key. Other
            // values are first converted by toJson, which may itself return null for refused input
            // and so clear the key too.
            into.put(key, value == null ? null : toJson(value));
            return this;
        }

        /**
         * Converts a setter argument to its JSON form. Enums become their id string, strings and
         * booleans pass through, and every number becomes a double, which is why getters read
         * numbers with number() and then narrow them in whole() and integer().
         */
        private static @Nullable Object toJson(@NonNull Object value) {
            if (value instanceof AudioExportSpec.Named) {
                return Str.of(((AudioExportSpec.Named) value).id());
            }
            if (value instanceof String) {
                String text = (String) value;
                // indexOf(0) looks for the character U+0000; only text without it is stored.
                if (text.indexOf(0) < 0) return Str.of(text);
                Log2.invalidArgument("text with U+0000: the engine's strings end there");
                return null;
            }
            if (value instanceof Boolean) {
                return value;
            }
            // Only Long needs a range check here. An Integer always fits within 2^53, and a Double
            // is checked for NaN and infinity just below.
            if (value instanceof Long) {
                Long longValue = (Long) value;
                // Example: 2^53 itself passes, but 2^53 + 1 has no exact double and would be
                // stored as 2^53. It is refused instead, and the key is cleared.
                if (longValue > EXACT_INTEGER || longValue < -EXACT_INTEGER) {
                    ContextChecker.invalidValue(value, " is beyond the integers JSON holds exactly (2^53)");
                    return null;
                }
            }
            // Integer 44100 becomes 44100.0 here. The cast relies on only Integer, Long or Double
            // reaching this point, which the typed setters ensure.
            double s = ((Number) value).doubleValue();
            // NaN and infinities cannot be written as JSON numbers, so they are refused by
            // throwing rather than by clearing the key.
            if (Double.isNaN(s) || Double.isInfinite(s)) {
                throw new IllegalArgumentException("JSON has no " + s);
            }
            return s;
        }
    }

    /**
     * The builder edits its tree in place, so it is handed root().copy() instead of the tree
     * cached in parsed.
     */
    public @NonNull Builder toBuilder() {
        return new Builder(root().copy());
    }

    /**
     * Parses json on first use and caches the result; later calls reuse parsed without parsing
     * again.
     */
    private @Nullable Obj root() {
        Object value = parsed;
        if (value == null) {
            value = SpecJson.parse(json);
            // A failed parse is cached as SpecJson.Null.INSTANCE rather than left null, so broken
            // text is parsed only once instead of on every getter call.
            parsed = value != null ? value : SpecJson.Null.INSTANCE;
        }
        // Any cached value that is not an object, whether the failure marker or another parsed
        // value, falls through to Log2.invalidState, and null is returned.
        if (value instanceof Obj) {
            return (Obj) value;
        }
        Log2.invalidState("the spec is not a JSON object");
        return null;
    }

    /**
     * Returns null when the section is missing or is not an object, so the typed readers below
     * treat it the same as a missing key.
     */
    private @Nullable Obj section(@NonNull String name) {
        Object value = root().get(name);
        return value instanceof Obj ? (Obj) value : null;
    }

    /**
     * Walks "wav" and then "bext", matching where inBext writes.
     */
    private @Nullable Obj bext() {
        Obj wav = section("wav");
        Object value = wav == null ? null : wav.get("bext");
        return value instanceof Obj ? (Obj) value : null;
    }

    /**
     * Each typed reader returns null when the container is null, the key is absent, or the stored
     * value has another JSON type. A number stored under a text key, for instance, reads as null
     * rather than failing.
     */
    private static @Nullable String text(@Nullable Obj in, @NonNull String key) {
        Object value = in == null ? null : in.get(key);
        return value instanceof Str ? value.toString() : null;
    }

    private static @Nullable Boolean bool(@Nullable Obj in, @NonNull String key) {
        Object value = in == null ? null : in.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * Only Double is accepted, matching toJson, which stores every number as a double.
     */
    private static @Nullable Double number(@Nullable Obj in, @NonNull String key) {
        Object value = in == null ? null : in.get(key);
        return value instanceof Double ? (Double) value : null;
    }

    /**
     * Accepts a stored double only if it has no fractional part and its magnitude is at most 2^53,
     * the same bound the builder enforces. Example: 44100.0 gives 44100L, while 2.5 fails because
     * rint gives 2.0 and 1e20 fails the bound; each failure gives null.
     */
    private static @Nullable Long whole(@Nullable Obj in, @NonNull String key) {
        Double v = number(in, key);
        return v == null
                || v != Math.rint(v) || Math.abs(v) > 9007199254740992.0
                ? null : (long) (double) v;
    }

    /**
     * Narrows whole() to int by checking that the value survives a round trip through int.
     * Example: 3000000000 becomes -1294967296 as an int, which differs, so the getter returns null
     * instead of a wrapped value.
     */
    private static @Nullable Integer integer(@Nullable Obj in, @NonNull String key) {
        Long v = whole(in, key);
        return v == null || v != (long) (int) (long) v ? null : (int) (long) v;
    }

    /**
     * Compares the JSON text, not the parsed content, so two specs with the same settings but
     * different key order or spacing are unequal. hashCode uses the same text to stay consistent.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof AudioExportSpec
                && json.equals(((AudioExportSpec) o).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public @NonNull String toString() {
        return json;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the JSON string is written, not the cached tree, so the receiving side parses again on
     * first use.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeString(json);
    }

    public @NonNull String toJson() {
        return json;
    }

    public @Nullable Format format() {
        return Format.of(text(root(), "format"));
    }

    public @Nullable Channels channels() {
        return Channels.of(text(root(), "channels"));
    }

    public @Nullable Resampler resampler() {
        return Resampler.of(text(root(), "resampler"));
    }

    /**
     * Like every getter, this calls root() each time and reads from the cached tree. The stored
     * double is narrowed by integer(), so a value written as 44100 reads back as 44100.
     */
    public @Nullable Integer sampleRate() {
        return integer(root(), "sampleRate");
    }

    public @Nullable Double swrCutoff() {
        return number(root(), "swrCutoff");
    }

    public @Nullable Integer swrFilterSize() {
        return integer(root(), "swrFilterSize");
    }

    public @Nullable SoxrQuality resamplerQuality() {
        return SoxrQuality.of(text(root(), "resamplerQuality"));
    }

    public @Nullable Boolean replayGain() {
        return bool(root(), "replayGain");
    }

    public @Nullable LoudnessMode loudnessMode() {
        return LoudnessMode.of(text(section("loudness"), "mode"));
    }

    public @Nullable Double targetLufs() {
        return number(section("loudness"), "targetLufs");
    }

    public @Nullable Double targetDbfs() {
        return number(section("loudness"), "targetDbfs");
    }

    public @Nullable Double truePeakCeilingDbtp() {
        return number(section("loudness"), "truePeakCeilingDbtp");
    }

    public @Nullable Integer fadeInMs() {
        return integer(root(), "fadeInMs");
    }

    public @Nullable Integer fadeOutMs() {
        return integer(root(), "fadeOutMs");
    }

    public @Nullable Integer padStartMs() {
        return integer(root(), "padStartMs");
    }

    public @Nullable Integer padEndMs() {
        return integer(root(), "padEndMs");
    }

    /**
     * Range bounds are read as Long through whole(), so values beyond int range survive, up to
     * 2^53.
     */
    public @Nullable Long rangeFromUs() {
        return whole(section("range"), "fromUs");
    }

    public @Nullable Long rangeToUs() {
        return whole(section("range"), "toUs");
    }

    public @Nullable Double limiterCeilingDbtp() {
        return number(section("outputStage"), "ceilingDbtp");
    }

    public @Nullable Double limiterReleaseMs() {
        return number(section("outputStage"), "releaseMs");
    }

    public @Nullable OutputStage outputStage() {
        return OutputStage.of(text(section("outputStage"), "type"));
    }

    public @Nullable Dither dither() {
        return Dither.of(text(root(), "dither"));
    }

    public @Nullable Boolean chapters() {
        return bool(root(), "chapters");
    }

    public @Nullable String coverArtPath() {
        return text(section("coverArt"), "path");
    }

    public @Nullable Mp3Mode mp3Mode() {
        return Mp3Mode.of(text(section("mp3"), "mode"));
    }

    public @Nullable Integer mp3BitrateKbps() {
        return integer(section("mp3"), "bitrateKbps");
    }

    /**
     * Reads through frequency(), which maps the stored text "auto" back to 0, pairing with the
     * builder's frequency().
     */
    public @Nullable Integer mp3LowpassHz() {
        return frequency(section("mp3"), "lowpassHz");
    }

    public @Nullable Integer mp3VbrQuality() {
        return integer(section("mp3"), "vbrQuality");
    }

    public @Nullable Mp3StereoMode mp3StereoMode() {
        return Mp3StereoMode.of(text(section("mp3"), "stereoMode"));
    }

    public @Nullable Integer mp3Id3v2Version() {
        return integer(section("mp3"), "id3v2Version");
    }

    public @Nullable Boolean mp3BitReservoir() {
        return bool(section("mp3"), "bitReservoir");
    }

    public @Nullable Boolean mp3XingHeader() {
        return bool(section("mp3"), "xingHeader");
    }

    public @Nullable Integer mp3EncoderQuality() {
        return integer(section("mp3"), "encoderQuality");
    }

    public @Nullable Boolean mp3Id3v1() {
        return bool(section("mp3"), "id3v1");
    }

    // "auto" is read back as a frequency of 0.
    private static @Nullable Integer frequency(
            @Nullable Obj in, @NonNull String key) {
        // The "auto" check must come first, because integer() returns null for a stored string;
        // only doubles count as numbers.
        return "auto".equals(text(in, key)) ? 0 : integer(in, key);
    }

    public @Nullable AacProfile aacProfile() {
        return AacProfile.of(text(section("aac"), "profile"));
    }

    public @Nullable Integer aacBitrateKbps() {
        return integer(section("aac"), "bitrateKbps");
    }

    public @Nullable Integer aacCutoffHz() {
        return frequency(section("aac"), "cutoffHz");
    }

    public @Nullable Boolean aacFaststart() {
        return bool(section("aac"), "faststart");
    }

    public @Nullable AacCoder aacCoder() {
        return AacCoder.of(text(section("aac"), "coder"));
    }

    public @Nullable Double aacVbrQuality() {
        return number(section("aac"), "vbrQuality");
    }

    public @Nullable Boolean aacPns() {
        return bool(section("aac"), "pns");
    }

    public @Nullable Boolean aacTns() {
        return bool(section("aac"), "tns");
    }

    public @Nullable Boolean aacIntensityStereo() {
        return bool(section("aac"), "intensityStereo");
    }

    public @Nullable AacMidSide aacMidSide() {
        return AacMidSide.of(text(section("aac"), "midSide"));
    }

    public @Nullable Integer flacCompressionLevel() {
        return integer(section("flac"), "compressionLevel");
    }

    public @Nullable WavDepth flacBitDepth() {
        return WavDepth.of(text(section("flac"), "bitDepth"));
    }

    public @Nullable WavDepth wavBitDepth() {
        return WavDepth.of(text(section("wav"), "bitDepth"));
    }

    public @Nullable Rf64 wavRf64() {
        return Rf64.of(text(section("wav"), "rf64"));
    }

    /**
     * Reads from the same "tags" section the builder writes to, keyed by the tag's id.
     */
    public @Nullable String tag(@NonNull TextTag id) {
        return text(section("tags"), id.id());
    }

    public @Nullable Integer tag(@NonNull NumberTag id) {
        return integer(section("tags"), id.id());
    }

    /**
     * Each BEXT getter reads through bext(), so all of them return null when the spec has no "wav"
     * section.
     */
    public @Nullable String bextDescription() {
        return text(bext(), "description");
    }

    public @Nullable String bextOriginator() {
        return text(bext(), "originator");
    }

    public @Nullable String bextOriginatorReference() {
        return text(bext(), "originatorReference");
    }

    public @Nullable String bextOriginationDate() {
        return text(bext(), "originationDate");
    }

    public @Nullable String bextOriginationTime() {
        return text(bext(), "originationTime");
    }

    /**
     * Read as Long like the range bounds, so values above int range read back intact up to 2^53.
     */
    public @Nullable Long bextTimeReference() {
        return whole(bext(), "timeReference");
    }

    /**
     * Leaves this spec unchanged and returns a new one. The new spec is built from the tree that
     * AudioSpecValidator produces from the raw JSON, the capabilities, inputUs and inputChannels.
     * A Refusal is rethrown as EditorException carrying the refusal's code and message.
     */
    public @NonNull AudioExportSpec validate(
            @NonNull AudioCapabilities caps, long inputUs,
            int inputChannels) throws EditorException {
        try {
            return new AudioExportSpec(SpecJson.write(
                    AudioSpecValidator.validate(
                            json, caps, inputUs, inputChannels)));
        } catch (AudioSpecValidator.Refusal refused) {
            throw new EditorException(refused.code, refused.getMessage());
        }
    }

    /**
     * Pairs with writeToParcel, reading back the single string written there.
     */
    public static final Creator<AudioExportSpec> CREATOR =
            new Creator<AudioExportSpec>() {
        public @NonNull AudioExportSpec createFromParcel(
                @NonNull Parcel in) {
            String json = in.readString();
            // readString can return null, so null is replaced with an empty string to keep json
            // non-null. How that text reads is then decided by root() on first use.
            return new AudioExportSpec(json != null ? json : "");
        }

        public @NonNull AudioExportSpec[] newArray(int size) {
            return new AudioExportSpec[size];
        }
    };
}
