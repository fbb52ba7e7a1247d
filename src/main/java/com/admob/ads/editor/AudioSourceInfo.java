/*
 * Reads one source's properties from the engine's JSON. Every field except fingerprint is
 * required, and a missing or mistyped one throws JSONException, so no partly filled instance is
 * created.
 */
package com.admob.ads.editor;

import org.json.JSONException;
import org.json.JSONObject;

/** What the engine reports about an audio source. */
public final class AudioSourceInfo {

  public final boolean lossless;
  public final boolean mono;
  public final boolean layoutStated;
  public final int channels;
  public final int sampleRate;
  public final String codecName;
  public final boolean hasPictures;
  public final long durationUs;

  /** Empty when not reported. */
  public final String fingerprint;

  public final String codec;
  public final String layout;
  public final boolean downmixed;
  public final int bits;
  public final boolean decodable;

  private AudioSourceInfo(JSONObject j) throws JSONException {
    decodable = j.getBoolean("decodable");
    codec = j.getString("codec");
    codecName = j.getString("codecName");
    layout = j.getString("layout");
    sampleRate = j.getInt("sampleRate");
    channels = j.getInt("channels");
    bits = j.getInt("bits");
    lossless = j.getBoolean("lossless");
    mono = j.getBoolean("mono");
    downmixed = j.getBoolean("downmixed");
    layoutStated = j.getBoolean("layoutStated");
    hasPictures = j.getBoolean("hasPictures");
    durationUs = j.getLong("durationUs");
    // The only optional value: absent gives "", so callers test for empty rather than null.
    fingerprint = j.optString("fingerprint", "");
  }

  /**
   * The only way to build an instance, since the constructor is private.
   */
  public static AudioSourceInfo fromJson(JSONObject j) throws JSONException {
    return new AudioSourceInfo(j);
  }
}
