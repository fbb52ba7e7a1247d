/*
 * Lists the fixed built-in export specs and keeps user presets in one JSON file shaped as
 * {"version":1,"presets":[{"name":…,"spec":{…}}]}. Every read and write of that file holds the
 * static LOCK. Writes go through rootForWriting, which extends the current root or starts a fresh
 * one, and then through write, which replaces the file by rename. available merges the built-ins
 * with the stored presets and keeps only those whose spec validates against the given
 * capabilities.
 */
package com.admob.ads.editor;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.Checks2;
import unnamed.Log2;
import unnamed.Logger4;

/**
 * The built-in export presets and the user's own. User presets live in one JSON file, read and
 * written only under a static lock, and written temp-then-rename.
 */
public final class AudioExportPresets {
  /**
   * Written into a freshly created root as a JSON number; read never checks it.
   */
  private static final int VERSION = 1;

  /** One lock for every instance, so two instances on the same file cannot interleave writes. */
  private static final Object LOCK = new Object();

  /** A preset file larger than this is not read. */
  private static final long MAX_FILE_BYTES = 16L * 1024 * 1024;

  /**
   * Counted in code points after trimming and NFC, so a character outside the BMP counts once even
   * though it takes two chars.
   */
  private static final int MAX_NAME_CODE_POINTS = 100;

  /**
   * Fixed presets, each keyed by a stable lowercase id.
   */
  public enum BuiltIn {
    RINGTONE("ringtone"),
    PODCAST("podcast"),
    MUSIC_HQ_VBR("music_hq_vbr"),
    MUSIC_HQ_CBR("music_hq_cbr"),
    STREAMING_MASTER("streaming_master"),
    STUDIO("studio"),
    CD_MASTER("cd_master"),
    LOSSLESS("lossless"),
    SMALL("small");

    public final String id;

    BuiltIn(String id) {
      this.id = id;
    }

    /**
     * Linear, case-sensitive scan; an unknown or null id returns null.
     */
    public static BuiltIn of(String id) {
      for (BuiltIn b : values())
      { if (b.id.equals(id)) {
        return b;
      }}
      return null;
    }

    /**
     * Builds a new spec on every call, so available builds each built-in twice.
     */
    public AudioExportSpec spec() {
      switch (this) {
        case RINGTONE: return AudioExportSpec.builder(AudioExportSpec.Format.MP3)
            .sampleRate(44100).channels(AudioExportSpec.Channels.STEREO)
            .mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(192)
            .loudnessMode(AudioExportSpec.LoudnessMode.PEAK).targetDbfs(-1.0).build();
        case PODCAST: return AudioExportSpec.builder(AudioExportSpec.Format.MP3)
            .sampleRate(44100).channels(AudioExportSpec.Channels.MONO)
            .mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(96)
            .loudnessMode(AudioExportSpec.LoudnessMode.LUFS).targetLufs(-16.0)
            .truePeakCeilingDbtp(-1.0).build();
        case MUSIC_HQ_VBR: return AudioExportSpec.builder(AudioExportSpec.Format.MP3)
            .sampleRate(44100).channels(AudioExportSpec.Channels.STEREO)
            .mp3Mode(AudioExportSpec.Mp3Mode.VBR).mp3VbrQuality(0).build();
        case MUSIC_HQ_CBR: return AudioExportSpec.builder(AudioExportSpec.Format.MP3)
            .sampleRate(44100).channels(AudioExportSpec.Channels.STEREO)
            .mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(320).build();
        case STREAMING_MASTER: return AudioExportSpec.builder(AudioExportSpec.Format.M4A)
            .sampleRate(44100).channels(AudioExportSpec.Channels.STEREO)
            .aacProfile(AudioExportSpec.AacProfile.LC).aacBitrateKbps(256)
            .loudnessMode(AudioExportSpec.LoudnessMode.LUFS).targetLufs(-14.0)
            .truePeakCeilingDbtp(-1.0).build();
        case STUDIO: return AudioExportSpec.builder(AudioExportSpec.Format.WAV)
            .sampleRate(48000).wavBitDepth(AudioExportSpec.WavDepth.BITS_24)
            .outputStage(AudioExportSpec.OutputStage.NONE)
            .dither(AudioExportSpec.Dither.NONE).build();
        case CD_MASTER: return AudioExportSpec.builder(AudioExportSpec.Format.WAV)
            .sampleRate(44100).wavBitDepth(AudioExportSpec.WavDepth.BITS_16)
            .resampler(AudioExportSpec.Resampler.SOXR)
            .resamplerQuality(AudioExportSpec.SoxrQuality.VERY_HIGH)
            .dither(AudioExportSpec.Dither.TRIANGULAR_HP).build();
        case LOSSLESS: return AudioExportSpec.builder(AudioExportSpec.Format.FLAC)
            .sampleRate(48000).channels(AudioExportSpec.Channels.STEREO)
            .flacBitDepth(AudioExportSpec.WavDepth.BITS_24).build();
        case SMALL: return AudioExportSpec.builder(AudioExportSpec.Format.M4A)
            .sampleRate(48000).channels(AudioExportSpec.Channels.STEREO)
            .aacProfile(AudioExportSpec.AacProfile.LC).aacBitrateKbps(96).build();
      }
      // Unreachable for the declared constants; the switch statement is not exhaustive to the
      // compiler, so the method needs a terminal statement.
      throw new AssertionError(this);
    }
  }

