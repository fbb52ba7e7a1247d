package com.admob.ads.editor;

import android.content.ContentResolver;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Log2;

/**
 * Owns the descriptors of every source one project document references.
 * {@link #open}/{@link #update} admit the sources, and calling {@link #close}
 * releases every descriptor still held.
 *
 * <p>Each update opens the {@code content://} sources the new document names,
 * keeps those already open, and closes the ones it no longer references.
 */
public final class ProjectSources implements AutoCloseable {

  /**
   * Codes compared against the integer type fields of layers and assets in update.
   */
  private static final int LAYER_MAIN = 0;
  private static final int ASSET_TYPE_VIDEO = 1;

  private final ContentResolver resolver;
  // srcPath → descriptor, for every content input the document references.
  private final Map<String, SourceHandle> sources = new HashMap<>();

  // Derived from the last accepted document.
  private boolean audioOnly;
  private int canvasWidth;
  private int canvasHeight;
  private float frameRate;
  private long durationUs;
  private long sourceBytesUsed;
  /**
   * The document text after content paths were replaced with descriptor addresses; update returns
   * it, and the engine's duration was computed from it.
   */
  private String engineJson;

  private ProjectSources(ContentResolver resolver) {
    this.resolver = resolver;
  }

  /** The engine's duration for {@code document}; error code -9 counts as zero. */
  private static long durationOf(String document) throws EditorException {
    try {
      return EditorEngine.projectDurationUs(document);
    } catch (EditorException e) {
      // Only code -9 is absorbed, so any other engine rejection fails update before the held
      // descriptor set or fields change.
      if (e.getCode() != -9) {
        throw e;
      }
    }

    return 0;
  }

  /** The descriptor for {@code srcPath}, opened on first sight and kept. */
  private SourceHandle handle(String srcPath) throws EditorException {
    // Descriptors opened here through resolve or sizeOf join the shared map; if the current
    // document does not name that source, the next update closes it as not live.
    SourceHandle h = sources.get(srcPath);
    if (h == null) {
      h = SourceHandle.open(resolver, srcPath);
      sources.put(srcPath, h);
    }
    return h;
  }

  /**
   * Imports the first document. Equivalent to {@link #update}; on failure every
   * descriptor opened so far is closed again.
   */
  public static ProjectSources open(ContentResolver resolver, String documentJson)
      throws EditorException {
    ProjectSources sources = new ProjectSources(resolver);
    try {
      sources.update(documentJson);
      return sources;
    } catch (EditorException | RuntimeException e) {
      sources.close(); // roll back the set the failed document left behind
      throw e;
    }
  }

  private void requireCanvas() {
    // When the document had no canvas object, this reports through Log2.f, and the stored values
    // are the zeros update assigned.
    if (!audioOnly) return;

    Log2.f("an audio-only project has no canvas");
  }

  /** Reads {@code key + "Us"} in microseconds, else {@code key} in milliseconds. */
  private static long timeUs(JSONObject asset, String key) {
    // The microsecond key wins when both exist; with only "duration": 1500 the result is
    // 1,500,000, and a missing key gives 0.
    return asset.has(key + "Us") ? asset.optLong(key + "Us", 0)
        : asset.optLong(key, 0) * 1000L;
  }

  /**
   * Canvas extent of the accepted document. An audio-only project has none;
   * {@link #isAudioOnly} tells which case applies.
   */
  public int canvasHeight() {
    requireCanvas();
    return canvasHeight;
  }

  public int canvasWidth() {
    requireCanvas();
    return canvasWidth;
  }

  /** Closes the document's source descriptors. */
  @Override
  public void close() {
    // Closing can be repeated, because the map is emptied and a second call finds nothing to
    // release.
    for (SourceHandle h : sources.values()) {
      h.close();
    }
    sources.clear();
  }

  public long durationUs() {
    return durationUs;
  }

  public String engineJson() {
    return engineJson;
  }

  public float frameRate() {
    requireCanvas();
    return frameRate;
  }

  /** Whether the accepted document carries no video canvas. */
  public boolean isAudioOnly() {
    return audioOnly;
  }

  /** The address {@code srcPath} resolves to for the engine. */
  public String resolve(String srcPath) throws EditorException {
    return SourceHandle.isContent(srcPath) ? handle(srcPath).url() : srcPath;
  }

  /** The source's size in bytes, or {@code -1} when it cannot be known. */
  public long sizeOf(String srcPath) throws EditorException {
    if (!SourceHandle.isContent(srcPath)) {
      File file = new File(srcPath);
      // A missing path or a directory gives -1, the same unknown-size value SourceHandle uses.
      return file.isFile() ? file.length() : -1;
    }
    return handle(srcPath).size();
  }

  /** Bytes attributed to the main-layer video footage the document actually uses. */
  public long sourceBytesUsed() {
    return sourceBytesUsed;
  }

