package com.admob.ads.editor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import com.admob.ads.editor.SpecJson.Str;

/**
 * Validates an audio-export spec against the build's capabilities and the project, and
 * turns it into its canonical form with every default filled in.
 */
final class AudioSpecValidator {

    static final String[] FORMATS = { "mp3", "m4a", "adts", "wav", "flac" };
    private static final String[] CHANNELS = { "stereo", "mono", "left", "right" };
    private static final String[] RESAMPLERS = { "soxr", "swr" };
    private static final String[] SOXR_QUALITIES = { "high", "veryHigh" };
    private static final String[] LOUDNESS_MODES = { "off", "peak", "lufs" };
    private static final String[] STAGES = { "softClip", "truePeakLimiter", "none" };
    private static final String[] MP3_MODES = { "cbr", "abr", "vbr" };
    private static final String[] MP3_STEREO = { "jointStereo", "stereo" };
    private static final String[] AAC_PROFILES = { "lc", "main", "ltp" };
    private static final String[] AAC_CODERS = { "twoloop", "fast" };
    private static final String[] RF64_MODES = { "auto", "always", "never" };
    private static final String[] MID_SIDE = { "auto", "on", "off" };
    private static final String[] DEPTHS = { "16", "24", "32f" };
    private static final String[] DITHERS = {
            "rectangular", "triangular", "triangular_hp", "lipshitz", "shibata",
            "low_shibata", "high_shibata", "f_weighted", "improved_e_weighted", "modified_e_weighted" };

    private static final String[] TAG_TEXT = {
            "title", "artist", "album", "albumArtist", "genre", "composer",
            "comment", "copyright", "lyrics", "isrc", "publisher", "encodedBy" };
    private static final String[] TAG_NUMBER = { "year", "track", "trackTotal", "disc", "discTotal", "bpm" };

    private static final int FORMAT_MP3 = 0;
    private static final int FORMAT_M4A = 1;
    private static final int FORMAT_ADTS = 2;
    private static final int FORMAT_WAV = 3;
    private static final int FORMAT_FLAC = 4;

    private static final int RESAMPLER_SOXR = 0;
    private static final int LOUDNESS_PEAK = 1;
    private static final int LOUDNESS_LUFS = 2;
    private static final int STAGE_TRUE_PEAK = 1;
    private static final int STAGE_NONE = 2;
    private static final int MP3_CBR = 0;
    private static final int MP3_ABR = 1;
    private static final int MP3_VBR = 2;
    private static final int RF64_NEVER = 2;
    private static final int MID_SIDE_OFF = 2;

    private static final int T_TITLE = 0;
    private static final int T_ARTIST = 1;
    private static final int T_ALBUM = 2;
    private static final int T_GENRE = 4;
    private static final int T_COMMENT = 6;
    private static final int T_COPYRIGHT = 7;
    private static final int T_ISRC = 9;
    private static final int T_ENCODED_BY = 11;
    private static final int N_YEAR = 0;
    private static final int N_TRACK = 1;
    private static final int N_TRACK_TOTAL = 2;
    private static final int N_DISC = 3;
    private static final int N_DISC_TOTAL = 4;

    private static final int ADTS = 2;
    private static final int W16 = 0;
    private static final int W24 = 1;
    private static final int W32F = 2;
    private static final int SWR = 1;
    private static final int M4A = 1;

    private static final int PATH_BYTES = 159;
    private static final int MAX_PATH_BYTES = 4096;
    private static final int MESSAGE_BYTES = 255;
    private static final int MAX_TAG_BYTES = 1024;
    private static final int MAX_LYRICS_BYTES = 65536;
    private static final int MAX_PAD_MS = 60_000;
    private static final long WAV_LIMIT_BYTES = 4_294_967_295L;          // RIFF's u32 size fields
    private static final long MAX_EXACT_INTEGER = 9_007_199_254_740_991L; // 2^53 - 1: the wire is double

    private final AudioCapabilities caps;
    private final long durationUs;
    private final int projectRate;

    private int format;
    private int sampleRate;
    private int channels;
    private int resampler;
    private int soxrQuality;
    private int swrFilterSize;
    private double swrCutoff;
    private int dither;
    private int loudness;
    private double targetDbfs;
    private double targetLufs;
    private double truePeakCeiling;
    private int stage;
    private double limiterCeiling;
    private double limiterRelease;
    private long fromUs;
    private long toUs;
    private int fadeInMs;
    private int fadeOutMs;
    private int padStartMs;
    private int padEndMs;
    private final Str[] tagText = new Str[12];
    private final int[] tagNumber = new int[6];
    private Str coverArtPath;
    private boolean replayGain;
    private boolean chapters;

    private int mp3Mode;
    private int mp3Bitrate;
    private int mp3VbrQuality;
    private int mp3EncoderQuality;
    private int mp3Stereo;
    private int mp3Lowpass;
    private boolean mp3Reservoir;
    private boolean mp3Xing;
    private int mp3Id3v2;
    private boolean mp3Id3v1;

    private int aacProfile;
    private int aacBitrate;
    private double aacVbrQuality;
    private int aacCoder;
    private int aacCutoff;
    private int aacMidSide;
    private boolean aacIntensity;
    private boolean aacPns;
    private boolean aacTns;
    private boolean aacFaststart;

    private int wavDepth;
    private int wavRf64;
    private int flacDepth;
    private int flacCompression;
    private boolean hasBext;
    private Str bextDescription;
    private Str bextOriginator;
    private Str bextReference;
    private Str bextDate;
    private Str bextTime;
    private long bextTimeReference;