  private final File file;

  public AudioExportPresets(File file) {
    // A null file is rejected here rather than at the first read or write.
    this.file = Objects.requireNonNull(file);
  }

  /** The trimmed, normalised name, checked for length and control characters. */
  private static String checkName(String name) {
    String clean = normalised(name);
    // Example: "  Café  " becomes "Café", 4 code points, and passes; a 101-code-point name, or one
    // that is blank after trimming, does not.
    if (clean.isEmpty() || clean.codePointCount(0, clean.length()) > MAX_NAME_CODE_POINTS) {
      Log2.invalidArgument("a preset's name is 1..100 characters");
      return null;
    }
    if (clean.codePoints().anyMatch(Character::isISOControl)) {
      Log2.invalidArgument("a preset's name has no control characters");
      return null;
    }
    return clean;
  }

  /** Trimmed and NFC-normalised. */
  private static String normalised(String name) {
    // NFC makes a precomposed "é" and "e" plus a combining accent compare as the same name. A null
    // name throws NullPointerException at trim.
    return Normalizer.normalize(name.trim(), Normalizer.Form.NFC);
  }

  /** The file as it is, or {@code null} when there is no usable one. */
  private SpecJson.Obj read() throws IOException {
    // A missing file, a directory or a file over 16 MiB all read as having no presets.
    if (!file.isFile() || file.length() > MAX_FILE_BYTES) {
      return null; // nothing, or more than any preset file is
    }
    try (InputStream in = new FileInputStream(file)) {
      // The cast cannot overflow because the length was checked against 16 MiB. The loop stops at
      // end of stream, so a file that shrank in between parses only the bytes actually read.
      int length = (int) file.length();
      byte[] buffer = new byte[length];
      int read = 0;
      int part;
      while (read < length && (part = in.read(buffer, read, length - read)) >= 0) {
        read += part;
      }
      Object root = SpecJson.parse(new String(buffer, 0, read, UTF_8));
      // A root that parses but is not an object is treated the same as no file.
      return root instanceof SpecJson.Obj ? (SpecJson.Obj) root : null;
    }
  }

  /**
   * The root a write extends, or a fresh one when there is none to extend. An existing file that
   * cannot be read is moved aside under a new name rather than overwritten.
   */
  private SpecJson.Obj rootForWriting() throws IOException {
    // Only a root that already holds a "presets" array is extended; anything else would lose data
    // if overwritten.
    SpecJson.Obj root = read();
    if (root != null && root.get("presets") instanceof SpecJson.Arr) {
      return root;
    }
    if (file.exists()) {
      // Example: presets.json becomes presets.json.unreadable-1700000000000. This also catches a
      // file that was skipped only for being over 16 MiB.
      File moved = new File(file.getPath() + ".unreadable-" + System.currentTimeMillis());
      if (!file.renameTo(moved)) {
        throw new IOException("cannot move the unreadable " + file + " aside");
      }
    }
    SpecJson.Obj created = new SpecJson.Obj();
    created.put("version", (double) VERSION);
    created.put("presets", new SpecJson.Arr());
    return created;
  }

