/*
 * Turns a JSON capability report into lookup tables for audio export. It records per-format
 * availability and sample rates, MP3 bitrates per rate, AAC bitrate ceilings per rate and channel
 * count, WAV and FLAC bit depths, FLAC compression bounds, export rates, and resampler and dither
 * support. The constructor does all parsing and cross-checks, and parse turns a malformed
 * structure into IllegalArgumentException. After that the object is only read through its query
 * methods, which return empty lists, zero or false for anything the report did not list.
 */
package com.admob.ads.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BandUtils;
import unnamed.Log2;

/**
 * What this build can export, as told by a capability report.
 *
 * <p>{@link #ofThisDevice} asks the native engine for the report;
 * {@link #parse} reads a report from its JSON text.
 */
public final class AudioCapabilities {

 /**
  * An EnumMap, so entries follow Format declaration order. It holds entries only for ids that
  * Format.of recognized.
  */
 private final Map<AudioExportSpec.Format, FormatFacts> formats =
         new EnumMap<AudioExportSpec.Format, FormatFacts>(AudioExportSpec.Format.class);

 private final Map<Integer, List<Integer>> mp3Bitrates = new HashMap<Integer, List<Integer>>();

 /**
  * Keyed by key(sampleRate, channels) and shared by the M4A and ADTS entries, so a later entry
  * overwrites an earlier one for the same pair.
  */
 private final Map<Long, Integer> aacMaxKbps = new HashMap<Long, Integer>();
 private final List<String> aacProfiles = new ArrayList<String>();

 private final List<AudioExportSpec.WavDepth> wavDepths = new ArrayList<AudioExportSpec.WavDepth>();
 private final List<AudioExportSpec.WavDepth> flacDepths = new ArrayList<AudioExportSpec.WavDepth>();
 /**
  * These three stay 0 when the report has no FLAC entry.
  */
 private int flacMinCompression;
 private int flacMaxCompression;
 private int flacDefaultCompression;

 private final boolean soxr;

 private final List<Integer> exportRates = new ArrayList<Integer>();
 private final Map<AudioExportSpec.Dither, List<Integer>> dither =
         new EnumMap<AudioExportSpec.Dither, List<Integer>>(AudioExportSpec.Dither.class);

 /** Reads every section of a parsed capability report. */
 @SuppressWarnings("unchecked")
 private AudioCapabilities(SpecJson.Obj report) {
  final SpecJson.Arr table = array(report, "formats");
  for (Object node : table.items) {
   final SpecJson.Obj entry = (SpecJson.Obj) node;
   // Unknown format ids are skipped instead of rejected, so a report with extra formats still
   // parses.
   final AudioExportSpec.Format format = AudioExportSpec.Format.of(string(entry, "id"));
   if (format == null)
    continue;
   final FormatFacts facts = new FormatFacts(bool(entry, "available"),
                                             bool(entry, "hasEncoder"),
                                             bool(entry, "hasMuxer"),
                                             ints(array(entry, "sampleRates")));
   formats.put(format, facts);
   if (format == AudioExportSpec.Format.MP3) {
    // Keys are rate strings parsed as ints, and values are the arrays at the same index. For
    // example, key "44100" paired with [128.0, 320.0] becomes 44100 -> [128, 320]. A non-numeric
    // key throws NumberFormatException.
    final SpecJson.Obj bitrates = (SpecJson.Obj) entry.get("bitratesKbpsByRate");
    if (bitrates != null)
     for (int i = 0; i < bitrates.keys.size(); i++)
      mp3Bitrates.put(Integer.parseInt(bitrates.keys.get(i).toString()),
                      Collections.unmodifiableList(ints((SpecJson.Arr) bitrates.values.get(i))));
    // Every rate that MP3 advertises must have a non-empty bitrate list; otherwise the error is
    // logged and construction aborts.
    for (int rate : facts.rates)
     if (mp3Bitrates.get(rate) == null || mp3Bitrates.get(rate).isEmpty()) {
      Log2.error(BandUtils.format(rate,
                                  "capability report: MP3 takes ",
                                  " Hz but lists no bitrates for it"));
      throw null;
     }
   } else if (format == AudioExportSpec.Format.M4A
           || format == AudioExportSpec.Format.ADTS) {
    for (Object point : array(entry, "maxBitrates").items) {
     final SpecJson.Obj m = (SpecJson.Obj) point;
     // Each point maps one rate and channel pair to its ceiling. A missing maxKbps is stored as 0,
     // because integer falls back to 0.
     aacMaxKbps.put(key(integer(m, "sampleRate"), integer(m, "channels")),
                    integer(m, "maxKbps"));
    }
    // Every advertised AAC rate needs both a mono and a stereo limit.
    for (int rate : facts.rates)
     if (aacMaxKbps.get(key(rate, 1)) == null
             || aacMaxKbps.get(key(rate, 2)) == null) {
      Log2.error(BandUtils.format(rate,
                                  "capability report: AAC takes ",
                                  " Hz but lists no limit for it"));
      throw null;
     }
    // Profiles come only from the first AAC entry whose profiles array is non-empty. After that, a
    // later entry's profiles are never read.
    if (aacProfiles.isEmpty())
     for (Object p : array(entry, "profiles").items)
      aacProfiles.add(p.toString());
   } else if (format == AudioExportSpec.Format.WAV
           || format == AudioExportSpec.Format.FLAC) {
    for (Object depth : array(entry, "bitDepths").items) {
     // Unrecognized depth strings are dropped. The same loop fills wavDepths or flacDepths
     // depending on the format.
     final AudioExportSpec.WavDepth d = AudioExportSpec.WavDepth.of(depth.toString());
     if (d != null)
      (format == AudioExportSpec.Format.WAV ? wavDepths : flacDepths).add(d);
    }
    if (format == AudioExportSpec.Format.FLAC) {
     // A FLAC entry without compressionLevels makes integer dereference null, and parse reports
     // that as IllegalArgumentException.
     final SpecJson.Obj levels = (SpecJson.Obj) entry.get("compressionLevels");
     flacMinCompression = integer(levels, "min");
     flacMaxCompression = integer(levels, "max");
     flacDefaultCompression = integer(levels, "default");
    }
   }
  }
  // A missing exportRates array gives an empty list here, since ints accepts null, unlike the
  // lookups whose items are read directly.
  exportRates.addAll(ints(array(report, "exportRates")));

  boolean hasSoxr = false;
  // soxr is true when any listed resampler's text equals "soxr" exactly. A missing resamplers
  // array fails through parse.
  for (Object resampler : array(report, "resamplers").items)
   hasSoxr |= resampler.toString().equals("soxr");

  this.soxr = hasSoxr;
  final SpecJson.Obj ditherObj = (SpecJson.Obj) report.get("dither");
  if (ditherObj != null)
   for (int i = 0; i < ditherObj.keys.size(); i++) {
    final AudioExportSpec.Dither d = AudioExportSpec.Dither.of(ditherObj.keys.get(i).toString());
    // NONE and unknown names are never stored, so ditherRates(NONE) always returns an empty list.
    if (d == null || d == AudioExportSpec.Dither.NONE)
     continue;
    dither.put(d, Collections.unmodifiableList(ints((SpecJson.Arr) ditherObj.values.get(i))));
   }

 }

