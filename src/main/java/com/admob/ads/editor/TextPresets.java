/*
 * Loads the bundled text preset catalogue once per process and keeps both a parsed view and the
 * raw data. get() reads catalog.json and each file it names from the app assets, builds one Preset
 * per entry, and caches the result. all(), of() and find() query the parsed presets, while
 * install() passes the unmodified JSON text and file bytes to the engine.
 */
package com.admob.ads.editor;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text animation presets bundled under {@link #ASSET_DIR}, described by its {@code catalog.json}.
 */
public final class TextPresets {

    public static final String ASSET_DIR = "editor/text_presets";

    /** The catalogue as read and the files it names, handed to the engine unchanged by {@link #install}. */
    private final String catalogJson;
    /**
     * fileNames and fileContents are parallel lists: the bytes at index i belong to the name at
     * index i, and each name appears once.
     */
    private final List<String> fileNames;
    private final List<byte[]> fileContents;

    private final List<Preset> presets;

    private TextPresets(String catalogJson, List<String> fileNames, List<byte[]> fileContents, List<Preset> presets) {
        this.catalogJson = catalogJson;
        this.fileNames = fileNames;
        this.fileContents = fileContents;
        this.presets = Collections.unmodifiableList(presets);
    }

    /**
     * volatile, so the unlocked read in get() sees a fully built instance.
     */
    private static volatile TextPresets loaded;

    /** Reads the catalogue on first use and returns the shared instance afterwards. */
    public static TextPresets get(Context context) throws IOException {
        TextPresets existing = loaded;
        if (existing != null) return existing;
        synchronized (TextPresets.class) {
            // The second null test under the lock stops two threads that both missed the fast path
            // from reading the assets twice. If read() throws, nothing is cached and the next call
            // tries again.
            if (loaded == null)
                // Through the application context, so the cached object does not keep the caller's context.
                loaded = read(context.getApplicationContext().getAssets());
            return loaded;
        }
    }

    private static TextPresets read(AssetManager assets) throws IOException {
        // The catalogue bytes are decoded as UTF-8.
        String catalogJson = new String(readAll(assets, ASSET_DIR + "/catalog.json"), StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        List<Preset> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONObject(catalogJson).getJSONArray("presets");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // Kind names match case-insensitively, so "loop" gives LOOP. An unknown kind
                // raises IllegalArgumentException, which is reported as a malformed catalogue.
                Kind kind = Kind.valueOf(o.getString("kind").toUpperCase(Locale.ROOT));
                String file = o.getString("file");
                // Each file is read once, however many presets use it.
                if (!names.contains(file)) {
                    names.add(file);
                    contents.add(readAll(assets, ASSET_DIR + "/" + file));
                }
                // LOOP entries must have period_ms, which becomes their default duration; other
                // kinds take default_ms, or 0 without it. min_ms and max_ms default to 100 and
                // 10000.
                list.add(new Preset(
                        o.getString("id"), kind,
                        o.getString("name"),
                        kind == Kind.LOOP ? o.getInt("period_ms") : o.optInt("default_ms", 0),
                        o.optInt("min_ms", 100), o.optInt("max_ms", 10000)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            // A missing required field also ends up here, so one bad entry fails the whole load.
            throw new IOException("malformed text preset catalogue", e);
        }
        return new TextPresets(catalogJson, names, contents, list);
    }

    private static byte[] readAll(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            // Reads until read() returns -1 at the end of the stream; the 16 KiB buffer only sets
            // the chunk size.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public List<Preset> all() { return presets; }

    /** @return the presets of {@code kind}, in catalogue order. */
    public List<Preset> of(Kind kind) {
        // Builds a new list on each call.
        List<Preset> out = new ArrayList<>();
        for (Preset p : presets) if (p.kind == kind) out.add(p);
        return out;
    }

    /** @return the preset with this id, or {@code null}. */
    public Preset find(String id) {
        // A null id finds nothing, because equals(null) is false.
        for (Preset p : presets) if (p.id.equals(id)) return p;
        return null;
    }

    /** Hands the catalogue and its files to the engine. */
    public void install(EditorEngine engine) throws EditorException {
        engine.setTextPresets(catalogJson, fileNames, fileContents);
    }

    public enum Kind { STATIC, IN, LOOP, OUT }

    /** One catalogue entry; {@code nameKey} is its {@code name} field. */
    public static final class Preset {
        public final String id;
        public final Kind kind;
        public final String nameKey;

        public final int defaultMs;
        public final int minMs;
        public final int maxMs;

        public Preset(String id, Kind kind, String nameKey, int defaultMs, int minMs, int maxMs) {
            this.id = id; this.kind = kind; this.nameKey = nameKey;
            this.defaultMs = defaultMs; this.minMs = minMs; this.maxMs = maxMs;
        }
    }
}