  /** Whether {@code entry} is a string equal to {@code name} once normalised, ignoring case. */
  private static boolean sameName(String name, Object entry) {
    // Callers pass a name that is already normalised, and the stored one is normalised here.
    // Example: "podcast" matches a stored "Podcast".
    return entry instanceof SpecJson.Str && name.equalsIgnoreCase(normalised(entry.toString()));
  }

  /**
   * Removes the user preset named {@code name}. An unknown name is a no-op, not an error.
   *
   * @return whether there was such a preset
   */
  public boolean delete(String name) throws IOException {
    synchronized (LOCK) {
      // The name is only normalised, not checked by checkName, so any string can be looked up.
      String seek = normalised(name);
      // Even a delete moves an unreadable file aside, and a missing file yields an empty root.
      SpecJson.Obj root = rootForWriting();
      Object presets = root.get("presets");
      // Every matching entry is removed, not just the first, and entries that are not objects are
      // left in place.
      boolean removed = ((SpecJson.Arr) presets).items.removeIf(
          p -> p instanceof SpecJson.Obj && sameName(seek, ((SpecJson.Obj) p).get("name")));
      if (removed) {
        write(root); // a no-op does not rewrite the file
      }
      return removed;
    }
  }

  public static final class Preset {
    /** Exactly one of {@link #builtIn} and {@link #name} is set. */
    public final BuiltIn builtIn;

    /** A user preset's name as stored; {@code null} for a built-in. */
    public final String name;

    public final AudioExportSpec spec;

    public Preset(BuiltIn builtIn, String name, AudioExportSpec spec) {
      this.builtIn = builtIn;
      this.name = name;
      this.spec = spec;
    }

    @Override
    public String toString() {
      // Example: "ringtone <spec>" for a built-in and "user:My mix <spec>" for a user preset.
      return new StringBuilder().append(builtIn != null ? builtIn.id : ("user:" + name))
          .append(' ').append(spec).toString();
    }
  }

  /**
   * Every preset worth offering: the built-ins the capabilities allow and the user's presets they
   * allow, built-ins first.
   */
  public List<Preset> available(AudioCapabilities caps) {
    // Built-ins come in enum declaration order, then user presets in file order, each kept only if
    // it validates.
    ArrayList<Preset> out = new ArrayList<>();
    for (BuiltIn b : BuiltIn.values()) {
      if (satisfies(caps, b.spec())) {
        out.add(new Preset(b, null, b.spec()));
      }
    }
    for (Preset p : user()) {
      if (satisfies(caps, p.spec)) {
        out.add(p);
      }
    }
    return Collections.unmodifiableList(out);
  }

  /** The user's presets as stored in {@link #file}; empty when it cannot be read. */
  public List<Preset> user() {
    SpecJson.Obj root;
    // Only the file read holds the lock; the parsed root is local, so the entries are walked after
    // releasing it.
    synchronized (LOCK) {

      {
        try {
          root = read();
        } catch (IOException e) {
          // A read failure looks the same to callers as having no presets.
          return Collections.emptyList();
        }
      }
    }
    ArrayList<Preset> out = new ArrayList<>();
    Object presets = root != null ? root.get("presets") : null;
    if (!(presets instanceof SpecJson.Arr)) {
      return out;
    }
    for (Object o : ((SpecJson.Arr) presets).items) {
      if (!(o instanceof SpecJson.Obj)) {
        continue;
      }
      SpecJson.Obj entry = (SpecJson.Obj) o;
      Object name = entry.get("name");
      Object spec = entry.get("spec");
      if (!(name instanceof SpecJson.Str) || !(spec instanceof SpecJson.Obj)) {
        // Entries need a string name and an object spec; any other entry is skipped without error.
        continue; // one bad entry does not hide the rest
      }
      // The spec object is serialised back to text and parsed by AudioExportSpec.fromJson.
      out.add(new Preset(null, name.toString(), AudioExportSpec.fromJson(SpecJson.write(spec))));
    }
    return Collections.unmodifiableList(out);
  }

