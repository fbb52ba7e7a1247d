/*
 * Loads, saves and queries a timeline project stored as versioned JSON, made of layers that each
 * hold tracks of clips. fromJson reads a version-2 object into the Project fields, its JsonPayload
 * layers, ClipGroup tracks and Clip assets. Along the way it converts microsecond times to
 * milliseconds and keeps every unrecognized key in an extraFields object. toJsonObject and
 * toAssetJson walk the same structure back out, multiplying times by 1000, leaving out values
 * equal to their defaults and merging the kept keys back in. The layer whose type is 0 is the main
 * layer: create builds one, fromJson requires one, and computeDuration and getFirstTrack read only
 * that layer. The static helpers compute speed-adjusted lengths and fit transitions between
 * neighbouring clips before laying the clips out back to back.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Project {
    /**
     * fromJson accepts only documents whose version equals this, and toJsonObject always writes
     * it.
     */
    public static final int PROJECT_VERSION = 2;
    /**
     * Transition names that isKnownTransition accepts; clampTransitions removes any transition
     * whose type is not in this list.
     */
    public static final String[] TRANSITION_TYPES = {
            "crossfade", "slide_left", "slide_right", "slide_up", "slide_down",
            "wipe_left", "wipe_right", "wipe_up", "wipe_down",
            "dissolve", "zoom", "blur"
    };

    /**
     * Top-level keys that fromJson reads into dedicated fields; every other key goes to
     * extraFields and is written back on save. durationMode is listed but never read, so a stored
     * value is dropped, and save always writes "main".
     */
    public static final String[] PROJECT_KEYS = {
            "version", "uuid", "title", "coverPath", "canvas", "audio", "durationMode", "layers",
            "ui", "proxies"
    };
    /**
     * Asset keys excluded from Clip.extraFields. begin, duration, cutFrom and actualDuration are
     * listed but never read, so they are dropped on load rather than carried through a round trip.
     */
    public static final String[] ASSET_KEYS = {
            "id", "type", "beginUs", "durationUs", "begin", "duration", "title",
            "srcPath", "srcSize", "srcMtime", "width", "height",
            "cutFromUs", "actualDurationUs", "cutFrom", "actualDuration",
            "speed", "speedMode", "speedCurve", "reverse",
            "opacity", "rotation", "fit", "transform", "crop", "volumeData",
            "text", "fontId", "sizeNorm", "color", "bgColor", "align",
            "maxWidthNorm", "lineSpacing", "stroke", "transition", "shadow"
    };
    /**
     * Track keys read into ClipGroup fields; any other track key is kept in the group's
     * extraFields.
     */
    public static final String[] TRACK_KEYS = {
            "id", "volume", "isMuted", "gainDb", "pan", "isSolo", "soloSafe", "ducking", "assets"
    };
    public static final String[] AUDIO_KEYS = {"sampleRate", "panLaw", "edgeFadeUs"};
    public static final String[] DUCKING_KEYS = {
            "by", "amountDb", "attackMs", "holdMs", "releaseMs", "trigger", "thresholdDb"
    };
    /**
     * fadeIn, fadeOut and bgVolume are listed but never read, so they are dropped from the kept
     * volume extras on load.
     */
    public static final String[] VOLUME_KEYS = {
            "volume", "isMuted", "gainDb", "pan", "fadeInUs", "fadeOutUs",
            "fadeInOffsetUs", "fadeOutOffsetUs", "fadeIn", "fadeOut",
            "fadeInCurve", "fadeOutCurve", "channelMode", "invertPolarity", "bgVolume"
    };
    public String title;
    public String coverPath;
    /**
     * Written to the audio object only when positive; zero or negative leaves the key out.
     */
    public long edgeFadeUs;
    /**
     * toJsonObject starts from a copy of this object, so unknown keys survive a round trip while
     * known keys overwrite any clash.
     */
    public JSONObject extraFields;
    public final CanvasSettings canvas = new CanvasSettings();
    /**
     * Layers in document order. The first one with retryCount 0 is the main layer, and each
     * layer's pendingItems hold ClipGroup tracks.
     */
    public final ArrayList<JsonPayload> layers;
    /**
     * Kept exactly as read and written only when it has at least one key.
     */
    public JSONObject ui;
    /**
     * Proxy entries keyed by source path. Each TimedLabel holds the proxy path in label and the
     * source size it was made from in timestamp, with -1 meaning unknown. Insertion order is kept,
     * so save writes entries in the order they were added.
     */
    public final LinkedHashMap<String, TimedLabel> proxies;
    public JSONObject audioExtraFields;
    public int sampleRate;
    public String panLaw;
    public String uuid;

    public Project() {
        // These defaults match the fallbacks fromJson uses when the audio object is absent, so a
        // fresh project and a loaded one agree. Canvas width and height stay unset until create or
        // fromJson fills them.
        uuid = newUuid();
        canvas.fpsNum = 30;
        canvas.fpsDen = 1;
        sampleRate = 48000;
        panLaw = "0dB";
        extraFields = new JSONObject();
        audioExtraFields = new JSONObject();
        layers = new ArrayList<>();
        ui = new JSONObject();
        proxies = new LinkedHashMap<>();
    }

    /**
     * Builds the minimal structure that getMainLayer and getFirstTrack expect: one layer with
     * retryCount 0 holding one empty track. The parameter named that is the canvas height.
     */
    public static Project create(int width, int that) {
        Project project = new Project();
        project.canvas.width = width;
        project.canvas.height = that;
        JsonPayload track = new JsonPayload();
        ClipGroup group = new ClipGroup();
        track.retryCount = 0;
        track.pendingItems.add(group);
        project.layers.add(track);
        return project;
    }

    /**
     * A malformed string fails here with JSONException before any field is read.
     */
    public static Project fromJsonString(String that) throws JSONException {
        return fromJson(new JSONObject(that));
    }

    /**
     * Fails on the first missing required value: canvas and its four integers, layers, each
     * layer's id and type and subLayers, each track's id and assets, and each asset's id, type,
     * beginUs and durationUs. It also fails on an unknown speed or channel mode.
     */
    public static Project fromJson(JSONObject that) {
        // Any Throwable, including a JSONException, is rethrown unchanged through sneakyThrow, so
        // callers receive it without a throws clause.
        try {
            Project project = new Project();
            // The version is checked before anything else. A missing version reads as 0 and is
            // rejected.
            if (that.optInt("version", 0) != PROJECT_VERSION)
                throw new JSONException("unsupported project version " + that.optInt("version", 0));
            // When no uuid is stored, the random one set by the constructor is kept.
            project.uuid = that.optString("uuid", project.uuid);
            project.title = optStringOrNull(that, "title");
            project.coverPath = optStringOrNull(that, "coverPath");
            project.ui = that.optJSONObject("ui") != null ? that.getJSONObject("ui") : new JSONObject();
            JSONObject proxies = that.optJSONObject("proxies");
            if (proxies != null) {
                Iterator keys = proxies.keys();
                while (keys.hasNext()) {
                    String srcPath = (String) keys.next();
                    JSONObject proxy = proxies.optJSONObject(srcPath);
                    // An entry whose value is not an object, or which has no path, is skipped. A
                    // missing srcSize becomes -1, which findValidProxy treats as unknown.
                    String path = proxy != null ? optStringOrNull(proxy, "path") : null;
                    if (path != null) {
                        TimedLabel entry = new TimedLabel(proxy.optLong("srcSize", -1), path);
                        project.proxies.put(srcPath, entry);
                    }
                }
            }
            JSONObject canvasJson = that.getJSONObject("canvas");
            project.canvas.width = canvasJson.getInt("width");
            project.canvas.height = canvasJson.getInt("height");
            project.canvas.fpsNum = canvasJson.getInt("fpsNum");
            project.canvas.fpsDen = canvasJson.getInt("fpsDen");
            project.canvas.background = optStringOrNull(canvasJson, "background");
            // When audio is absent, the constructor defaults stay in place and audioExtraFields
            // remains empty.
            JSONObject audioJson = that.optJSONObject("audio");
            if (audioJson != null) {
                project.sampleRate = audioJson.optInt("sampleRate", 48000);
                project.panLaw = audioJson.optString("panLaw", "0dB");
                project.edgeFadeUs = audioJson.optLong("edgeFadeUs", 0);
                project.audioExtraFields = copyExcept(audioJson, AUDIO_KEYS);
            }
            project.extraFields = copyExcept(that, PROJECT_KEYS);
            JSONArray layersArray = that.getJSONArray("layers");
            int layerIndex = 0;
            while (layerIndex < layersArray.length()) {
                JSONObject layerJson = layersArray.getJSONObject(layerIndex);
                JsonPayload layer = new JsonPayload();
                // The layer id goes to requestId and its type to retryCount. Every other key
                // except subLayers stays in payload so the save path can write it back.
                layer.requestId = layerJson.getString("id");
                layer.retryCount = layerJson.getInt("type");
                layer.payload = copyExcept(layerJson, "id", "type", "subLayers");
                JSONArray tracksArray = layerJson.getJSONArray("subLayers");
                for (int trackIndex = 0; trackIndex < tracksArray.length(); trackIndex++) {
                    JSONObject trackJson = tracksArray.getJSONObject(trackIndex);
                    ClipGroup group = new ClipGroup();
                    group.id = trackJson.getString("id");
                    group.volume = trackJson.optDouble("volume", 1);
                    group.isMuted = trackJson.optBoolean("isMuted", false);
                    // The string "-inf" stands for negative infinity, the one gain value JSON
                    // numbers cannot hold; toJsonObject writes it back the same way.
                    group.gainDb = "-inf".equals(trackJson.opt("gainDb"))
                            ? Double.NEGATIVE_INFINITY : trackJson.optDouble("gainDb", 0);
                    group.pan = trackJson.optDouble("pan", 0);
                    group.isSolo = trackJson.optBoolean("isSolo", false);
                    group.soloSafe = trackJson.optBoolean("soloSafe", false);
                    JSONObject duckingJson = trackJson.optJSONObject("ducking");
                    // Ducking stays null when absent. An entry without a by array gets an empty
                    // list, and toJsonObject then leaves the whole ducking object out on save.
                    Ducking ducking = null;
                    if (duckingJson != null) {
                        ducking = new Ducking();
                        JSONArray byArray = duckingJson.optJSONArray("by");
                        for (int byIndex = 0; byArray != null && byIndex < byArray.length(); byIndex++)
                            ducking.by.add(byArray.getString(byIndex));
                        ducking.amountDb = duckingJson.optDouble("amountDb", -12);
                        ducking.attackMs = duckingJson.optInt("attackMs", 50);
                        ducking.holdMs = duckingJson.optInt("holdMs", 100);
                        ducking.releaseMs = duckingJson.optInt("releaseMs", 300);
                        ducking.trigger = duckingJson.optString("trigger", "clips");
                        ducking.thresholdDb = duckingJson.optDouble("thresholdDb", -40);
                        ducking.extraFields = copyExcept(duckingJson, DUCKING_KEYS);
                    }
                    group.ducking = ducking;
                    group.extraFields = copyExcept(trackJson, TRACK_KEYS);
                    JSONArray assetsArray = trackJson.getJSONArray("assets");
                    for (int assetIndex = 0; assetIndex < assetsArray.length(); assetIndex++) {
                        JSONObject assetJson = assetsArray.getJSONObject(assetIndex);
                        Clip clip = new Clip();
                        clip.id = assetJson.getString("id");
                        clip.type = assetJson.getInt("type");
                        // Microseconds become milliseconds with rounding, so 1500 reads as 2 and
                        // 1499 as 1, and sub-millisecond precision is lost on load.
                        clip.beginMs = usToMs(assetJson.getLong("beginUs"));
                        clip.durationMs = usToMs(assetJson.getLong("durationUs"));
                        clip.title = optStringOrNull(assetJson, "title");
                        clip.srcPath = optStringOrNull(assetJson, "srcPath");
                        // -1 marks an unknown size; toAssetJson writes srcSize back only when it
                        // is zero or more.
                        clip.srcSize = assetJson.optLong("srcSize", -1);
                        clip.srcMtime = assetJson.optLong("srcMtime", 0);
                        clip.width = assetJson.optInt("width", 0);
                        clip.height = assetJson.optInt("height", 0);
                        clip.cutFromMs = usToMs(assetJson.optLong("cutFromUs", 0));
                        clip.actualDurationMs = usToMs(assetJson.optLong("actualDurationUs", 0));
                        clip.speed = assetJson.optDouble("speed", 1);
                        String mode = optStringOrNull(assetJson, "speedMode");
                        int speedMode;
                        // With no speedMode stored the mode is 1, the value toAssetJson leaves
                        // out. Otherwise each value from BandUtils.intEnumValues(2) is tried until
                        // its Checks2.speedModeName equals the stored text. Running past the end
                        // throws.
                        if (mode == null) speedMode = 1;
                        else {
                            int[] modes = BandUtils.intEnumValues(2);
                            int modeIndex = 0;
                            while (true) {
                                if (modeIndex >= modes.length)
                                    throw new JSONException("unknown speed mode ".concat(mode));
                                speedMode = modes[modeIndex];
                                if (Checks2.speedModeName(speedMode).equals(mode)) break;
                                modeIndex++;
                            }
                        }
                        clip.speedMode = speedMode;
                        JSONArray curveArray = assetJson.optJSONArray("speedCurve");
                        clip.speedCurve = curveArray != null ? SpeedCurve.fromJson(curveArray) : null;
                        clip.reverse = assetJson.optBoolean("reverse", false);
                        // Reversal is accepted only on type 3 assets. The error message calls type
                        // 1 a video and every other type a picture.
                        if (clip.reverse && clip.type != 3)
                            throw new JSONException("reverse on a " + (clip.type == 1 ? "video" : "picture") + ": only an audio asset plays backwards");
                        clip.opacity = assetJson.optDouble("opacity", 1);
                        clip.rotation = assetJson.optInt("rotation", 0);
                        clip.fit = assetJson.optString("fit", "contain");
                        JSONObject transformJson = assetJson.optJSONObject("transform");
                        if (transformJson != null) {
                            clip.transform.translateX = transformJson.optDouble("translateX", 0);
                            clip.transform.translateY = transformJson.optDouble("translateY", 0);
                            clip.transform.scaleX = transformJson.optDouble("scaleX", 1);
                            clip.transform.scaleY = transformJson.optDouble("scaleY", 1);
                            clip.transform.rotate = transformJson.optDouble("rotate", 0);
                            clip.transform.flipX = transformJson.optBoolean("flipX", false);
                            clip.transform.flipY = transformJson.optBoolean("flipY", false);
                        }
                        JSONObject cropJson = assetJson.optJSONObject("crop");
                        // The four crop edges map to first through fourth in left, top, right,
                        // bottom order, the same order toAssetJson writes them in.
                        if (cropJson != null) clip.crop = new Quad(cropJson.optDouble("left", 0), cropJson.optDouble("top", 0), cropJson.optDouble("right", 0), cropJson.optDouble("bottom", 0));
                        JSONObject trimJson = assetJson.optJSONObject("volumeData");
                        if (trimJson != null) {
                            double volume = trimJson.optDouble("volume", 1.0);
                            // Writes into the Clip's existing volumeData object, so any field not
                            // set here keeps the value the Clip gave it.
                            TrimEffect trim = clip.volumeData;
                            trim.volume = volume;
                            trim.isMuted = trimJson.optBoolean("isMuted", false);
                            trim.gainDb = "-inf".equals(trimJson.opt("gainDb"))
                                    ? Double.NEGATIVE_INFINITY : trimJson.optDouble("gainDb", 0);
                            trim.pan = trimJson.optDouble("pan", 0);
                            // Fade lengths end up in milliseconds, because usToMs converts them
                            // here. The two offsets stay in microseconds, and
                            // toAssetJson relies on this mix of units.
                            trim.fadeInMs = usToMs(trimJson.optLong("fadeInUs", 0));
                            trim.fadeOutMs = usToMs(trimJson.optLong("fadeOutUs", 0));
                            trim.fadeInOffsetUs = trimJson.optLong("fadeInOffsetUs", 0);
                            trim.fadeOutOffsetUs = trimJson.optLong("fadeOutOffsetUs", 0);
                            // Runs once all four fade values are set and before the curves and
                            // channel mode are read.
                            trim.normalizeFades();
                            trim.fadeInCurve = Checks2.parseFadeCurve(optStringOrNull(trimJson, "fadeInCurve"));
                            trim.fadeOutCurve = Checks2.parseFadeCurve(optStringOrNull(trimJson, "fadeOutCurve"));
                            String channelMode = optStringOrNull(trimJson, "channelMode");
                            int channelModeValue;
                            // Works the same way as the speed-mode lookup: null gives 1, and
                            // otherwise the values from BandUtils.intEnumValues(5) are matched by
                            // Checks2.channelModeName.
                            if (channelMode == null) channelModeValue = 1;
                            else {
                                int[] modes = BandUtils.intEnumValues(5);
                                int modeIndex = 0;
                                while (true) {
                                    if (modeIndex >= modes.length)
                                        throw new JSONException("unknown channel mode ".concat(channelMode));
                                    channelModeValue = modes[modeIndex];
                                    if (Checks2.channelModeName(channelModeValue).equals(channelMode)) break;
                                    modeIndex++;
                                }
                            }
                            trim.channelMode = channelModeValue;
                            trim.invertPolarity = trimJson.optBoolean("invertPolarity", false);
                            trim.extraFields = copyExcept(trimJson, VOLUME_KEYS);
                        }
                        clip.text = optStringOrNull(assetJson, "text");
                        clip.fontId = optStringOrNull(assetJson, "fontId");
                        // Text-layout defaults are always applied, even to non-text assets;
                        // toAssetJson writes these values back only for type 4.
                        clip.sizeNorm = assetJson.optDouble("sizeNorm", 0.06);
                        clip.color = optStringOrNull(assetJson, "color");
                        clip.bgColor = optStringOrNull(assetJson, "bgColor");
                        clip.align = optStringOrNull(assetJson, "align");
                        clip.maxWidthNorm = assetJson.optDouble("maxWidthNorm", 0.9);
                        clip.lineSpacing = assetJson.optDouble("lineSpacing", 1.0);
                        clip.stroke = assetJson.optJSONObject("stroke");
                        // Transition.fromJson receives null when the asset has no transition
                        // object.
                        clip.transition = Transition.fromJson(assetJson.optJSONObject("transition"));
                        clip.shadow = assetJson.optJSONObject("shadow");
                        clip.extraFields = copyExcept(assetJson, ASSET_KEYS);
                        group.clips.add(clip);
                    }
                    layer.pendingItems.add(group);
                }
                project.layers.add(layer);
                layerIndex++;
            }
            // Called only for its check that a layer with type 0 exists; Log2.fail is reached when
            // none does.
            project.getMainLayer();
            return project;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null instead of throwing when serialization fails, after logging the error.
     */
    public final String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            Logger4.logError(e);
            return null;
        }
    }

    public final JSONObject toJsonObject() throws JSONException {
        JSONObject obj = copyJson(extraFields);
        obj.put("version", PROJECT_VERSION);
        obj.put("uuid", uuid);
        obj.putOpt("title", title);
        obj.putOpt("coverPath", coverPath);

        JSONObject canvasJson = new JSONObject();
        canvasJson.put("width", canvas.width);
        canvasJson.put("height", canvas.height);
        canvasJson.put("fpsNum", canvas.fpsNum);
        canvasJson.put("fpsDen", canvas.fpsDen);
        canvasJson.putOpt("background", canvas.background);
        obj.put("canvas", canvasJson);

        JSONObject audioJson = copyJson(audioExtraFields);
        audioJson.put("sampleRate", sampleRate);
        audioJson.put("panLaw", panLaw);
        // A zero edge fade is left out, and fromJson reads it back as 0.
        if (edgeFadeUs > 0) audioJson.put("edgeFadeUs", edgeFadeUs);
        obj.put("audio", audioJson);
        // Always written as main, whatever value was loaded.
        obj.put("durationMode", "main");

        JSONArray layersJson = new JSONArray();
        for (JsonPayload layer : layers) {
            JSONObject layerJson = copyJson(layer.payload);
            layerJson.put("id", layer.requestId);
            layerJson.put("type", layer.retryCount);
            JSONArray tracksJson = new JSONArray();
            for (Object trackItem : layer.pendingItems) {
                ClipGroup group = (ClipGroup) trackItem;
                JSONObject trackJson = copyJson(group.extraFields);
                trackJson.put("id", group.id);
                // Default values are left out and restored by fromJson's opt fallbacks. For
                // example, a volume of 1.0 or a gain of 0 writes nothing.
                if (group.volume != 1.0) trackJson.put("volume", group.volume);
                if (group.isMuted) trackJson.put("isMuted", true);
                if (group.gainDb == Double.NEGATIVE_INFINITY) trackJson.put("gainDb", "-inf");
                else if (group.gainDb != 0.0) trackJson.put("gainDb", group.gainDb);
                if (group.pan != 0.0) trackJson.put("pan", group.pan);
                if (group.isSolo) trackJson.put("isSolo", true);
                if (group.soloSafe) trackJson.put("soloSafe", true);
                // Ducking with an empty by list is dropped entirely, so its other settings and its
                // extra fields are not saved.
                if (group.ducking != null && !group.ducking.by.isEmpty()) {
                    Ducking ducking = group.ducking;
                    JSONObject duckingJson = copyJson(ducking.extraFields);
                    JSONArray byJson = new JSONArray();
                    for (Object row : ducking.by) byJson.put((String) row);
                    duckingJson.put("by", byJson);
                    duckingJson.put("amountDb", ducking.amountDb);
                    duckingJson.put("attackMs", ducking.attackMs);
                    duckingJson.put("holdMs", ducking.holdMs);
                    duckingJson.put("releaseMs", ducking.releaseMs);
                    duckingJson.put("trigger", ducking.trigger);
                    duckingJson.put("thresholdDb", ducking.thresholdDb);
                    trackJson.put("ducking", duckingJson);
                }
                JSONArray assetsJson = new JSONArray();
                for (Object clipItem : group.clips) assetsJson.put(toAssetJson((Clip) clipItem));
                trackJson.put("assets", assetsJson);
                tracksJson.put(trackJson);
            }
            layerJson.put("subLayers", tracksJson);
            layersJson.put(layerJson);
        }
        obj.put("layers", layersJson);

        if (ui.length() > 0) obj.put("ui", ui);
        // Each proxy is saved as an object with path and srcSize under its source path, matching
        // what fromJson reads.
        if (!proxies.isEmpty()) {
            JSONObject proxiesJson = new JSONObject();
            for (Map.Entry<String, TimedLabel> entry : proxies.entrySet()) {
                JSONObject entryJson = new JSONObject();
                entryJson.put("path", entry.getValue().label);
                entryJson.put("srcSize", entry.getValue().timestamp);
                proxiesJson.put(entry.getKey(), entryJson);
            }
            obj.put("proxies", proxiesJson);
        }
        return obj;
    }

    /**
     * Multiplies millisecond fields by 1000 and writes only the key groups that apply: source
     * details for all types but 4, timing when isTimed, appearance when isVisual, volume data for
     * types 1 and 3, and text fields for type 4.
     */
    public static JSONObject toAssetJson(Clip c) throws JSONException {
        JSONObject o = copyJson(c.extraFields);
        TrimEffect trim = c.volumeData;
        o.put("id", c.id);
        o.put("type", c.type);
        o.put("beginUs", c.beginMs * 1000);
        o.put("durationUs", c.durationMs * 1000);
        o.putOpt("title", c.title);
        if (c.type != 4) {
            o.put("srcPath", c.srcPath);
            if (c.srcSize >= 0) o.put("srcSize", c.srcSize);
            if (c.srcMtime > 0) o.put("srcMtime", c.srcMtime);
            // Dimensions are written only when both are positive, so a zero in either leaves both
            // out.
            if (c.width > 0 && c.height > 0) {
                o.put("width", c.width);
                o.put("height", c.height);
            }
        }
        if (c.isTimed()) {
            o.put("cutFromUs", c.cutFromMs * 1000);
            o.put("actualDurationUs", c.actualDurationMs * 1000);
            // A speed curve takes precedence, so speed and speedMode are not written alongside it.
            if (c.speedCurve != null) o.put("speedCurve", c.speedCurve.toJson());
            else {
                if (c.speed != 1.0) o.put("speed", c.speed);
                if (c.speedMode != 1) o.put("speedMode", Checks2.speedModeName(c.speedMode));
            }
            if (c.reverse) o.put("reverse", true);
        }
        if (c.isVisual()) {
            if (c.opacity != 1.0) o.put("opacity", c.opacity);
            if (c.rotation != 0 && c.type != 4) o.put("rotation", c.rotation);
            if (!"contain".equals(c.fit)) o.put("fit", c.fit);
            AssetTransform t = c.transform;
            // The transform is written only when some part differs from the identity; once one
            // does, all five numbers are written.
            if (t.translateX != 0 || t.translateY != 0 || t.scaleX != 1 || t.scaleY != 1
                    || t.rotate != 0 || t.flipX || t.flipY) {
                JSONObject transformJson = new JSONObject();
                transformJson.put("translateX", c.transform.translateX);
                transformJson.put("translateY", c.transform.translateY);
                transformJson.put("scaleX", c.transform.scaleX);
                transformJson.put("scaleY", c.transform.scaleY);
                transformJson.put("rotate", c.transform.rotate);
                if (c.transform.flipX) transformJson.put("flipX", true);
                if (c.transform.flipY) transformJson.put("flipY", true);
                o.put("transform", transformJson);
            }
            // Type 4 assets never save a crop or a rotation, even when one is set.
            if (!c.crop.isZero() && c.type != 4) {
                JSONObject cropJson = new JSONObject();
                cropJson.put("left", c.crop.first);
                cropJson.put("top", c.crop.second);
                cropJson.put("right", c.crop.third);
                cropJson.put("bottom", c.crop.fourth);
                o.put("crop", cropJson);
            }
        }
        if (c.transition != null) o.put("transition", c.transition.toJson());
        // Volume data is written for types 1 and 3 only when some value differs from its default
        // or extra fields exist; otherwise fromJson reloads the defaults.
        if ((c.type == 1 || c.type == 3)
                && (trim.volume != 1.0 || trim.isMuted || trim.gainDb != 0.0 || trim.pan != 0.0
                    || trim.fadeInMs != 0 || trim.fadeOutMs != 0
                    || trim.fadeInOffsetUs != 0 || trim.fadeOutOffsetUs != 0
                    || trim.fadeInCurve != 1 || trim.fadeOutCurve != 1
                    || trim.channelMode != 1 || trim.invertPolarity
                    || trim.extraFields.length() != 0)) {
            JSONObject trimJson = copyJson(trim.extraFields);
            trimJson.put("volume", trim.volume);
            // Inside the block, volume and isMuted are always written, unlike the other keys,
            // which appear only when they differ from their defaults.
            trimJson.put("isMuted", trim.isMuted);
            if (trim.gainDb == Double.NEGATIVE_INFINITY) trimJson.put("gainDb", "-inf");
            else if (trim.gainDb != 0.0) trimJson.put("gainDb", trim.gainDb);
            if (trim.pan != 0.0) trimJson.put("pan", trim.pan);
            // Offsets outside the fade length are dropped; fades without an offset are clamped to the clip
            long faded = trim.fadeInOffsetUs;
            long fadeOut = trim.fadeOutOffsetUs;
            if (faded <= 0 || faded >= trim.fadeInMs * 1000) faded = 0;
            if (fadeOut <= 0 || fadeOut >= trim.fadeOutMs * 1000) fadeOut = 0;
            // Example with an offset: trim.fadeInMs 500, fadeInOffsetUs 200000, trim.fadeOutMs 300, no
            // out offset, durationMs 2000. The offset is kept because it is under 500000, fadeInMs
            // stays 500, fadeOutMs becomes min(2000, 500 - 200) = 300, and the fade-out stays
            // min(300, 2000 - 300) = 300.
            long fadeInMs = trim.fadeInMs;
            if (faded <= 0) fadeInMs = Math.min(fadeInMs, c.durationMs);
            long fadeOutMs = fadeInMs;
            if (faded > 0) fadeOutMs = Math.min(c.durationMs, fadeInMs - faded / 1000);
            long fadeOutUs = trim.fadeOutMs;
            // Without an out offset, the fade-out is limited to the clip length the fade-in
            // leaves. A 3000 ms fade-in and a 1000 ms fade-out on a 2000 ms clip give fadeInMs
            // 2000 and a fade-out of min(1000, 0) = 0.
            if (fadeOut <= 0) fadeOutUs = Math.min(fadeOutUs, c.durationMs - fadeOutMs);
            trimJson.put("fadeInUs", fadeInMs * 1000);
            trimJson.put("fadeOutUs", fadeOutUs * 1000);
            if (faded > 0) trimJson.put("fadeInOffsetUs", faded);
            if (fadeOut > 0) trimJson.put("fadeOutOffsetUs", fadeOut);
            if (trim.fadeInCurve != 1) trimJson.put("fadeInCurve", Checks2.fadeCurveName(trim.fadeInCurve));
            if (trim.fadeOutCurve != 1) trimJson.put("fadeOutCurve", Checks2.fadeCurveName(trim.fadeOutCurve));
            if (trim.channelMode != 1) trimJson.put("channelMode", Checks2.channelModeName(trim.channelMode));
            if (trim.invertPolarity) trimJson.put("invertPolarity", true);
            o.put("volumeData", trimJson);
        }
        if (c.type == 4) {
            // A null text is saved as an empty string, so type 4 assets always carry a text key.
            o.put("text", c.text != null ? c.text : "");
            o.putOpt("fontId", c.fontId);
            o.put("sizeNorm", c.sizeNorm);
            o.putOpt("color", c.color);
            o.putOpt("bgColor", c.bgColor);
            o.putOpt("align", c.align);
            o.put("maxWidthNorm", c.maxWidthNorm);
            o.put("lineSpacing", c.lineSpacing);
            o.putOpt("stroke", c.stroke);
            o.putOpt("shadow", c.shadow);
        }
        return o;
    }

    /**
     * Scans the 12 entries of TRANSITION_TYPES, calling equals on the table entry, so a null type
     * returns false rather than failing.
     */
    public static boolean isKnownTransition(String type) {
        for (int i = 0; i < 12; ++i) {
            if (TRANSITION_TYPES[i].equals(type)) return true;
        }
        return false;
    }

    /**
     * Finds the largest count n whose scaled length does not exceed the span (endUs - beginUs) *
     * 1000. It starts from a ceiling estimate and steps down while the rounded product overshoots.
     * It returns 0 for an empty or reversed span and, when there is no curve, for a speed of zero
     * or less.
     */
    public static long computeSampleCount(long beginUs, long endUs, double speed, SpeedCurve curve) {
        if (curve != null) {
            double area = curve.area;
            // Example: begin 0, end 1000, area 0.5 gives 999998. The ceiling of 499.999 is 500,
            // but 500 * 1000 / 0.5 = 1000000 overshoots, so the result is 499.
            long totalMicroseconds = (endUs - beginUs) * 1000 - 2;
            if (totalMicroseconds > 0) {
                long ceilAreaUs = (long) Math.ceil(totalMicroseconds * area / 1000);
                while (ceilAreaUs > 0 && Math.round(ceilAreaUs * 1000 / area) > totalMicroseconds) --ceilAreaUs;
                return ceilAreaUs;
            }
        } else {
            long totalMicroseconds = (endUs - beginUs) * 1000;
            if (totalMicroseconds > 0 && !(speed <= 0.0)) {
                // Example: begin 0, end 1000, speed 2.0 gives 1000000 and an estimate of 500.
                // Since 500 * 1000 * 2 = 1000000 does not overshoot, 500 is returned.
                long ceilSpeedUs = (long) Math.ceil(totalMicroseconds / speed / 1000);
                while (ceilSpeedUs > 0 && Math.round(ceilSpeedUs * 1000 * speed) > totalMicroseconds) --ceilSpeedUs;
                return ceilSpeedUs;
            }
        }
        return 0L;
    }

    // Longest transition that fits between the previous and current clip, capped at 5000
    public static long computeCrossfadeOverlap(ClipGroup clipGroup, int index) {
        // The first clip and any out-of-range index get no overlap.
        if (index <= 0 || index >= clipGroup.clips.size()) return 0;
        Clip previousClip = (Clip) clipGroup.clips.get(index - 1);
        Clip currentClip = (Clip) clipGroup.clips.get(index);
        Clip nextClip = index + 1 < clipGroup.clips.size() ? (Clip) clipGroup.clips.get(index + 1) : null;
        // Room left in the previous clip, scaled by 1000, after the rounded-up half of that clip's
        // own incoming transition.
        long maxHalfNext = previousClip.durationMs * 1000 - (previousClip.transition != null ? previousClip.transition.durationUs * 1000 - (previousClip.transition.durationUs * 1000) / 2 : 0);
        // Room left in the current clip, scaled by 1000, after half of the next clip's transition.
        long maxHalfPrev = currentClip.durationMs * 1000 - (nextClip != null && nextClip.transition != null ? nextClip.transition.durationUs * 1000 / 2 : 0);
        // Example: a 2000 ms previous clip and a 1500 ms current clip with no neighbouring
        // transitions give 2000000 and 1500000. min(4000001, 3000000) / 1000 = 3000, which is
        // under the 5000 cap.
        long bothUs = Math.min(maxHalfNext * 2 + 1, maxHalfPrev * 2);
        return Math.max(0, Math.min(5000, bothUs / 1000));
    }

    // Shortens or drops transitions that do not fit and lays the clips out back to back
    public static void clampTransitions(ClipGroup group) {
        // First pass: caps each transition at twice the shorter of its two clips. With clips of
        // 1000 and 800 and a transition of 3000, the result is min(3000, 1600) = 1600.
        for (int i = 1; i < group.clips.size(); ++i) {
            Clip nextClip = (Clip) group.clips.get(i);
            if (nextClip.transition != null) {
                long maxDuration = Math.min(((Clip) group.clips.get(i - 1)).durationMs, nextClip.durationMs);
                nextClip.transition.durationUs = Math.min(nextClip.transition.durationUs, maxDuration * 2);
            }
        }
        // Second pass: for each interior clip i, the transition on i and the one on i + 1 both cut
        // into clip i. When both are known types and together exceed twice its duration, they are
        // shared out.
        for (int i = 1; i + 1 < group.clips.size(); ++i) {
            Clip outgoing = (Clip) group.clips.get(i);
            Transition outTransition = outgoing.transition;
            Clip incoming = (Clip) group.clips.get(i + 1);
            Transition inTransition = incoming.transition;
            long panelDuration = outgoing.durationMs;
            if (outTransition == null || inTransition == null || !isKnownTransition((String) outTransition.type) || !isKnownTransition((String) inTransition.type)) continue;
            // Example with a duration of 1000, an earlier transition of 1500 and a later one of
            // 800: the total 2300 exceeds 2000, the shorter 800 fits, so the longer becomes 2000 -
            // 800 = 1200. If even the shorter exceeds the duration, both are set to it.
            if (outTransition.durationUs + inTransition.durationUs > panelDuration * 2) {
                Transition shorter = outTransition.durationUs <= inTransition.durationUs ? outTransition : inTransition;
                Transition longer = shorter == outTransition ? inTransition : outTransition;
                if (shorter.durationUs <= panelDuration) longer.durationUs = panelDuration * 2 - shorter.durationUs;
                else inTransition.durationUs = outTransition.durationUs = panelDuration;
            }
        }
        // Third pass: removes transitions on the first clip and of unknown type, caps the rest
        // with computeCrossfadeOverlap, which sees earlier clips' already adjusted values, and
        // drops any left under 100.
        long timeMs = 0;
        Clip previousClip = null;
        for (int i = 0; i < group.clips.size(); ++i) {
            Clip currentClip = (Clip) group.clips.get(i);
            if (currentClip.transition != null) {
                if (previousClip == null || !isKnownTransition((String) currentClip.transition.type)) currentClip.transition = null;
                else currentClip.transition.durationUs = Math.min(currentClip.transition.durationUs, computeCrossfadeOverlap(group, i));
                if (currentClip.transition != null) {
                    if (currentClip.transition.durationUs < 100) currentClip.transition = null;
                }
            }
            // Clips are laid end to end from time 0, each starting at the previous clip's endMs,
            // so any gaps between clips are closed.
            currentClip.beginMs = timeMs;
            timeMs = currentClip.endMs();
            previousClip = currentClip;
        }
    }

    /**
     * Rounds to the nearest millisecond, with halves rounded up: 1500 gives 2 and -1500 gives -1.
     */
    public static long usToMs(long that) {
        return Math.round(that / 1000.0);
    }

    /**
     * Divides by the curve's area when a curve is present, ignoring speed; otherwise multiplies by
     * speed, so 1000 at speed 1.5 gives 1500.
     */
    public static long scaleUs(long what, double speed, SpeedCurve curve) {
        double frequency = what;
        if (curve != null) return Math.round(frequency / curve.area);
        return Math.round(frequency * speed);
    }

    /**
     * Takes the latest clip end across the main layer's tracks only. Other layers do not extend
     * the result, and with no clips it is 0.
     */
    public final long computeDuration() {
        long duration = 0;
        for (Object trackItem : getMainLayer().pendingItems)
            for (Object clipItem : ((ClipGroup) trackItem).clips)
                duration = Math.max(duration, ((Clip) clipItem).endMs());
        return duration;
    }

    /**
     * Searches every layer and track in order and returns the first clip with a matching id, or
     * null.
     */
    public final Clip findAsset(String id) {
        for (JsonPayload layer : layers)
            for (Object trackItem : layer.pendingItems)
                for (Object clipItem : ((ClipGroup) trackItem).clips) {
                    Clip clip = (Clip) clipItem;
                    if (clip.id.equals(id)) return clip;
                }
        return null;
    }

    /**
     * contains compares with equals, so the first track holding an equal clip is returned.
     */
    public final ClipGroup findTrackOf(Clip clip) {
        for (JsonPayload layer : layers)
            for (Object trackItem : layer.pendingItems) {
                ClipGroup track = (ClipGroup) trackItem;
                if (track.clips.contains(clip))
                    return track;
            }
        return null;
    }

    public final JsonPayload findLayerOf(Clip clip) {
        for (JsonPayload layer : layers)
            for (Object trackItem : layer.pendingItems)
                if (((ClipGroup) trackItem).clips.contains(clip))
                    return layer;
        return null;
    }

    /**
     * Returns the first layer with retryCount 0. When there is none, Log2.fail is called, and null
     * is returned if that call returns.
     */
    public final JsonPayload getMainLayer() {
        JsonPayload layer = null;
        Iterator it = layers.iterator();
        while (it.hasNext()) {
            JsonPayload i = (JsonPayload) it.next();
            if (i.retryCount == 0) {
                layer = i;
                break;
            }
        }
        if (layer == null) Log2.fail("no main layer");
        return layer;
    }

    /**
     * An empty main layer gets a new track added to it, so this call can change the project.
     */
    public final ClipGroup getFirstTrack() {
        JsonPayload payload = getMainLayer();
        ArrayList list = payload.pendingItems;
        if (list.isEmpty()) list.add(new ClipGroup());
        return (ClipGroup) list.get(0);
    }

    /**
     * Rejects a proxy when the recorded and current source sizes are both known but differ, or
     * when no regular file exists at the proxy path.
     */
    public final TimedLabel findValidProxy(Clip asset) {
        TimedLabel proxy = asset.srcPath != null ? proxies.get(asset.srcPath) : null;
        if (proxy != null && proxy.timestamp >= 0 && asset.srcSize >= 0 && proxy.timestamp != asset.srcSize) return null;
        return proxy != null && new File(proxy.label).isFile() ? proxy : null;
    }

    /**
     * Puts each value under the same key in a new object. On a JSONException it logs the error and
     * returns null instead of a partial copy.
     */
    public static JSONObject copyJson(JSONObject o) {
        JSONObject out = new JSONObject();
        Iterator it = o.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                out.put(key, o.get(key));
            } catch (JSONException e) {
                Logger4.logError(e);
                return null;
            }
        }
        return out;
    }

    /**
     * Unlike copyJson, a failure here propagates as JSONException to the caller.
     */
    public static JSONObject copyExcept(JSONObject that, String... keys) throws JSONException {
        HashSet excludeSet = new HashSet(Arrays.asList(keys));
        JSONObject filtered = new JSONObject();
        Iterator it = that.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (!excludeSet.contains(key)) filtered.put(key, that.get(key));
        }
        return filtered;
    }

    /**
     * A missing key and an explicit JSON null both give null rather than a default string.
     */
    public static String optStringOrNull(JSONObject o, String key) {
        if (o.isNull(key)) return null;
        return o.optString(key, null);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
