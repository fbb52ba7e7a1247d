/*
 * Parses the engine's export report into immutable fields. Required values are read with get*
 * calls and missing ones throw JSONException. Optional parts fall back: NaN for ReplayGain, 0 for
 * unsignalled padding, null for an absent loudness block and negative infinity for an absent
 * measurement inside a block.
 */
package com.admob.ads.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the export actually produced, parsed from the JSON the engine reports.
 */
public final class AudioExportResult {

  /**
   * One measurement. Values are read by name and are optional: an absent or null value reads as
   * negative infinity.
   */
  public static final class Loudness {
    /**
     * A number that is absent or null reads as negative infinity, which a caller can tell apart
     * from any real level.
     */
    public final double integratedLufs;
    public final double rangeLu;
    public final double truePeakDbtp;
    public final double samplePeakDbfs;
    public final double momentaryMaxLufs;
    public final double shortTermMaxLufs;

    public Loudness(JSONObject o) {
      integratedLufs = number(o, "integratedLufs");
      // an absent or null range reads as negative infinity
      rangeLu = number(o, "rangeLu");
      momentaryMaxLufs = number(o, "momentaryMaxLufs");
      shortTermMaxLufs = number(o, "shortTermMaxLufs");
      samplePeakDbfs = number(o, "samplePeakDbfs");
      truePeakDbtp = number(o, "truePeakDbtp");
    }

    /** Optional; an absent or null value reads as negative infinity. */
    private static double number(JSONObject o, String name) {
      if (o.isNull(name)) {
        return Double.NEGATIVE_INFINITY;
      }
      return o.optDouble(name, Double.NEGATIVE_INFINITY);
    }
  }

  public final int encodes;
  public final int sampleRate;

  /** Loudness before processing; {@code null} when not reported. */
  public final Loudness before;

  /** Loudness after processing; {@code null} when not reported. */
  public final Loudness after;

  /** Loudness of the written file decoded back; {@code null} when not reported. */
  public final Loudness decoded;

  /** Achieved gain, in dB. */
  public final double gainDb;

  /** ReplayGain in dB; NaN when the result carries none. */
  public final double replayGainDb;

  /** ReplayGain peak; NaN when the result carries none. */
  public final double replayGainPeak;

  public final double stageOverDb;

  /** Leading padding not signalled in the file; 0 when not reported. */
  public final int paddingNotSignalledLeading;

  /** Trailing padding not signalled in the file; 0 when not reported. */
  public final int paddingNotSignalledTrailing;

  public final double limiterReductionDb;

  public final long durationUs;

  public final long samples;

  public final long bytes;

  /** The names of the tags the output could not carry. */
  public final List<String> uncarriedTags;

  /**
   * Same as calling the constructor.
   */
  public static AudioExportResult parse(String json) throws JSONException {
    return new AudioExportResult(json);
  }

  public AudioExportResult(String json) throws JSONException {
    JSONObject o = new JSONObject(json);

    // A block that is present but not an object makes getJSONObject throw, failing the whole
    // parse.
    before = o.isNull("before") ? null : new Loudness(o.getJSONObject("before"));
    after = o.isNull("after") ? null : new Loudness(o.getJSONObject("after"));
    decoded = o.isNull("decoded") ? null : new Loudness(o.getJSONObject("decoded"));
    gainDb = o.getDouble("gainDb");

    encodes = o.getInt("encodes");
    limiterReductionDb = o.getDouble("limiterReductionDb");

    stageOverDb = o.getDouble("stageOverDb");

    sampleRate = o.getInt("sampleRate");
    samples = o.getLong("samples");
    durationUs = o.getLong("durationUs");
    bytes = o.getLong("bytes");
    // The padding object is optional, but once present it must carry both "leading" and
    // "trailing".
    JSONObject padUnknown = o.optJSONObject("paddingNotSignalled");
    paddingNotSignalledLeading = padUnknown != null ? padUnknown.getInt("leading") : 0;
    paddingNotSignalledTrailing = padUnknown != null ? padUnknown.getInt("trailing") : 0;
    // The same rule holds for "replayGain": optional as a whole, but both "gainDb" and "peak" are
    // required inside it.
    JSONObject rg = o.optJSONObject("replayGain");
    replayGainDb = rg != null ? rg.getDouble("gainDb") : Double.NaN;
    replayGainPeak = rg != null ? rg.getDouble("peak") : Double.NaN;
    // The array is required, though it may be empty; the list built from it is read-only.
    JSONArray limited = o.getJSONArray("uncarriedTags");
    ArrayList<String> names = new ArrayList<>(limited.length());
    for (int i = 0; i < limited.length(); i++) {
      names.add(limited.getString(i));
    }
    uncarriedTags = Collections.unmodifiableList(names);
  }
}