    // The default bitrate is 192 kb/s at stereo and 96 at mono, capped by the build's AAC
    // ceiling; a VBR quality replaces the bitrate when set.
    private void parseAac(SpecJson.Obj map) throws Refusal {
        int mono = channelCount() == 1 ? 1 : 0;
        int max = caps.aacMaxKbps(sampleRate, channelCount());
        int defBitrate = mono == 1 ? 96 : 192;
        if (defBitrate > max) defBitrate = max;
        if (map != null) checkKeys(map, new String[] {
                "profile", "bitrateKbps", "vbrQuality", "coder", "cutoffHz",
                "midSide", "intensityStereo", "pns", "tns", "faststart" }, "aac");
        if (item(map, "bitrateKbps") != null && item(map, "vbrQuality") != null)
            throw fail("aac.vbrQuality", "and aac.bitrateKbps exclude each other");
        aacProfile = readChoice(map, "profile", AAC_PROFILES, 0, "aac");
        aacBitrate = (int) readInt(map, "bitrateKbps", 8L * (mono + 1), max, defBitrate, "aac");
        aacVbrQuality = readNumber(map, "vbrQuality", 0.1, 2.0, 0.0, "", "aac");
        aacCoder = readChoice(map, "coder", AAC_CODERS, 0, "aac");
        aacCutoff = readFrequency(map, "cutoffHz", sampleRate / 2, "half the sample rate", "aac");
        aacMidSide = readChoice(map, "midSide", MID_SIDE, mono == 1 ? MID_SIDE_OFF : 0, "aac");
        aacIntensity = readBool(map, "intensityStereo", mono == 0, "aac");
        aacPns = readBool(map, "pns", true, "aac");
        aacTns = readBool(map, "tns", true, "aac");
        aacFaststart = readBool(map, "faststart", format == M4A, "aac");
        if (aacVbrQuality > 0) aacBitrate = 0;
        if (mono == 1) {
            if (aacMidSide != MID_SIDE_OFF)
                throw fail("aac.midSide", "needs two channels (channels is '" + CHANNELS[channels] + "')");
            if (aacIntensity)
                throw fail("aac.intensityStereo", "needs two channels (channels is '" + CHANNELS[channels] + "')");
        }
        if (format == ADTS && aacFaststart)
            throw fail("aac.faststart", "belongs to format 'm4a' (ADTS has no index to move)");
    }

    private static byte[] cut(byte[] b, int max) {
        return b.length <= max ? b : Arrays.copyOf(b, max);
    }

    private static boolean dateValid(Str s) {
        byte[] b = s.bytes;
        if (b.length != 10 || b[4] != '-' || b[7] != '-') return false;
        for (int i = 0; i < 10; i++) if (i != 4 && i != 7 && !digit(b[i])) return false;
        int y = (b[0] - '0') * 1000 + (b[1] - '0') * 100 + (b[2] - '0') * 10 + (b[3] - '0');
        int m = (b[5] - '0') * 10 + (b[6] - '0');
        int d = (b[8] - '0') * 10 + (b[9] - '0');
        if (m < 1 || m > 12 || d < 1) return false;
        int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int max = days[m - 1] + (m == 2 && y % 4 == 0 && (y % 100 != 0 || y % 400 == 0) ? 1 : 0);
        return d <= max;
    }

    // The highest rate the format takes at or below the project's; below the lowest, the lowest.
    private int defaultRate() {
        int best = 0;
        java.util.List<Integer> rates = caps.sampleRates(formatEnum());
        for (int rate : rates) if (rate <= projectRate) best = rate;
        return best != 0 ? best : (rates.isEmpty() ? 0 : rates.get(0));
    }

    private static boolean digit(byte b) {
        return b >= '0' && b <= '9';
    }

    private static Refusal fail(byte[] path, String msg) {
        return new Refusal(-7, message(path, msg));
    }