  /** Whether {@code spec} validates against {@code caps}. */
  public static boolean satisfies(AudioCapabilities caps, AudioExportSpec spec) {
    try {
      // Validation always uses the fixed arguments 1_000_000L and 48_000, and any EditorException
      // means the spec is not offered.
      spec.validate(caps, 1_000_000L, 48_000);
      return true;
    } catch (EditorException e) {
      return false;
    }
  }

  private void write(SpecJson.Obj root) throws IOException {
    File parent = file.getParentFile();
    // If the directory cannot be created, the failure is logged and an IOException is thrown before
    // a temp file is written.
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      Log2.ioFailure(Checks2.prefixed(parent, "cannot create "));
      throw new IOException("cannot create " + parent);
    }
    // The temp file sits beside the target with a fixed ".tmp" suffix, so the rename stays in one
    // directory. LOCK keeps writers in this process from sharing it at the same time.
    File temp = new File(file.getPath() + ".tmp");
    try (FileOutputStream out = new FileOutputStream(temp)) {
      out.write(SpecJson.write(root).getBytes(UTF_8));
      // Syncing before the rename keeps the rename from exposing a file whose bytes are not yet on
      // disk.
      out.getFD().sync(); // synced before the rename
    }
    // When the rename fails, the temp file is removed and the old file is left as it was.
    if (!temp.renameTo(file)) {
      temp.delete();
      Logger4.failure("cannot place ", file);
    }
  }

  /**
   * Adds or replaces {@code name}. Anything the spec records about one particular item is cleared
   * first (time range, fades, padding, tags, cover art).
   */
  public void save(String name, AudioExportSpec spec) throws IOException {
    synchronized (LOCK) {
      // Holding LOCK over the whole read-modify-write stops two saves, or a save and a delete,
      // from losing each other's change.
      saveLocked(name, spec);
    }
  }

  private void saveLocked(String name, AudioExportSpec spec) throws IOException {
    String clean = checkName(name);
    // The spec is round-tripped through its own JSON so that individual keys can be edited.
    Object parsed = SpecJson.parse(spec.toJson());
    if (!(parsed instanceof SpecJson.Obj)) {
      Log2.invalidArgument("the spec is not a JSON object");
      return;
    }
    // The edits go to a copy; each per-item key is then set to null.
    SpecJson.Obj kept = ((SpecJson.Obj) parsed).copy();
    for (String clear : new String[]{"range", "fadeInMs", "fadeOutMs", "padStartMs", "padEndMs",
        "tags", "coverArt"}) {
      kept.put(clear, null);
    }
    SpecJson.Obj root = rootForWriting();
    SpecJson.Arr presets = (SpecJson.Arr) root.get("presets");
    boolean replaced = false;
    // Every entry whose name matches is rewritten, not just the first.
    for (Object scan : presets.items) {
      if (scan instanceof SpecJson.Obj && sameName(clean, ((SpecJson.Obj) scan).get("name"))) {
        SpecJson.Obj entry = (SpecJson.Obj) scan;
        // A matching entry is renamed to the new spelling as well, so saving "Podcast" over a
        // stored "podcast" stores "Podcast".
        entry.put("name", SpecJson.Str.of(clean));
        entry.put("spec", kept);
        replaced = true;
      }
    }
    // A new name is appended, so presets keep the order in which they were first saved.
    if (!replaced) {
      SpecJson.Obj entry = new SpecJson.Obj();
      entry.put("name", SpecJson.Str.of(clean));
      entry.put("spec", kept);
      presets.items.add(entry);
    }
    write(root);
  }
}