  /**
   * Logs and returns null for a missing or non-array value. Callers that read items then hit a
   * NullPointerException, which parse reports as IllegalArgumentException.
   */
  private static SpecJson.Arr array(SpecJson.Obj o, String key) {
  final Object v = o.get(key);
  if (v instanceof SpecJson.Arr)
   return (SpecJson.Arr) v;
  Log2.error(BandUtils.join("capability report: no array ", key));
  return null;
 }

 private static boolean bool(SpecJson.Obj o, String key) {
  // Only a real Boolean true counts; missing keys and other types read as false.
  return Boolean.TRUE.equals(o.get(key));
 }

 /**
  * Numbers arrive as Double and are truncated by intValue, so 44100.0 gives 44100. Anything else
  * is logged and yields 0.
  */
 private static int integer(SpecJson.Obj o, String key) {
  final Object v = o.get(key);
  if (v instanceof Double)
   return ((Double) v).intValue();
  Log2.error(BandUtils.join("capability report: no number ", key));
  return 0;

 }

 /**
  * A null array gives an empty list. A non-Double item throws ClassCastException, which parse
  * wraps.
  */
 private static List<Integer> ints(SpecJson.Arr a) {
  final ArrayList<Integer> out = new ArrayList<Integer>();
  for (int i = 0; a != null && i < a.items.size(); i++)
   out.add(((Double) a.items.get(i)).intValue());
  return out;
 }

 /**
  * Puts the rate above an 8-bit channel count: 44100 Hz stereo gives 44100 * 256 + 2 = 11289602.
  * Channel counts must stay below 256 for keys to stay distinct.
  */
 private static long key(int sampleRate, int channels) {
  return (((long) sampleRate) << 8) | channels;
 }

 //----------------------

 public static AudioCapabilities ofThisDevice() throws EditorException {
  // The native query may throw EditorException, and the result is null when the report's top level
  // is not a JSON object.
  return AudioCapabilities.parse(EditorEngine.audioExportCapabilities());
 }

 /** Reads a capability report from its JSON text. */
 public static AudioCapabilities parse(String json) {
  // Non-object JSON returns null instead of throwing. Errors inside the report throw
  // IllegalArgumentException with the original cause. That includes the constructor's cross-check
  // aborts, which surface as NullPointerException.
  final Object parsed = SpecJson.parse(json);
  if (!(parsed instanceof SpecJson.Obj)) {
   Log2.error("not a capability report");
   return null;
  }
  try {
   return new AudioCapabilities((SpecJson.Obj) parsed);
  } catch (ClassCastException | NullPointerException e) {
   throw new IllegalArgumentException("not a capability report: " + e, e);
     }
   }