    private AudioExportSpec.Format formatEnum() {
        return AudioExportSpec.Format.values()[format];
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) return i;
        return -1;
    }

    // Size of one INFO entry: an 8-byte header and the NUL-terminated text, padded to even.
    private static long infoEntry(Str s) {
        if (s == null) return 0;
        long n = s.length() + 1;
        return 8 + n + (n & 1);
    }

    private static long infoNumber(int value, int total) {
        if (value == 0) return 0;
        return infoEntry(str(total != 0 ? value + "/" + total : Integer.toString(value)));
    }

    private int integerBits() {
        if (format == FORMAT_WAV) return wavDepth == W16 ? 16 : wavDepth == W24 ? 24 : 0;
        if (format == FORMAT_FLAC) return flacDepth == 0 ? 16 : 24;
        return 0;
    }

    private static boolean isrcValid(Str s) {
        // CC-XXX-YY-NNNNN: 12 characters, the hyphens optional.
        byte[] c = new byte[12];
        int n = 0;
        for (byte b : s.bytes) if (b != '-') {
            if (n >= 12) return false;
            c[n++] = b;
        }
        if (n != 12) return false;
        for (int i = 0; i < 12; i++) {
            boolean upper = c[i] >= 'A' && c[i] <= 'Z';
            boolean digit = c[i] >= '0' && c[i] <= '9';
            if (i < 2 ? !upper : i < 5 ? !upper && !digit : !digit) return false;
        }
        return true;
    }

    private static Object item(SpecJson.Obj map, String key) {
        return map == null ? null : map.get(key);
    }

    private static String message(byte[] path, String msg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(path, 0, path.length);
        out.write(':');
        out.write(' ');
        byte[] m = cut(utf8(msg), MESSAGE_BYTES);
        out.write(m, 0, m.length);
        return new String(cut(out.toByteArray(), MESSAGE_BYTES), StandardCharsets.UTF_8);
    }

    private void parse(SpecJson.Obj map) throws Refusal {
        checkKeys(map, new String[] {
                "format", "sampleRate", "channels", "resampler", "resamplerQuality", "swrFilterSize",
                "swrCutoff", "dither", "loudness", "outputStage", "range", "fadeInMs", "fadeOutMs",
                "padStartMs", "padEndMs", "tags", "coverArt", "chapters", "replayGain",
                "mp3", "aac", "wav", "flac" }, "");
        if (!map.has("format")) throw fail("format", "is required ('mp3', 'm4a', 'adts', 'wav' or 'flac')");
        format = readChoice(map, "format", FORMATS, 0, "");
        if (!caps.isAvailable(formatEnum())) throw unavailable("format",
                "'" + FORMATS[format] + "' is not available in this build ("
                        + (!caps.hasEncoder(formatEnum()) ? "no encoder" : "no muxer") + ")");
        sampleRate = (int) readInt(map, "sampleRate", 1, 1_000_000, defaultRate(), "");
        if (!caps.takesRate(formatEnum(), sampleRate))
            throw fail("sampleRate", FORMATS[format] + " does not take " + sampleRate + " Hz");
        channels = readChoice(map, "channels", CHANNELS, 0, "");
        SpecJson.Obj mp3 = readObject(map, "mp3", "");
        SpecJson.Obj aac = readObject(map, "aac", "");
        SpecJson.Obj wav = readObject(map, "wav", "");
        SpecJson.Obj flac = readObject(map, "flac", "");
        String stray = mp3 != null && format != FORMAT_MP3 ? "mp3"
                : aac != null && format != FORMAT_M4A && format != FORMAT_ADTS ? "aac"
                : wav != null && format != FORMAT_WAV ? "wav"
                : flac != null && format != FORMAT_FLAC ? "flac" : null;
        if (stray != null) throw fail(stray, "does not apply to format '" + FORMATS[format] + "'");
        if (format == FORMAT_MP3) parseMp3(mp3);
        else if (format == FORMAT_WAV) parseWav(wav);
        else if (format == FORMAT_FLAC) parseFlac(flac);
        else parseAac(aac);
        // Without soxr in the build, swr is the default.
        resampler = readChoice(map, "resampler", RESAMPLERS, caps.hasSoxr() ? 0 : SWR, "");
        if (resampler == RESAMPLER_SOXR && !caps.hasSoxr())
            throw unavailable("resampler", "'soxr' is not available in this build");
        if (resampler != RESAMPLER_SOXR && map.has("resamplerQuality"))
            throw fail("resamplerQuality", "belongs to resampler 'soxr' (swr takes swrFilterSize and swrCutoff)");
        if (resampler != SWR && (map.has("swrFilterSize") || map.has("swrCutoff"))) throw fail(
                map.has("swrFilterSize") ? "swrFilterSize" : "swrCutoff", "belongs to resampler 'swr'");
        soxrQuality = readChoice(map, "resamplerQuality", SOXR_QUALITIES, 1, "");
        swrFilterSize = (int) readInt(map, "swrFilterSize", 8, 256, 64, "");
        swrCutoff = readNumber(map, "swrCutoff", 0.8, 1.0, 0.97, "", "");
        parseDither(map);
        parseLoudness(map);
        parseStage(map);
        parseRange(map);
        parseTags(map);
        replayGain = readBool(map, "replayGain", false, "");
        SpecJson.Obj cover = readObject(map, "coverArt", "");
        chapters = readBool(map, "chapters", false, "");
        if (chapters && format != FORMAT_MP3 && format != FORMAT_M4A)
            throw fail("chapters", "are written to MP3 (ID3v2 chapter frames) and M4A only");
        if (replayGain && format != FORMAT_MP3)
            throw fail("replayGain", "is written to MP3 only (FFmpeg 4.4's MP4 muxer has no free-form atoms; ADTS and WAV have no place for it)");
        if (cover != null) {
            if (format == 3 || format == ADTS)
                throw fail("coverArt", FORMATS[format] + " has no place for a picture");
            checkKeys(cover, new String[] { "path" }, "coverArt");
            coverArtPath = readString(cover, "path", MAX_PATH_BYTES, "coverArt");
            if (coverArtPath == null) throw fail("coverArt.path", "is required");
        }
        if (format == 3) checkWavSize();
    }

    private void parseDither(SpecJson.Obj map) throws Refusal {
        Object d = map.get("dither");
        int bits = integerBits();
        boolean reduces = bits > 0;
        dither = bits == 16 ? 2 : -1;    // triangular_hp by default at 16 bits
        if (d == null) return;
        if (d instanceof Str && ((Str) d).is("none")) {
            dither = -1;
            return;
        }
        int idx = 0;
        StringBuilder names = new StringBuilder();
        while (idx < DITHERS.length && !(d instanceof Str && ((Str) d).is(DITHERS[idx]))) {
            names.append(", '").append(DITHERS[idx]).append('\'');
            idx++;
        }
        if (idx == DITHERS.length) throw fail("dither", "must be one of 'none'" + names);
        if (!reduces) throw fail("dither",
                "has nothing to do: " + (format == FORMAT_WAV ? "WAV 32f" : FORMATS[format])
                        + " keeps the mix's float samples (dither belongs to WAV at 16 or 24 bits and to FLAC)");
        java.util.List<Integer> at = caps.ditherRates(AudioExportSpec.Dither.values()[idx + 1]);
        if (!at.contains(sampleRate)) {
            StringBuilder list = new StringBuilder();
            for (int r : at) list.append(list.length() > 0 ? ", " : "").append(r);
            throw fail("dither", "'" + DITHERS[idx] + "' is not applied at " + sampleRate
                    + " Hz (libswresample has it at " + (list.length() > 0 ? list : "no") + " Hz)");
        }
        dither = idx;
    }

    private void parseFlac(SpecJson.Obj map) throws Refusal {
        if (map != null) checkKeys(map, new String[] { "bitDepth", "compressionLevel" }, "flac");
        flacDepth = readChoice(map, "bitDepth", new String[] { "16", "24" }, 0, "flac");
        flacCompression = (int) readInt(map, "compressionLevel", 0, 12, 5, "flac");
    }

    // Defaults when the block is absent: mode off, the peak and LUFS targets at their defaults.
    private void parseLoudness(SpecJson.Obj map) throws Refusal {
        loudness = 0;
        targetDbfs = -1.0;
        targetLufs = -14.0;
        truePeakCeiling = -1.0;
        SpecJson.Obj l = readObject(map, "loudness", "");
        if (l == null) return;
        checkKeys(l, new String[] { "mode", "targetDbfs", "targetLufs", "truePeakCeilingDbtp" }, "loudness");
        loudness = readChoice(l, "mode", LOUDNESS_MODES, 0, "loudness");
        if (loudness != LOUDNESS_PEAK && l.has("targetDbfs"))
            throw fail("loudness.targetDbfs", "belongs to mode 'peak'");
        if (loudness != LOUDNESS_LUFS && (l.has("targetLufs") || l.has("truePeakCeilingDbtp")))
            throw fail(l.has("targetLufs") ? "loudness.targetLufs" : "loudness.truePeakCeilingDbtp", "belongs to mode 'lufs'");
        targetDbfs = readNumber(l, "targetDbfs", -60.0, 0.0, -1.0, " dBFS", "loudness");
        targetLufs = readNumber(l, "targetLufs", -70.0, -5.0, -14.0, " LUFS", "loudness");
        truePeakCeiling = readNumber(l, "truePeakCeilingDbtp", -20.0, 0.0, -1.0, " dBTP", "loudness");
    }

    private void parseMp3(SpecJson.Obj map) throws Refusal {
        int mono = channelCount() == 1 ? 1 : 0;
        // The MP3 bitrates allowed at this sample rate.
        java.util.List<Integer> rungs = caps.mp3BitratesKbps(sampleRate);
        if (map != null) checkKeys(map, new String[] {
                "mode", "bitrateKbps", "vbrQuality", "encoderQuality", "stereoMode",
                "lowpassHz", "bitReservoir", "xingHeader", "id3v2Version", "id3v1" }, "mp3");
        mp3Mode = readChoice(map, "mode", MP3_MODES, MP3_CBR, "mp3");
        if (mp3Mode == MP3_VBR && item(map, "bitrateKbps") != null)
            throw fail("mp3.bitrateKbps", "belongs to modes 'cbr' and 'abr' (VBR takes vbrQuality)");
        if (mp3Mode != MP3_VBR && item(map, "vbrQuality") != null)
            throw fail("mp3.vbrQuality", "belongs to mode 'vbr'");
        mp3Bitrate = (int) readInt(map, "bitrateKbps", 1, 1000, bitrateAtMost(rungs, mono == 1 ? 96 : 192), "mp3");
        if (mp3Mode == MP3_CBR && !rungs.contains(mp3Bitrate)) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < rungs.size(); i++) names.append(i > 0 ? ", " : "").append(rungs.get(i));
            throw fail("mp3.bitrateKbps", mp3Bitrate + " kb/s is not an MP3 bitrate at " + sampleRate + " Hz (" + names + ")");
        }
        if (mp3Mode == MP3_ABR && (mp3Bitrate < rungs.get(0) || mp3Bitrate > rungs.get(rungs.size() - 1)))
            throw fail("mp3.bitrateKbps", "an average bitrate at " + sampleRate + " Hz is " + rungs.get(0) + ".."
                    + rungs.get(rungs.size() - 1) + " kb/s (is " + mp3Bitrate + ")");
        if (mp3Mode == MP3_VBR) mp3Bitrate = 0;
        mp3VbrQuality = (int) readInt(map, "vbrQuality", 0, 9, 2, "mp3");
        mp3EncoderQuality = (int) readInt(map, "encoderQuality", 0, 9, 3, "mp3");
        mp3Stereo = readChoice(map, "stereoMode", MP3_STEREO, 0, "mp3");
        // The lowpass goes up to half the sample rate, or to 20500 Hz where that is lower.
        int up = sampleRate / 2 < 20500 ? sampleRate / 2 : (int) 20500;
        mp3Lowpass = readFrequency(map, "lowpassHz", up, sampleRate / 2 < 20500 ? "half the sample rate" : "LAME's highest", "mp3");
        mp3Reservoir = readBool(map, "bitReservoir", true, "mp3");
        mp3Xing = readBool(map, "xingHeader", true, "mp3");
        mp3Id3v2 = (int) readInt(map, "id3v2Version", 3, 4, 3, "mp3");
        mp3Id3v1 = readBool(map, "id3v1", false, "mp3");
        if (mp3Mode != MP3_VBR) mp3VbrQuality = 2;
        if (mono == 1 && item(map, "stereoMode") != null)
            throw fail("mp3.stereoMode", "needs two channels (channels is '" + CHANNELS[channels] + "')");
        if (mono == 1) mp3Stereo = 0;    // mono keeps the default, so mono specs canonicalize alike
    }

    private static int bitrateAtMost(java.util.List<Integer> rungs, int kb) {
        int n = rungs.get(0);
        for (int r : rungs) if (r <= kb) n = r;
        return n;
    }

    // Without a block the stage is the limiter under 'lufs' (at its true-peak ceiling), none
    // under 'peak' or for WAV 32f, and the soft clip otherwise.
    private void parseStage(SpecJson.Obj map) throws Refusal {
        int def = loudness == LOUDNESS_LUFS ? STAGE_TRUE_PEAK
                : loudness == LOUDNESS_PEAK || format == FORMAT_WAV && wavDepth == W32F ? STAGE_NONE : 0;
        stage = def;
        limiterCeiling = loudness == LOUDNESS_LUFS ? truePeakCeiling : -1.0;
        limiterRelease = 100.0;
        SpecJson.Obj s = readObject(map, "outputStage", "");
        if (s == null) return;
        checkKeys(s, new String[] { "type", "ceilingDbtp", "releaseMs" }, "outputStage");
        stage = readChoice(s, "type", STAGES, def, "outputStage");
        if (stage != STAGE_TRUE_PEAK && (s.has("ceilingDbtp") || s.has("releaseMs")))
            throw fail(s.has("ceilingDbtp") ? "outputStage.ceilingDbtp" : "outputStage.releaseMs",
                    "belongs to type 'truePeakLimiter'");
        if (loudness == LOUDNESS_LUFS && stage != STAGE_TRUE_PEAK)
            throw fail("outputStage.type", "is 'truePeakLimiter' with loudness 'lufs' (its true-peak ceiling)");
        if (loudness == LOUDNESS_LUFS && s.has("ceilingDbtp"))
            throw fail("outputStage.ceilingDbtp", "comes from loudness.truePeakCeilingDbtp with loudness 'lufs'");
        limiterCeiling = readNumber(s, "ceilingDbtp", -20.0, 0.0, limiterCeiling, " dBTP", "outputStage");
        limiterRelease = readNumber(s, "releaseMs", 10.0, 1000.0, 100.0, " ms", "outputStage");
    }

    // The range defaults to the whole project; the fades together must fit inside it.
    private void parseRange(SpecJson.Obj map) throws Refusal {
        fromUs = 0;
        toUs = durationUs;
        SpecJson.Obj r = readObject(map, "range", "");
        if (r != null) {
            checkKeys(r, new String[] { "fromUs", "toUs" }, "range");
            fromUs = readInt(r, "fromUs", 0, durationUs, 0, "range");
            toUs = readInt(r, "toUs", 0, durationUs, durationUs, "range");
        }
        if (toUs <= fromUs)
            throw fail("range", "is empty (fromUs " + fromUs + ", toUs " + toUs + "; the project is " + durationUs + " us)");
        fadeInMs = (int) readInt(map, "fadeInMs", 0, 3_600_000, 0, "");
        fadeOutMs = (int) readInt(map, "fadeOutMs", 0, 3_600_000, 0, "");
        padStartMs = (int) readInt(map, "padStartMs", 0, MAX_PAD_MS, 0, "");
        padEndMs = (int) readInt(map, "padEndMs", 0, MAX_PAD_MS, 0, "");
        long rangeMs = (toUs - fromUs) / 1000;
        if ((long) fadeInMs + fadeOutMs > rangeMs)
            throw fail(fadeInMs > rangeMs ? "fadeInMs" : "fadeOutMs",
                    "the fades (" + fadeInMs + " + " + fadeOutMs + " ms) are longer than the range (" + rangeMs + " ms)");
    }

    // With rf64 'never' the whole file must fit RIFF's 32-bit sizes: the samples plus a
    // pessimistic bound on the header.
    private void checkWavSize() throws Refusal {
        int bytes = wavDepth == W16 ? 2 : wavDepth == 1 ? 3 : 4;
        long span = toUs - fromUs + 1000L * (padStartMs + padEndMs);
        long data = (span * sampleRate + 500_000) / 1_000_000 * channelCount() * bytes;
        long header = wavHeaderBound();
        long total = data + header;
        if (wavRf64 == RF64_NEVER && Long.compareUnsigned(total, WAV_LIMIT_BYTES) > 0)
            throw fail("wav.rf64", "'never', but the file would be " + Long.toUnsignedString(total)
                    + " bytes, beyond plain RIFF's 4 GiB (use 'auto')");
    }

    // A pessimistic size of everything in the file but the samples.
    private long wavHeaderBound() {
        long rf64 = wavRf64 != RF64_NEVER ? 48 : 12;
        long size = hasBext ? 670 + rf64 : 60 + rf64;
        Str software = str(new String(new char[63]).replace('\u0000', 'x'));
        size += 12
                + infoEntry(software)
                + infoEntry(tagText[T_TITLE]) + infoEntry(tagText[T_ARTIST]) + infoEntry(tagText[T_ALBUM])
                + infoEntry(tagText[T_GENRE]) + infoEntry(tagText[T_COMMENT]) + infoEntry(tagText[T_COPYRIGHT])
                + infoEntry(tagNumber[N_YEAR] != 0 ? str(String.format(Locale.ROOT, "%04d", tagNumber[N_YEAR])) : null)
                + infoNumber(tagNumber[N_TRACK], tagNumber[N_TRACK_TOTAL])
                + infoEntry(tagText[T_ENCODED_BY]);
        return size + 9;
    }

    // ISRC is checked in full (CC-XXX-YY-NNNNN, the hyphens optional); a track or disc total
    // needs its number and may not be below it.
    private void parseTags(SpecJson.Obj map) throws Refusal {
        SpecJson.Obj tags = readObject(map, "tags", "");
        if (tags == null) return;
        checkKeys(tags, new String[] {
                "title", "artist", "album", "albumArtist", "genre", "year", "track", "trackTotal",
                "disc", "discTotal", "composer", "comment", "copyright", "lyrics", "bpm",
                "isrc", "publisher", "encodedBy" }, "tags");
        for (int i = 0; i < TAG_TEXT.length; i++) {
            int cap = TAG_TEXT[i].equals("lyrics") ? MAX_LYRICS_BYTES
                    : TAG_TEXT[i].equals("isrc") ? 15     // the canonical 12 + up to 3 hyphens
                    : MAX_TAG_BYTES;
            tagText[i] = readString(tags, TAG_TEXT[i], cap, "tags");
        }
        tagNumber[0] = (int) readInt(tags, "year", 1, 9999, 0, "tags");
        tagNumber[1] = (int) readInt(tags, "track", 1, 9999, 0, "tags");
        tagNumber[2] = (int) readInt(tags, "trackTotal", 1, 9999, 0, "tags");
        tagNumber[3] = (int) readInt(tags, "disc", 1, 999, 0, "tags");
        tagNumber[4] = (int) readInt(tags, "discTotal", 1, 999, 0, "tags");
        tagNumber[5] = (int) readInt(tags, "bpm", 1, 999, 0, "tags");
        if (tagText[T_ISRC] != null && !isrcValid(tagText[T_ISRC]))
            throw fail("tags.isrc", "'" + tagText[T_ISRC] + "' is not an ISRC (CC-XXX-YY-NNNNN, upper case)");
        int track = tagNumber[1], trackTotal = tagNumber[2], disc = tagNumber[3], discTotal = tagNumber[4];
        if (trackTotal != 0 && track == 0) throw fail("tags.trackTotal", "needs tags.track");
        if (trackTotal != 0 && track > trackTotal) throw fail("tags.track", track + " is beyond trackTotal " + trackTotal);
        if (discTotal != 0 && disc == 0) throw fail("tags.discTotal", "needs tags.disc");
        if (discTotal != 0 && disc > discTotal) throw fail("tags.disc", disc + " is beyond discTotal " + discTotal);
    }

    // Defaults: the smallest depth the build has, rf64 'auto', no bext chunk.
    private void parseWav(SpecJson.Obj map) throws Refusal {
        java.util.List<AudioExportSpec.WavDepth> depths = caps.wavDepths();
        int depth = depths.contains(AudioExportSpec.WavDepth.BITS_16) ? W16
                : depths.contains(AudioExportSpec.WavDepth.BITS_24) ? W24 : 2;
        if (map != null) checkKeys(map, new String[] { "bitDepth", "bext", "rf64" }, "wav");
        depth = readChoice(map, "bitDepth", DEPTHS, depth, "wav");
        int rf64 = readChoice(map, "rf64", RF64_MODES, 0, "wav");
        SpecJson.Obj bext = readObject(map, "bext", "wav");
        if (!depths.contains(AudioExportSpec.WavDepth.values()[depth]))
            throw unavailable("wav.bitDepth", "'" + DEPTHS[depth] + "' is not available in this build");
        wavDepth = depth;
        wavRf64 = rf64;
        if (bext != null) {
            hasBext = true;
            checkKeys(bext, new String[] {
                    "description", "originator", "originatorReference",
                    "originationDate", "originationTime", "timeReference" }, "wav.bext");
            bextDescription = readString(bext, "description", 256, "wav.bext");
            bextOriginator = readString(bext, "originator", 32, "wav.bext");
            bextReference = readString(bext, "originatorReference", 32, "wav.bext");
            bextDate = readString(bext, "originationDate", 10, "wav.bext");
            bextTime = readString(bext, "originationTime", 8, "wav.bext");
            // Up to 2^53 - 1, the largest integer a double holds exactly.
            bextTimeReference = readInt(bext, "timeReference", 0, MAX_EXACT_INTEGER, 0, "wav.bext");
            String[] field = { "wav.bext.description", "wav.bext.originator", "wav.bext.originatorReference" };
            Str[] value = { bextDescription, bextOriginator, bextReference };
            for (int i = 0; i < 3; i++) if (value[i] != null && !value[i].ascii())
                throw fail(field[i], "must be ASCII (EBU Tech 3285)");
            if (bextDate != null && !dateValid(bextDate)) throw fail("wav.bext.originationDate", "must be yyyy-mm-dd");
            if (bextTime != null && !timeValid(bextTime)) throw fail("wav.bext.originationTime", "must be hh:mm:ss");
        }
    }

    private static byte[] path(String parent, byte[] key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (parent != null && !parent.isEmpty()) {
            byte[] p = utf8(parent);
            out.write(p, 0, p.length);
            out.write('.');
        }
        out.write(key, 0, key.length);
        return cut(out.toByteArray(), PATH_BYTES);
    }

    private static boolean readBool(SpecJson.Obj map, String name, boolean def, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null) return def;
        if (!(item instanceof Boolean)) throw fail(path(parent, name), "must be true or false");
        return (Boolean) item;
    }

    private static int readChoice(SpecJson.Obj map, String name, String[] allowed, int def, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null) return def;
        if (item instanceof Str) for (int i = 0; i < allowed.length; i++) if (((Str) item).is(allowed[i])) return i;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < allowed.length; i++) names.append(i > 0 ? ", " : "").append('\'').append(allowed[i]).append('\'');
        throw fail(path(parent, name), "must be one of " + names);
    }

    private static int readFrequency(SpecJson.Obj map, String name, int ceiling, String atNyquist, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null || (item instanceof Str && ((Str) item).is("auto"))) return 0;
        if (!(item instanceof Double) || ((Double) item) != Math.floor((Double) item)
                || ((Double) item) < 1000 || ((Double) item) > ceiling)
            throw fail(path(parent, name), "must be 'auto' or 1000.." + ceiling + " Hz (" + atNyquist + ")");
        return (int) (double) (Double) item;
    }

    private static long readInt(SpecJson.Obj map, String name, long min, long max, long def, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null) return def;
        if (!(item instanceof Double) || ((Double) item) != Math.floor((Double) item))
            throw fail(path(parent, name), "must be an integer");
        if (((Double) item) < min || ((Double) item) > max)
            throw fail(path(parent, name), "must be " + min + ".." + max + " (is " + CFormat.wholeNumber((Double) item) + ")");
        return (long) (double) (Double) item;
    }

    private static double readNumber(SpecJson.Obj map, String name, double min, double max, double def, String unit, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null) return def;
        if (!(item instanceof Double) || ((Double) item).isInfinite() || ((Double) item).isNaN())
            throw fail(path(parent, name), "must be a number");
        if (((Double) item) < min || ((Double) item) > max)
            throw fail(path(parent, name), "must be " + CFormat.g(min) + ".." + CFormat.g(max) + unit
                    + " (is " + CFormat.g((Double) item) + ")");
        return (Double) item;
    }

    private static SpecJson.Obj readObject(SpecJson.Obj map, String name, String parent) throws Refusal {
        Object item = item(map, name);
        if (item == null) return null;
        if (!(item instanceof SpecJson.Obj)) throw fail(path(parent, name), "must be an object");
        return (SpecJson.Obj) item;
    }

    private static Str readString(SpecJson.Obj map, String name, int max, String parent) throws Refusal {    // an OMITTED key defaults; 0 bytes is invalid
        Object item = item(map, name);
        if (item == null) return null;
        if (!(item instanceof Str)) throw fail(path(parent, name), "must be a string");
        if (((Str) item).length() == 0) throw fail(path(parent, name), "must not be empty (leave it out instead)");
        if (((Str) item).length() > max) throw fail(path(parent, name), "longer than " + max + " bytes");
        if (!((Str) item).validUtf8()) throw fail(path(parent, name), "is not valid UTF-8");
        return (Str) item;
    }

    private static Str str(String s) {
        return Str.of(s);
    }

    private static boolean timeValid(Str s) {
        byte[] b = s.bytes;
        return b.length == 8 && digit(b[0]) && digit(b[1]) && b[2] == ':' && digit(b[3]) && digit(b[4])
                && b[5] == ':' && digit(b[6]) && digit(b[7])
                && (b[0] - '0') * 10 + (b[1] - '0') < 24
                && (b[3] - '0') * 10 + (b[4] - '0') < 60
                && (b[6] - '0') * 10 + (b[7] - '0') < 60;
    }

    private SpecJson.Obj toJson() {
        SpecJson.Obj out = new SpecJson.Obj();
        out.put("format", str(FORMATS[format]));
        out.put("sampleRate", (double) sampleRate);
        out.put("channels", str(CHANNELS[channels]));
        out.put("resampler", str(RESAMPLERS[resampler]));
        if (resampler == RESAMPLER_SOXR) out.put("resamplerQuality", str(SOXR_QUALITIES[soxrQuality]));
        if (resampler == SWR) {
            out.put("swrFilterSize", (double) swrFilterSize);
            out.put("swrCutoff", swrCutoff);
        }
        out.put("dither", str(dither < 0 ? "none" : DITHERS[dither]));
        SpecJson.Obj l = new SpecJson.Obj();
        l.put("mode", str(LOUDNESS_MODES[loudness]));
        if (loudness == LOUDNESS_PEAK) l.put("targetDbfs", targetDbfs);
        if (loudness == LOUDNESS_LUFS) {
            l.put("targetLufs", targetLufs);
            l.put("truePeakCeilingDbtp", truePeakCeiling);
        }
        out.put("loudness", l);
        SpecJson.Obj s = new SpecJson.Obj();
        s.put("type", str(STAGES[stage]));
        if (stage == STAGE_TRUE_PEAK) {
            if (loudness != LOUDNESS_LUFS) s.put("ceilingDbtp", limiterCeiling);    // under lufs the ceiling IS truePeakCeilingDbtp
            s.put("releaseMs", limiterRelease);
        }
        out.put("outputStage", s);
        SpecJson.Obj r = new SpecJson.Obj();
        r.put("fromUs", (double) fromUs);
        r.put("toUs", (double) toUs);
        out.put("range", r);
        out.put("fadeInMs", (double) fadeInMs);
        out.put("fadeOutMs", (double) fadeOutMs);
        out.put("padStartMs", (double) padStartMs);
        out.put("padEndMs", (double) padEndMs);
        SpecJson.Obj t = new SpecJson.Obj();
        String[] order = { "title", "artist", "album", "albumArtist", "genre", "year", "track",
                "trackTotal", "disc", "discTotal", "composer", "comment", "copyright", "lyrics",
                "bpm", "isrc", "publisher", "encodedBy" };
        for (String name : order) {
            int ti = indexOf(TAG_TEXT, name);
            if (ti >= 0 && tagText[ti] != null) t.put(name, tagText[ti]);
            else {
                int ni = indexOf(TAG_NUMBER, name);
                if (ni >= 0 && tagNumber[ni] != 0) t.put(name, (double) tagNumber[ni]);
            }
        }
        out.put("tags", t);
        if (coverArtPath != null) {
            SpecJson.Obj c = new SpecJson.Obj();
            c.put("path", coverArtPath);
            out.put("coverArt", c);
        }
        out.put("replayGain", replayGain);
        out.put("chapters", chapters);
        if (format == 0) {
            SpecJson.Obj m = new SpecJson.Obj();
            m.put("mode", str(MP3_MODES[mp3Mode]));
            if (mp3Mode != MP3_VBR) m.put("bitrateKbps", (double) mp3Bitrate);
            else m.put("vbrQuality", (double) mp3VbrQuality);
            m.put("encoderQuality", (double) mp3EncoderQuality);
            // stereoMode only with two channels
            if (channelCount() == 2) m.put("stereoMode", str(MP3_STEREO[mp3Stereo]));
            m.put("lowpassHz", mp3Lowpass != 0 ? (Object) (double) mp3Lowpass : str("auto"));
            m.put("bitReservoir", mp3Reservoir);
            m.put("xingHeader", mp3Xing);
            m.put("id3v2Version", (double) mp3Id3v2);
            m.put("id3v1", mp3Id3v1);
            out.put("mp3", m);
        } else if (format == FORMAT_M4A || format == ADTS) {
            SpecJson.Obj a = new SpecJson.Obj();
            a.put("profile", str(AAC_PROFILES[aacProfile]));
            if (aacVbrQuality > 0) a.put("vbrQuality", aacVbrQuality);
            else a.put("bitrateKbps", (double) aacBitrate);
            a.put("coder", str(AAC_CODERS[aacCoder]));
            a.put("cutoffHz", aacCutoff != 0 ? (Object) (double) aacCutoff : str("auto"));
            a.put("midSide", str(MID_SIDE[aacMidSide]));
            a.put("intensityStereo", aacIntensity);
            a.put("pns", aacPns);
            a.put("tns", aacTns);
            if (format != ADTS) a.put("faststart", aacFaststart);
            out.put("aac", a);
        } else if (format == FORMAT_FLAC) {
            SpecJson.Obj f = new SpecJson.Obj();
            f.put("bitDepth", str(DEPTHS[flacDepth]));
            f.put("compressionLevel", (double) flacCompression);
            out.put("flac", f);
        } else {
            SpecJson.Obj w = new SpecJson.Obj();
            w.put("bitDepth", str(DEPTHS[wavDepth]));
            w.put("rf64", str(RF64_MODES[wavRf64]));
            // bext only when the spec gave it
            if (hasBext) {
                SpecJson.Obj b = new SpecJson.Obj();
                if (bextDescription != null) b.put("description", bextDescription);
                if (bextOriginator != null) b.put("originator", bextOriginator);
                if (bextReference != null) b.put("originatorReference", bextReference);
                if (bextDate != null) b.put("originationDate", bextDate);
                if (bextTime != null) b.put("originationTime", bextTime);
                b.put("timeReference", (double) bextTimeReference);
                w.put("bext", b);
            }
            out.put("wav", w);
        }
        return out;
    }

    private static Refusal unavailable(String path, String msg) {
        return new Refusal(-8, message(utf8(path), msg));
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static final class Refusal extends Exception {
        final int code;
        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Validates {@code spec} against the build's capabilities and the project, and returns
     * the canonical spec with every default filled in.
     */
    public static SpecJson.Obj validate(String spec, AudioCapabilities caps, long durationUs, int projectRate) throws Refusal {
        if (spec == null || caps == null || durationUs <= 0)
            throw new Refusal(-2, "no spec, capabilities or project");
        AudioSpecValidator v = new AudioSpecValidator(caps, durationUs, projectRate);
        Object root = SpecJson.parse(spec);
        if (root == null || !(root instanceof SpecJson.Obj))
            throw new Refusal(-7, "the spec is not a JSON object");
        v.parse((SpecJson.Obj) root);
        return v.toJson();
    }

    private AudioSpecValidator(AudioCapabilities caps, long durationUs, int projectRate) {
        this.caps = caps;
        this.durationUs = durationUs;
        this.projectRate = projectRate;
    }

    private int channelCount() {
        return channels == 0 ? 2 : 1;
    }

    private static void checkKeys(SpecJson.Obj map, String[] allowed, String prefix) throws Refusal {
        for (Str key : map.keys) {
            boolean known = false;
            for (String a : allowed) known |= key.is(a);
            if (!known) throw fail(path(prefix, key.bytes), "not a field of " + (prefix.isEmpty() ? "the spec" : prefix));
        }
    }

    private static Refusal fail(String path, String msg) {
        return fail(utf8(path), msg);
    }

    private static byte[] path(String parent, String name) {
        return path(parent, utf8(name));
    }
}