  /**
   * Accepts a whole replacement document and derives its canvas, duration, and
   * source set from that same document.
   */
  public String update(String documentJson) throws EditorException {
    // liveSources collects every content source the new document names, while opened holds only
    // descriptors created during this call so they can be closed if the call fails.
    Set<String> liveSources = new HashSet<>();
    Map<String, SourceHandle> opened = new HashMap<>();

    try {
      JSONObject document = new JSONObject(documentJson);
      JSONObject canvas = document.optJSONObject("canvas");
      int width = canvas != null ? canvas.getInt("width") : 0;
      int height = canvas != null ? canvas.getInt("height") : 0;
      // The integer fps fraction is divided as float, so fpsNum 30000 over fpsDen 1001 gives about
      // 29.97; with no canvas, all three values stay zero.
      float frameRate = canvas != null
          ? (float) canvas.getInt("fpsNum") / canvas.getInt("fpsDen") : 0.f;
      double used = 0;
      JSONArray layers = document.getJSONArray("layers");

      for (int l = 0; l < layers.length(); l++) {
        JSONObject layer = layers.getJSONObject(l);
        JSONArray subLayers = layer.getJSONArray("subLayers");

        for (int s = 0; s < subLayers.length(); s++) {
          JSONArray assets = subLayers.getJSONObject(s).getJSONArray("assets");

          for (int a = 0; a < assets.length(); a++) {
            JSONObject asset = assets.getJSONObject(a);
            String srcPath = asset.optString("srcPath", "");
            // content:// assets other than type 2 are opened through the resolver.
            boolean payload = SourceHandle.isContent(srcPath) && asset.optInt("type") != 2;
            SourceHandle live;
            if (payload) {
              // A descriptor already held, or one opened earlier in this document for the same
              // path, is reused, so each content source is opened at most once per update.
              live = sources.get(srcPath);
              if (live == null) live = opened.get(srcPath);
              if (live == null) {
                live = SourceHandle.open(resolver, srcPath);
                opened.put(srcPath, live);
              }
              liveSources.add(srcPath);
              // Only the parsed copy is rewritten; the caller's string is untouched, and the
              // rewritten text becomes engineJson.
              asset.put("srcPath", live.url());
            } else {
              live = null;
            }

            long actual = timeUs(asset, "actualDuration");

            if (layer.getInt("type") == LAYER_MAIN
                && asset.optInt("type") == ASSET_TYPE_VIDEO && actual > 0) {
              // An unknown descriptor size of -1 is clamped to 0 below; for a path, File.length
              // gives 0 when the file is missing.
              long size = live != null ? live.size() : new File(srcPath).length();
              // Footage counts in proportion to the share of it played: 1,000,000 bytes with
              // duration 2,000,000 us at speed 1.0 over actualDuration 4,000,000 us adds 500,000
              // bytes. The share is capped at 1, so a span reaching past the whole clip counts it
              // once.
              used += Math.max(0,
                      size)
                  * Math.min(1.,
                      (double) timeUs(asset, "duration") * asset.optDouble("speed", 1.)
                          / actual);
            }
          }
        }
      }

      String engineJson = document.toString();
      // The engine sees the rewritten document while new descriptors sit only in opened, so a
      // rejection here leaves the held set and fields unchanged.
      long durationUs = durationOf(engineJson);
      // New handles are merged before the sweep so they survive it; the sweep then closes every
      // held descriptor the new document no longer names, including ones opened by resolve or
      // sizeOf.
      sources.putAll(opened);
      // Emptied so the finally block does not close descriptors now owned by sources.
      opened.clear();
      for (Iterator<Map.Entry<String, SourceHandle>> it = sources.entrySet().iterator();
           it.hasNext(); ) {
        Map.Entry<String, SourceHandle> entry = it.next();
        if (!liveSources.contains(entry.getKey())) {
          entry.getValue().close();
          it.remove();
        }
      }

      // Fields are assigned only after every step succeeded, so a failed update leaves the
      // previous document's state readable.
      this.audioOnly = canvas == null;
      this.canvasWidth = width;
      this.canvasHeight = height;
      this.frameRate = frameRate;
      this.durationUs = durationUs;
      this.sourceBytesUsed = (long) used;
      this.engineJson = engineJson;
      return engineJson;
    } catch (JSONException e) {
      // JSON errors, including a missing layers, subLayers or assets array or a non-integer canvas
      // field, surface as code -3.
      throw new EditorException(-3, "invalid project document: " + e.getMessage(), e);
    } finally {
      // This map is non-empty only on failure, and closing it releases what this call opened
      // without touching descriptors held from earlier documents.
      for (SourceHandle h : opened.values()) {
        h.close();
      }
    }
  }
}