 /**
  * Only SpecJson.Str values count. Otherwise it logs and returns null, and the constructor passes
  * that null on to Format.of.
  */
 private static String string(SpecJson.Obj o, String key) {
  final Object v = o.get(key);
  if (v instanceof SpecJson.Str)
   return v.toString();

  Log2.error(BandUtils.join("capability report: no string ", key));
  return null;

 }

 public static final class FormatFacts {

  final boolean available;
  final boolean hasEncoder;
  final boolean hasMuxer;
  final List<Integer> rates;

   /**
    * The rate list is wrapped as an unmodifiable view and not copied; the lists passed in from
    * ints are fresh.
    */
   public FormatFacts(boolean av, boolean hasEncoder, boolean hasMuxer, List<Integer> ints) {
    this.available = av;
    this.hasEncoder = hasEncoder;
    this.hasMuxer = hasMuxer;
    this.rates = Collections.unmodifiableList(ints);
  }
 }

 //----------------------------------------------------------------------------

 /**  Maximum bitrate in kbps for {@code sampleRate} Hz and {@code channels},
  *  or {@code 0} when the report lists no limit for the combination. */
 public int aacMaxKbps(int sampleRate, int channels) {
  final Integer maxKbps = aacMaxKbps.get(key(sampleRate, channels));
  return maxKbps == null ? 0 : maxKbps;
 }

 /** Minimum bitrate is a flat 8 kbps per channel. */

 public int aacMinKbps(int channels) {
  // For example, 2 channels give 16 kbps; channels is not range-checked.
  return 8 * channels;
 }

 public List<String> aacProfiles() {
  return Collections.unmodifiableList(aacProfiles);
 }

 /**
  * Dither methods available at {@code sampleRateHz}.
  */
 public List<AudioExportSpec.Dither> ditherMethods(int sampleRateHz) {
  // The results follow Dither declaration order and never include NONE. A rate absent from every
  // list gives an empty result.
  final List<AudioExportSpec.Dither> out = new ArrayList<AudioExportSpec.Dither>();
  for (AudioExportSpec.Dither d : AudioExportSpec.Dither.values())
   if (d != AudioExportSpec.Dither.NONE && ditherRates(d).contains(sampleRateHz))
    out.add(d);
  return out;
 }

 /** Rates one dither method is available at, or an empty list. */
 public List<Integer> ditherRates(  AudioExportSpec.Dither method) {
  final List<Integer> rates = dither.get(method);
  return rates == null ? Collections.<Integer>emptyList() : rates;
 }

 /** Every output rate the report lists. */

 public List<Integer> exportRates() {
  return Collections.unmodifiableList(exportRates);
 }

 /** The accepted FLAC compression levels: min, max and the default. */
 public int[] flacCompressionLevels() {
  // Returns a new array on each call, in the order min, max, default; all three are 0 when the
  // report had no FLAC entry.
  return new int[]{flacMinCompression, flacMaxCompression, flacDefaultCompression};
 }

 public List<AudioExportSpec.WavDepth> flacDepths() {
  return Collections.unmodifiableList(flacDepths);
 }

 /**
  * Formats the report did not list read as false.
  */
 public boolean hasEncoder(AudioExportSpec.Format format) {
  final FormatFacts facts = formats.get(format);
  return facts != null && facts.hasEncoder;
 }

 /** Whether the report lists the soxr resampler. */

 public boolean hasSoxr() {
  return soxr;
 }

  public boolean isAvailable(  AudioExportSpec.Format format) {
    final FormatFacts facts = formats.get(format);
    return facts != null && facts.available;
  }

  /**
   * Rates with no list come back empty; listed rates return the unmodifiable list stored during
   * parsing.
   */
  public List<Integer> mp3BitratesKbps(int sampleRate) {
    final List<Integer> rates = mp3Bitrates.get(sampleRate);
    return rates == null ? Collections.<Integer>emptyList() : rates;
 }

 public List<Integer> sampleRates(  AudioExportSpec.Format format) {
  final FormatFacts facts = formats.get(format);
  return facts == null ? Collections.<Integer>emptyList() : facts.rates;
 }

 /**
  * True only for an exact match among the advertised rates; there is no nearest-rate matching.
  */
 public boolean takesRate(  AudioExportSpec.Format format, int sampleRateHz) {
  return sampleRates(format).contains(sampleRateHz);
 }

 /** The accepted WAV bit depths. */
  public List<AudioExportSpec.WavDepth> wavDepths() {
  return Collections.unmodifiableList(wavDepths);
 }
}
