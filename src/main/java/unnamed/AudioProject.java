/*
 * Holds an audio project's in-memory model and converts it to and from a versioned JSON document.
 * The model is a list of track groups holding sub-layers of clips, plus markers, regions,
 * source-file formats and free-form JSON extras. Editing methods (split, cut, move, paste, speed,
 * fades, ducking, effects) change the sub-layer clip lists and then call relayoutAssets, which
 * re-sorts clips, turns overlaps into crossfades or butt joins, and fits fades and automation to
 * each clip's length. Unknown JSON keys are kept in extras objects at every level, so a load and
 * save keeps them. normalize clamps loaded values into range and drops clips that fail its checks.
 * Copies are made by serializing to JSON and parsing back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioProject {

    /**
     * The rates must stay in ascending order because setAudioSettings and normalize look them up
     * with Arrays.binarySearch, which gives undefined results on an unsorted array.
     */
    public static final int[] SAMPLE_RATES = {44100, 48000, 88200, 96000};
    /**
     * Accepted pan-law names; setAudioSettings and normalize compare against these strings
     * exactly, and normalize falls back to "0dB" for anything else.
     */
    public static final String[] PAN_LAWS = {"0dB", "-3dB", "-4.5dB", "-6dB"};
    /**
     * Palette for sub-layer colours. addSubLayer picks the first entry no sub-layer uses yet,
     * compared case-insensitively, and createDefault and mainLayer give a new main sub-layer the
     * first entry.
     */
    public static final String[] TRACK_COLORS = {"#2979FF", "#FF9100", "#00C853", "#FF4081", "#B388FF", "#1DE9B6",
            "#FFD600", "#FF5252"};
    /**
     * JSON keys that assetFromJson reads into clip fields. Every other key on an asset object is
     * kept in the clip's metadata and written back by assetToJson, so a key handled by the loader
     * must be listed here or it is also copied into metadata.
     */
    public static final String[] ASSET_KEYS = {"id", "type", "title", "color", "srcPath", "srcSize", "srcMtime", "begin",
            "beginUs", "duration", "durationUs", "cutFrom", "cutFromUs", "actualDuration", "actualDurationUs", "speed",
            "speedMode", "reverse", "volumeData", "transition", "automation"};
    /**
     * Same role as ASSET_KEYS for the nested volumeData object: listed keys become clip fields and
     * the rest go to the clip's extras.
     */
    public static final String[] VOLUME_KEYS = {"volume", "isMuted", "gainDb", "pan", "fadeIn", "fadeInUs", "fadeOut",
            "fadeOutUs", "fadeInOffsetUs", "fadeOutOffsetUs", "fadeInCurve", "fadeOutCurve", "channelMode",
            "invertPolarity", "bgVolume"};

    /**
     * Shortest clip part and shortest crossfade the editing code keeps; overlaps or parts shorter
     * than this are snapped away or refused.
     */
    private static final long MIN_PART_US = 100000L;
    /**
     * Upper bound for any crossfade; crossfadeMax also caps it at half of the shorter clip.
     */
    private static final long MAX_CROSSFADE_US = 5000000L;
    /**
     * Limits how far a trim edge may reach into a neighbour and how far moveAssets may place a
     * clip from its requested start.
     */
    private static final long LINK_RIPPLE_WINDOW_US = 5000000L;
    /**
     * Regions narrower than this after a shift are deleted, and setRegionBounds never makes one
     * narrower.
     */
    private static final long MIN_REGION_US = 10000L;
    /**
     * Time bound passed to curve normalization for sub-layer automation, which is not tied to any
     * clip length.
     */
    private static final long MAX_TIME_US = 2305843009213693951L;

    /**
     * Each new project gets a random id; fromJson replaces it with the stored "uuid" when one is
     * present.
     */
    public String uuid = newUuid();
    public String title;
    public String coverPath;
    public int sampleRate = 48000;
    public String panLaw = "0dB";
    public long edgeFadeUs;
    public boolean linkMode;
    /**
     * Track groups in saved order; the first group with type 0 is the one mainLayer treats as
     * main.
     */
    public final ArrayList<TrackGroup> layers = new ArrayList<>();
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final ArrayList<Region> regions = new ArrayList<>();
    /**
     * Source formats keyed by path in insertion order; toJson writes only entries whose path is
     * still used by a clip.
     */
    public final LinkedHashMap<String, AudioFormat2> sources = new LinkedHashMap<>();
    /**
     * Opaque UI state saved under "ui"; setEffects reads and clears the selected parameter in it
     * through TimelineUtil.
     */
    public JSONObject ui = new JSONObject();
    /**
     * Top-level keys fromJson did not consume, plus the project-level "effects" array; toJson
     * starts from a copy of this object.
     */
    public JSONObject extras = new JSONObject();
    /**
     * Unknown keys of the "audio" object, written back beside sampleRate, panLaw and edgeFadeUs.
     */
    public JSONObject audioExtras = new JSONObject();

    /**
     * Builds a fresh project with a -3dB pan law, a 2000 µs edge fade and one type-0 group holding
     * one sub-layer in the first palette colour, so mainLayer finds a main sub-layer at once.
     */
    public static AudioProject createDefault() {
        var project = new AudioProject();
        project.panLaw = "-3dB";
        project.edgeFadeUs = 2000;
        var trackGroup = new TrackGroup();
        trackGroup.type = 0;
        var state = new EditorState();
        state.name = TRACK_COLORS[0];
        trackGroup.layers.add(state);
        project.layers.add(trackGroup);
        return project;
    }

    /**
     * Returns the first sub-layer of the first type-0 group and creates it when that group is
     * empty, so even a lookup can add a sub-layer. Returns null with a warning only when no type-0
     * group exists; normalize adds one before calling this.
     */
    public EditorState mainLayer() {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).type == 0) {
            var list = layers.get(i).layers;
            if (list.isEmpty()) {
                var a = new EditorState();
                a.name = TRACK_COLORS[0];
                list.add(a);
            }
            return list.get(0);
        }
        Log2.warn("no main layer");
        return null;
    }

    /**
     * Flattens all groups in list order into a new list whose elements are the live sub-layers, so
     * edits through them change the project.
     */
    public ArrayList<EditorState> allSubLayers() {
        var r = new ArrayList<EditorState>();
        for (var trackGroup : layers) r.addAll(trackGroup.layers);
        return r;
    }

    /**
     * Same sub-layers with the main one first; moveAssets uses this order as its layer index
     * space. If there is no main group the first element is null.
     */
    public ArrayList<EditorState> orderedSubLayers() {
        var r = new ArrayList<EditorState>();
        EditorState mainLayer = mainLayer();
        r.add(mainLayer);
        for (var l : allSubLayers()) if (l != mainLayer) r.add(l);
        return r;
    }

    /**
     * Membership is tested against each sub-layer's sessionId, so the collection must hold
     * sub-layer ids; a list costs a linear scan per sub-layer.
     */
    public ArrayList<EditorState> subLayersIn(Collection subLayerSessionIds) {
        var r = new ArrayList<EditorState>();
        for (var subLayer : allSubLayers()) if (subLayerSessionIds.contains(subLayer.sessionId)) r.add(subLayer);
        return r;
    }

    /**
     * Compares by identity with mainLayer's result, so on a project whose main group is empty this
     * call adds a sub-layer first.
     */
    public boolean isMainLayer(EditorState subLayer) {
        return subLayer == mainLayer();
    }

    public EditorState findSubLayer(String subLayerSessionId) {
        for (var subLayer : allSubLayers())
            if (subLayer.sessionId.equals(subLayerSessionId)) return subLayer;
        return null;
    }

    /**
     * Scans every sub-layer's items with contains; the cost grows with the total clip count, and
     * most editing methods call it right after findAsset.
     */
    public EditorState findSubLayerOf(AudioClip asset) {
        for (var subLayer : allSubLayers()) {
            if (subLayer.items.contains(asset)) return subLayer;
        }
        return null;
    }

    /**
     * Clips are matched on title, the field assetFromJson fills from the clip's "id". A collection
     * that is not a Set is copied into a HashSet first so each check is constant time.
     */
    public ArrayList<AudioClip> assetsIn(Collection assetSessionIds) {
        if (!(assetSessionIds instanceof Set)) assetSessionIds = new HashSet<>(assetSessionIds);
        var assets = new ArrayList<AudioClip>();
        for (var state : allSubLayers()) {
            for (var asset : state.items) if (assetSessionIds.contains(asset.title)) assets.add(asset);
        }
        return assets;
    }

    /**
     * Looks up a clip by title, the field that holds its id, and returns the first match in
     * sub-layer order, or null.
     */
    public AudioClip findAsset(String assetTitle) {
        for (var state : allSubLayers()) {
            for (var asset : state.items) if (asset.title.equals(assetTitle)) return asset;
        }
        return null;
    }

    public TrackGroup groupOf(EditorState state) {
        for (var group : layers) {
            if (group.layers.contains(state)) return group;
        }
        return null;
    }

    /**
     * A clip counts as mono only when its source path has a recorded format with exactly one
     * channel; a missing path or format counts as not mono.
     */
    public boolean isMono(AudioClip asset) {
        AudioFormat2 fi = asset.sourcePath != null ? sources.get(asset.sourcePath) : null;
        return fi != null && fi.channels == 1;
    }

    /**
     * path must not be null, because equals is called on it.
     */
    public boolean hasSourcePath(String path) {
        for (var state : allSubLayers()) {
            for (var a : state.items) if (path.equals(a.sourcePath)) return true;
        }
        return false;
    }

    /**
     * Distinct source paths in sub-layer and clip order; toJson uses this set to decide which
     * sources entries to save.
     */
    public LinkedHashSet<String> sourcePaths() {
        var paths = new LinkedHashSet<String>();
        for (var state : allSubLayers()) {
            for (var a : state.items) if (a.sourcePath != null) paths.add(a.sourcePath);
        }
        return paths;
    }

    /**
     * Parses the project-level "effects" array from extras on every call, so changes to the
     * returned list are kept only after writeEffects.
     */
    public ArrayList<Effect> effectsList() {
        return DrawableUtils.effectsFrom(extras.optJSONArray("effects"));
    }

    /**
     * Effects of one sub-layer, parsed fresh each call; an unknown id passes null to effectsFrom.
     */
    public ArrayList<Effect> effectsOf(String layerId) {
        var st = findSubLayer(layerId);
        return DrawableUtils.effectsFrom(st != null ? st.extras.optJSONArray("effects") : null);
    }

    /**
     * NaN becomes unity gain 1 and other values are clamped to 0..2, for example 3.5 becomes 2.
     */
    public static double clampVolume(double v) {
        if (Double.isNaN(v)) return 1;
        return Math.max(0, Math.min(2, v));
    }

    /**
     * Negative infinity is kept because it is saved as "-inf"; finite values are clamped to
     * -200..24 dB and NaN becomes 0.
     */
    public static double clampDb(double v) {
        if (Double.isNaN(v)) return 0;
        if (v == Double.NEGATIVE_INFINITY) return v;
        return Math.max(-200, Math.min(24, v));
    }

    /**
     * Pan is clamped to -1..1 and NaN becomes centre 0.
     */
    public static double clampPan(double v) {
        if (Double.isNaN(v)) return 0;
        return Math.max(-1, Math.min(1, v));
    }

    /**
     * Accepts only '#' followed by six hex digits such as "#ff9100"; short forms like "#fff",
     * names and null all give null.
     */
    public static String validHexColor(String color) {
        return color != null && color.matches("#[0-9A-Fa-f]{6}") ? color : null;
    }

    /** Trims the text and cuts it to at most 256 UTF-8 bytes without splitting a code point. */
    public static String truncateText(String text) {
        if (text == null) return "";
        text = text.trim();
        // bytes is the UTF-8 size so far: 1 byte below U+0080, 2 below U+0800, 3 below U+10000,
        // else 4. For example 86 three-byte characters make 258 bytes, so 85 are kept (255 bytes).
        int bytes = 0, end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            bytes += cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
            if (bytes > 256) break;
            // Advancing by charCount keeps a surrogate pair together, so substring never cuts one
            // in half.
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The whole call is ignored when the rate or pan law is not an accepted value. edgeFadeUs is
     * clamped to 0..50000 µs, so 80000 is stored as 50000 and a negative value as 0.
     */
    public void setAudioSettings(int sampleRate, long edgeFadeUs, String panLaw) {
        if (Arrays.binarySearch(SAMPLE_RATES, sampleRate) >= 0 && Arrays.asList(PAN_LAWS).contains(panLaw)) {
            long fade = Math.max(0, Math.min(50000, edgeFadeUs));
            if (sampleRate != this.sampleRate || !panLaw.equals(this.panLaw) || fade != this.edgeFadeUs) {
                this.sampleRate = sampleRate;
                this.panLaw = panLaw;
                this.edgeFadeUs = fade;
            }
        }
    }

    /**
     * Brings a loaded project into the ranges the editor expects, in place. Markers and regions
     * are cleaned and sorted, a main group is guaranteed before mainLayer runs, then each
     * sub-layer's mix values, automation and clips are clamped and laid out, and finally the
     * effects arrays are rewritten so effect ids are unique across the project.
     */
    public void normalize() {
        if (Arrays.binarySearch(SAMPLE_RATES, sampleRate) < 0) sampleRate = 48000;
        if (!Arrays.asList(PAN_LAWS).contains(panLaw)) panLaw = "0dB";
        edgeFadeUs = Math.max(0, Math.min(50000, edgeFadeUs));
        for (var marker : markers) {
            // Negative marker times move to 0; names are cut to 256 UTF-8 bytes and invalid
            // colours become null.
            marker.timeUs = Math.max(0, marker.timeUs);
            marker.name = truncateText(marker.name);
            marker.color = validHexColor(marker.color);
        }
        for (var it = regions.iterator(); it.hasNext(); ) {
            var region = it.next();
            region.fromUs = Math.max(0, region.fromUs);
            region.name = truncateText(region.name);
            region.color = validHexColor(region.color);
            // A region whose end is not after its start is removed through the iterator, which
            // avoids a ConcurrentModificationException.
            if (region.toUs <= region.fromUs) it.remove();
        }
        sortMarkersAndRegions();
        boolean hasMain = false;
        // |= checks every group, so a type-0 group anywhere in the list counts.
        for (var l : layers) hasMain |= l.type == 0;
        if (!hasMain) {
            var track0 = new TrackGroup();
            track0.type = 0;
            // The new main group goes to the front and starts empty; the mainLayer call below
            // gives it a sub-layer.
            layers.add(0, track0);
        }
        // Called for its side effect of creating the main sub-layer when the main group has none.
        mainLayer();
        for (var state : allSubLayers()) {
            // scale, minValue and maxValue hold the sub-layer's "volume", "gainDb" and "pan" as
            // read by fromJson, so each gets the matching clamp.
            state.scale = clampVolume(state.scale);
            state.minValue = clampDb(state.minValue);
            state.maxValue = clampPan(state.maxValue);
            state.leftRange.normalize(MAX_TIME_US);
            state.rightRange.normalize(MAX_TIME_US);
            for (var it = state.items.iterator(); it.hasNext(); ) {
                var a = it.next();
                // A clip of type 1 is rewritten to type 3, type 3 is kept, and any other type
                // removes the clip.
                switch (a.channelCount) {
                    case 1:
                        a.channelCount = 3;
                        break;
                    case 3:
                        break;
                    default:
                        it.remove();
                        continue;
                }
                // Clips without a source path are dropped; later code and isMono rely on the path
                // being set.
                if (a.sourcePath == null || a.sourcePath.isEmpty()) {
                    it.remove();
                    continue;
                }
                // Speed is clamped to 0.25..4 and NaN becomes 1, so maxWholeLength below never
                // divides by zero or NaN.
                a.speed = Double.isNaN(a.speed) ? 1 : Math.max(0.25, Math.min(4, a.speed));
                a.linearGain = clampVolume(a.linearGain);
                a.gainDb = clampDb(a.gainDb);
                a.pan = clampPan(a.pan);
                a.baseOffset = Math.max(0, a.baseOffset);
                a.timelineStart = Math.max(0, a.timelineStart);
                // cachedSize holds the source duration read from "actualDuration". When the used
                // source span, baseOffset plus the scaled length, runs past it, the clip is cut to
                // the longest length that still fits, and fades that had fitted the old length are
                // cut to the new one.
                if (a.cachedSize > 0 && a.baseOffset + a.getScaledLength() > a.cachedSize) {
                    long oldLength = a.length;
                    a.length = maxWholeLength(a);
                    clampFadesTo(a, oldLength);
                }
                // A clip left with no length, for example because baseOffset is at or past
                // cachedSize, is removed.
                if (a.length <= 0) {
                    it.remove();
                    continue;
                }
                // Clip automation is limited to the clip's own duration.
                a.effects.normalize(a.length);
                // Stored noise-reduction settings are read back and written again with
                // listenRemoved cleared, so a loaded project opens with the "result" listen mode.
                ProcessorSettings settings = noiseReduction(a.title);
                if (settings != null) {
                    settings.listenRemoved = false;
                    setNoiseReduction(a.title, settings);
                }
            }
            // Layout runs after the per-clip fixes because clamping changes the lengths and starts
            // that the crossfades depend on.
            relayoutAssets(state);
        }
        // Rewriting through writeEffects gives a fresh id to any effect whose id is empty or
        // already used elsewhere in the project.
        if (extras.has("effects")) writeEffects(extras, effectsList());
        for (var state : allSubLayers())
            if (state.extras.has("effects")) writeEffects(state.extras, effectsOf(state.sessionId));
    }

    /**
     * Finds the largest timeline length n whose source span round(n * speed) fits in cachedSize -
     * baseOffset. It starts from floor(available / speed) and steps down while rounding
     * overshoots. Example: available 1000 and speed 3 give 333, since round(999) fits; a negative
     * available gives 0.
     */
    public static long maxWholeLength(AudioClip a) {
        long available = a.cachedSize - a.baseOffset;
        long n = (long) Math.floor(available / a.speed);
        while (n > 0 && Math.round(n * a.speed) > available) n--;
        return Math.max(0, n);
    }

    /**
     * Only a fade with no offset that had fitted within limit and now exceeds the clip length is
     * cut to that length; fades with an offset or already longer than limit are left as they are.
     */
    public static void clampFadesTo(AudioClip a, long limit) {
        if (a.fadeInOffset == 0 && a.fadeInLength <= limit && a.fadeInLength > a.length)
            a.fadeInLength = a.length;
        if (a.fadeOutOffset == 0 && a.fadeOutLength <= limit && a.fadeOutLength > a.length)
            a.fadeOutLength = a.length;
    }

    /**
     * Deep copy through the JSON form, so every saved field and extra is copied; the copy gets a
     * new random id so it can sit beside the original. Returns null if serialization fails.
     */
    public static AudioClip copyAsset(AudioClip a) {
        try {
            var copy = assetFromJson(assetToJson(a));
            copy.title = newUuid();
            return copy;
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return null;
        }
    }

    /**
     * Deep copy by printing and re-parsing, so nested objects are not shared with the original.
     */
    public static JSONObject copyJson(JSONObject json) throws JSONException {
        return new JSONObject(json.toString());
    }

    /**
     * Full project copy through toJson and fromJson; the copy is not normalized, and null is
     * returned when serialization or parsing throws.
     */
    public AudioProject copy() {
        try {
            return fromJson(toJson());
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return null;
        }
    }

    public static long maxSlide(long want, AudioClip moved, AudioClip currentPlace,
                                AudioClip slidingBy, Map previews, boolean lifting) {
        AudioClip key = moved == slidingBy ? currentPlace : moved;
        AudioClip state = previews != null && previews.containsKey(key) ? (AudioClip) previews.get(key) : key;
        if (!lifting && state == key) return 0;
        // The neighbour must be on the expected side, before the sliding clip when it is moved and
        // after it otherwise; a neighbour on the wrong side gives 0.
        if (key == moved) {
            if (state.timelineStart >= slidingBy.timelineStart) return 0;
        } else if (state.timelineStart <= slidingBy.timelineStart) return 0;
        long overlap = Math.min(slidingBy.getEndTime(), state.getEndTime()) - Math.max(slidingBy.timelineStart, state.timelineStart);
        if (overlap <= 0) return 0;
        long clip = Math.min(want, overlap), crossfade = crossfadeMax(moved, currentPlace);
        // Example: want 300000, overlap 250000 and crossfade cap 2000000 give 250000. If either
        // the limited overlap or the crossfade cap is under 100000, the result is 0.
        return clip < MIN_PART_US || crossfade < MIN_PART_US ? 0 : Math.min(clip, crossfade);
    }

    /**
     * Half the shorter clip and at most 5 s: clips of 3 s and 8 s allow a 1.5 s crossfade.
     */
    public static long crossfadeMax(AudioClip aA, AudioClip bA) {
        return Math.min(MAX_CROSSFADE_US, Math.min(aA.length, bA.length) / 2);
    }

    /**
     * A clip moves when its midpoint is at or after atUs. Example: atUs 5 s, clip at 4 s lasting 3
     * s has its midpoint at 5.5 s and moves.
     */
    public static void shiftAssetsAfter(EditorState state, long atUs, long deltaUs) {
        for (var a : state.items)
            if (a.timelineStart + a.length / 2 >= atUs) a.timelineStart += deltaUs;
    }

    /**
     * At least 100000 µs, or twice the next clip's getSourceDuration value when that is larger.
     */
    public static long minAssetLength(EditorState state, AudioClip asset) {
        int i = state.items.indexOf(asset);
        var nextAsset = i + 1 < state.items.size() ? state.items.get(i + 1) : null;
        return Math.max(MIN_PART_US, (nextAsset != null ? nextAsset.getSourceDuration() : 0) * 2);
    }

    /**
     * Clamps a trim edge: the new start when trimLeft is true, else the new end. Both keep a
     * minimum length that never exceeds the current length, stay inside the source media and limit
     * how far the edge may cross into the neighbour.
     */
    public static long clampAssetStart(EditorState layer, AudioClip asset, boolean trimLeft, long us) {
        int i = layer.items.indexOf(asset);
        var prevAsset = i > 0 ? layer.items.get(i - 1) : null;
        var nextAsset = i + 1 < layer.items.size() ? layer.items.get(i + 1) : null;
        long minLength = trimLeft ? minAssetLength(layer, asset) : Math.max(MIN_PART_US, asset.getSourceDuration() * 2);
        minLength = Math.min(asset.length, minLength);
        if (trimLeft) {
            // Earliest start the source allows: for a forward clip the point where baseOffset
            // would reach 0, for a reversed clip the end minus the longest length that fits in the
            // source.
            long start = asset.reversed ? asset.getEndTime() - maxWholeLength(asset) : asset.timelineStart - (long) Math.floor(asset.baseOffset / asset.speed);
            start = Math.max(start, 0);
            if (prevAsset != null) {
                // Against the previous clip, the start may not go before its midpoint, more than 5
                // s before its end, or earlier than twice its end minus this clip's end. Example:
                // previous ends at 10 s and this clip ends at 12 s, so the start stays at 8 s or
                // later.
                start = Math.max(start, Math.max(prevAsset.timelineStart + prevAsset.length / 2,
                        Math.max(prevAsset.getEndTime() - LINK_RIPPLE_WINDOW_US,
                                prevAsset.getEndTime() * 2 - asset.getEndTime())));
            }
            // The requested value is first capped so at least minLength remains before the end,
            // then raised to the lower bound; when the two conflict the lower bound wins.
            return Math.max(start, Math.min(asset.getEndTime() - minLength, us));
        }
        long end = asset.baseOffset + asset.getScaledLength();
        // Latest end the source allows: a reversed clip divides the used span's end by speed, a
        // forward clip adds the longest length that fits.
        long limit = asset.reversed ? asset.timelineStart + (long) Math.floor(end / asset.speed) : asset.timelineStart + maxWholeLength(asset);
        if (nextAsset != null) {
            // Mirrors the left-trim rule: the end may not pass the next clip's midpoint, 5 s after
            // its start, or twice its start minus this clip's start. Example: next starts at 10 s
            // and this clip at 7 s, so the end stays at 13 s or earlier.
            limit = Math.min(limit, Math.min(nextAsset.timelineStart + nextAsset.length / 2,
                    Math.min(nextAsset.timelineStart + LINK_RIPPLE_WINDOW_US,
                            nextAsset.timelineStart * 2 - asset.timelineStart)));
        }
        // When the limit and the minimum length conflict, the minimum length wins and the end may
        // reach past the limit.
        return Math.max(asset.timelineStart + minLength, Math.min(limit, us));
    }

    /**
     * Removes the learned profile by storing an edited copy of the noise-reduction object; the
     * original JSONObject is left unchanged.
     */
    public static void dropNoiseProfile(AudioClip asset) {
        var noiseSettings = asset.metadata.optJSONObject("noiseReduction");
        if (noiseSettings != null && noiseSettings.has("profile")) {
            try {
                var copy = new JSONObject(noiseSettings.toString());
                copy.remove("profile");
                asset.metadata.put("noiseReduction", copy);
            } catch (JSONException err) {
                ErrorLog.logError(err);
            }
        }
    }

    /**
     * Negative fade lengths are raised to 0 through the setters. Then, when both fades have no
     * offset and each fits the clip but together they exceed it, the fade-out gives way: length 1
     * s with fade-in 0.7 s and fade-out 0.5 s gives a fade-out of 0.3 s.
     */
    public static void clampAssetFades(AudioClip asset) {
        asset.setFadeIn(asset.fadeInCurve, Math.max(0, asset.fadeInLength), asset.fadeInOffset);
        asset.setFadeOut(asset.fadeOutCurve, Math.max(0, asset.fadeOutLength), asset.fadeOutOffset);
        if (asset.fadeInOffset == 0 && asset.fadeInLength <= asset.length && asset.fadeOutOffset == 0 && asset.fadeOutLength <= asset.length &&
                asset.fadeOutLength + asset.fadeInLength > asset.length)
            asset.fadeOutLength = Math.max(0, asset.length - asset.fadeInLength);
    }

    /**
     * Clears position, crossfade, gain, pan, mute, fades and clip automation, so clips that differ
     * only in these settings produce the same assetRenderKey.
     */
    public static void resetMix(AudioClip asset) {
        asset.timelineStart = 0;
        asset.mediaSource = null;
        asset.linearGain = 1;
        asset.gainDb = 0;
        asset.pan = 0;
        asset.silenced = false;
        asset.setFadeIn(1, 0, 0);
        asset.setFadeOut(1, 0, 0);
        asset.effects.points.clear();
    }

    /**
     * The next clip's crossfade is cleared because its left neighbour is going away; the index is
     * read before the removal.
     */
    public static void removeAssetFrom(EditorState state, AudioClip asset) {
        int next = state.items.indexOf(asset) + 1;
        var items = state.items;
        if (next < items.size()) items.get(next).mediaSource = null;
        items.remove(asset);
    }

    /**
     * Layout pass that runs after an edit. It shortens clips that run past their source, sorts the
     * list, then walks neighbours. No overlap clears the crossfade. An overlap of at least 100000
     * µs with a crossfade cap of at least 100000 µs becomes a crossfade limited to crossfadeMax. A
     * shorter overlap is removed by butting the clip against the previous end. Finally fades and
     * clip automation are fitted to each length.
     */
    public static void relayoutAssets(EditorState state) {
        var items = state.items;
        for (var a : items) if (a.cachedSize > 0 && a.baseOffset + a.getScaledLength() > a.cachedSize) {
            long lengthBefore = a.length;
            // At least 1 µs, so this pass never zeroes a clip; normalize removes zero lengths
            // instead.
            a.length = Math.max(1, maxWholeLength(a));
            clampFadesTo(a, lengthBefore);
        }
        // The walk below treats list order as timeline order, so sorting must come first.
        items.sort(new SortComparator((byte) 2));
        for (int i = 0; i < items.size(); i++) {
            var a = items.get(i);
            if (a.timelineStart < 0) a.timelineStart = 0;
            // The first clip has no left neighbour, so any crossfade on it is dropped.
            if (i == 0) {
                a.mediaSource = null;
                continue;
            }
            var prev = items.get(i - 1);
            long overlap = prev.getEndTime() - a.timelineStart, crossfade = crossfadeMax(prev, a);
            if (overlap <= 0) {
                a.mediaSource = null;
            } else if (overlap >= MIN_PART_US && crossfade >= MIN_PART_US) {
                // Example: previous ends at 10 s, this clip starts at 9 s, both are 1.2 s long.
                // The cap is 0.6 s, so the clip moves to 9.4 s with a 0.6 s crossfade.
                overlap = Math.min(overlap, crossfade);
                a.timelineStart = prev.getEndTime() - overlap;
                // An existing crossfade keeps its curve flag and params; only its duration
                // changes.
                if (a.mediaSource == null) a.mediaSource = new Crossfade(overlap, false);
                else a.mediaSource.durationUs = overlap;
            } else {
                // Example: a 50000 µs overlap is too short to keep, so the clip starts exactly at
                // the previous end.
                a.timelineStart = prev.getEndTime();
                a.mediaSource = null;
            }
        }
        for (var asset : items) {
            clampAssetFades(asset);
            var p = asset.effects.points;
            if (p.isEmpty()) continue;
            // Only the last point is compared with the length, so points are taken to be in time
            // order; when it is past the end the automation is cut to 0..length.
            long end = asset.effects.get(p.size() - 1).time;
            if (end > asset.length) asset.effects.replaceWith(asset.effects.extractRange(0, asset.length));
        }
    }

    /**
     * Copies every key not in known into a new object. Values are put by reference, so nested
     * objects are shared with the source.
     */
    public static JSONObject extraKeys(JSONObject json, String... known) throws JSONException {
        var knownKeys = new HashSet<>(Arrays.asList(known));
        var extras = new JSONObject();
        for (var it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (knownKeys.contains(key)) continue;
            extras.put(key, json.get(key));
        }
        return extras;
    }

    /**
     * Prefers the microsecond key and falls back to the millisecond key times 1000, so {"begin":
     * 2} gives 2000 µs; with neither key the result is 0.
     */
    public static long readTimeUs(JSONObject obj, String ms, String us) {
        if (obj.has(us)) return obj.optLong(us, 0);
        if (obj.has(ms)) return obj.optLong(ms, 0) * 1000;
        return 0;
    }

    /**
     * An explicit JSON null or a missing key gives null rather than the text "null".
     */
    public static String optNullableString(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key, null);
    }

    /** Maps a time through a removed range [cutFrom, cutTo) and an inserted gap at insertAt. */
    public static long shiftTimeRange(long us, long cutFrom, long cutTo, long insertAt, long insertLen) {
        // Example: cut 2 s..5 s with no insert maps 1 s to 1 s, 3 s to 2 s and 7 s to 4 s. Adding
        // insertAt 4 s with insertLen 1 s then maps 7 s to 5 s, because the insert is tested on
        // the time after the cut.
        if (cutTo > cutFrom && us >= cutFrom) {
            if (us < cutTo) us = cutFrom;
            else us -= cutTo - cutFrom;
        }
        return insertLen > 0 && us >= insertAt ? us + insertLen : us;
    }

    /**
     * Reads one asset object into a clip; "id" and "type" are required and throw when missing.
     * Fields map as follows: "id" to title, "type" to channelCount, "title" to label, "color" to
     * mimeType, "srcSize" to anchor (-1 when missing, so assetToJson leaves it out), "srcMtime" to
     * trimStart, "actualDuration" to cachedSize. Values are not clamped here.
     */
    public static AudioClip assetFromJson(JSONObject json) throws JSONException {
        var asset = new AudioClip();
        asset.title = json.getString("id");
        asset.channelCount = json.getInt("type");
        asset.label = optNullableString(json, "title");
        asset.mimeType = validHexColor(optNullableString(json, "color"));
        asset.sourcePath = optNullableString(json, "srcPath");
        asset.anchor = json.optLong("srcSize", -1);
        asset.trimStart = json.optLong("srcMtime", 0);
        asset.timelineStart = readTimeUs(json, "begin", "beginUs");
        asset.length = readTimeUs(json, "duration", "durationUs");
        asset.baseOffset = readTimeUs(json, "cutFrom", "cutFromUs");
        asset.cachedSize = readTimeUs(json, "actualDuration", "actualDurationUs");
        asset.speed = json.optDouble("speed", 1);
        var speedMode = optNullableString(json, "speedMode");
        int s = 0;
        // The speed-mode name is matched against BandUtils.codesOf(2); an unknown or missing name
        // gives 1, the value assetToJson leaves out.
        for (var m : BandUtils.codesOf(2)) if (BandUtils.speedModeName(m).equals(speedMode)) {
            s = m;
            break;
        }
        asset.repeatCount = s != 0 ? s : 1;
        asset.reversed = json.optBoolean("reverse", false);
        var volumeData = json.optJSONObject("volumeData");
        if (volumeData != null) {
            asset.linearGain = volumeData.optDouble("volume", 1);
            asset.silenced = volumeData.optBoolean("isMuted", false);
            // Gain may be the string "-inf", which becomes negative infinity, matching how
            // assetToJson writes it.
            asset.gainDb = "-inf".equals(volumeData.opt("gainDb")) ? Double.NEGATIVE_INFINITY : volumeData.optDouble("gainDb", 0);
            asset.pan = volumeData.optDouble("pan", 0);
            asset.fadeInLength = readTimeUs(volumeData, "fadeIn", "fadeInUs");
            asset.fadeOutLength = readTimeUs(volumeData, "fadeOut", "fadeOutUs");
            asset.fadeInOffset = volumeData.optLong("fadeInOffsetUs", 0);
            asset.fadeOutOffset = volumeData.optLong("fadeOutOffsetUs", 0);
            int inCurve = 0, outCurve = 0;
            var inCurveName = optNullableString(volumeData, "fadeInCurve");
            // Curve names are matched the same way; no match gives 1.
            for (var w : BandUtils.codesOf(5)) if (BandUtils.curveName(w).equals(inCurveName)) {
                inCurve = w;
                break;
            }
            var outCurveName = optNullableString(volumeData, "fadeOutCurve");
            for (var w : BandUtils.codesOf(5)) if (BandUtils.curveName(w).equals(outCurveName)) {
                outCurve = w;
                break;
            }
            asset.fadeInCurve = inCurve != 0 ? inCurve : 1;
            asset.fadeOutCurve = outCurve != 0 ? outCurve : 1;
            int channelMode = 0;
            var cmName = optNullableString(volumeData, "channelMode");
            // The channel-mode name is matched and stored in gainCurve; fromJson later sets it
            // back to 1 for mono sources.
            for (var m : BandUtils.codesOf(5)) if (BandUtils.channelModeName(m).equals(cmName)) {
                channelMode = m;
                break;
            }
            asset.gainCurve = channelMode != 0 ? channelMode : 1;
            // looping holds the "invertPolarity" flag.
            asset.looping = volumeData.optBoolean("invertPolarity", false);
            asset.extras = extraKeys(volumeData, VOLUME_KEYS);
        }
        var transition = json.optJSONObject("transition");
        String tType = transition != null ? optNullableString(transition, "type") : null;
        // Any transition type other than "none" becomes a crossfade, and assetToJson always writes
        // the type back as "crossfade". The millisecond key here is "durationMs".
        if (tType != null && !"none".equals(tType)) {
            asset.mediaSource = new Crossfade(readTimeUs(transition, "durationMs", "durationUs"),
                    "equalPower".equals(optNullableString(transition, "audioCurve")));
            asset.mediaSource.params = extraKeys(transition, "type", "durationMs", "durationUs", "audioCurve");
        }
        var transAuto = json.optJSONObject("automation");
        if (transAuto != null) {
            // Clip automation comes only from the "volume" array under "automation".
            asset.effects.readJson(transAuto.optJSONArray("volume"));
        }
        // Unknown top-level keys, including "noiseReduction", stay in metadata, where
        // noiseReduction() and setNoiseReduction read and write them.
        asset.metadata = extraKeys(json, ASSET_KEYS);
        return asset;
    }

    /**
     * Writes the clip back, starting from a copy of metadata so unknown keys survive, then
     * overwriting the known ones. Default values are left out to keep the JSON small, and
     * fromJson's defaults bring them back. Times are always written in the microsecond form.
     */
    public static JSONObject assetToJson(AudioClip asset) throws JSONException {
        var metadata = asset.metadata;
        var envelope = asset.effects;
        var json = copyJson(metadata);
        json.put("id", asset.title);
        json.put("type", asset.channelCount);
        json.put("beginUs", asset.timelineStart);
        json.put("durationUs", asset.length);
        json.putOpt("title", asset.label);
        json.putOpt("color", asset.mimeType);
        json.put("srcPath", asset.sourcePath);
        if (asset.anchor >= 0) json.put("srcSize", asset.anchor);
        if (asset.trimStart > 0) json.put("srcMtime", asset.trimStart);
        json.put("cutFromUs", asset.baseOffset);
        json.put("actualDurationUs", asset.cachedSize);
        if (asset.speed != 1) json.put("speed", asset.speed);
        if (asset.repeatCount != 1) json.put("speedMode", BandUtils.speedModeName(asset.repeatCount));
        if (asset.reversed) json.put("reverse", true);
        // volumeData starts from the clip's unknown volume keys and is written only when something
        // ends up in it.
        var volumeData = copyJson(asset.extras);
        if (asset.linearGain != 1) volumeData.put("volume", asset.linearGain);
        if (asset.silenced) volumeData.put("isMuted", true);
        if (asset.gainDb == Double.NEGATIVE_INFINITY) volumeData.put("gainDb", "-inf");
        else if (asset.gainDb != 0) volumeData.put("gainDb", asset.gainDb);
        if (asset.pan != 0) volumeData.put("pan", asset.pan);
        if (asset.fadeInLength > 0) volumeData.put("fadeInUs", asset.fadeInLength);
        if (asset.fadeOutLength > 0) volumeData.put("fadeOutUs", asset.fadeOutLength);
        if (asset.fadeInOffset > 0) volumeData.put("fadeInOffsetUs", asset.fadeInOffset);
        if (asset.fadeOutOffset > 0) volumeData.put("fadeOutOffsetUs", asset.fadeOutOffset);
        if (asset.fadeInCurve != 1) volumeData.put("fadeInCurve", BandUtils.curveName(asset.fadeInCurve));
        if (asset.fadeOutCurve != 1) volumeData.put("fadeOutCurve", BandUtils.curveName(asset.fadeOutCurve));
        if (asset.gainCurve != 1) volumeData.put("channelMode", BandUtils.channelModeName(asset.gainCurve));
        if (asset.looping) volumeData.put("invertPolarity", true);
        if (volumeData.length() > 0) json.put("volumeData", volumeData);
        if (asset.mediaSource != null) {
            var transition = copyJson(asset.mediaSource.params);
            transition.put("type", "crossfade");
            transition.put("durationUs", asset.mediaSource.durationUs);
            if (asset.mediaSource.equalPower) transition.put("audioCurve", "equalPower");
            json.put("transition", transition);
        }
        // Automation is saved from a normalized copy, so saving never changes the clip's own
        // curve.
        if (!envelope.points.isEmpty()) {
            var transitionAutomation = new JSONObject();
            long dur = asset.length;
            var envelopeCopy = envelope.copy();
            envelopeCopy.normalize(dur);
            json.put("automation", transitionAutomation.put("volume", envelopeCopy.toJson()));
        }
        return json;
    }

    /**
     * Rejects documents with a "canvas" key or a version other than 2. "layers", each group's
     * "id", "type" and "subLayers", and each sub-layer's "id" and "assets" are required and throw
     * when missing. Values are not clamped; normalize does that.
     */
    public static AudioProject fromJson(JSONObject json) throws JSONException {
        if (json.has("canvas"))
            throw new JSONException("this project has pictures: it opens in the video editor");
        int v = json.optInt("version", 0);
        if (v != 2) throw new JSONException("not an audio editor project (version " + v + ")");
        var project = new AudioProject();
        project.uuid = json.optString("uuid", project.uuid);
        project.title = optNullableString(json, "title");
        project.coverPath = optNullableString(json, "coverPath");
        project.linkMode = json.optBoolean("linkMode", false);
        // A "ui" value that is not an object is replaced by an empty object.
        project.ui = json.optJSONObject("ui") != null ? json.getJSONObject("ui") : new JSONObject();
        var audio = json.optJSONObject("audio");
        if (audio != null) {
            project.sampleRate = audio.optInt("sampleRate", 48000);
            project.panLaw = audio.optString("panLaw", "0dB");
            project.edgeFadeUs = audio.optLong("edgeFadeUs", 0);
            project.audioExtras = extraKeys(audio, "sampleRate", "panLaw", "edgeFadeUs");
        }
        var layers = json.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            var layerObj = layers.getJSONObject(i);
            var trackGroup = new TrackGroup();
            trackGroup.id = layerObj.getString("id");
            trackGroup.type = layerObj.getInt("type");
            trackGroup.extras = extraKeys(layerObj, "id", "type", "subLayers");
            var subLayers = layerObj.getJSONArray("subLayers");
            for (int j = 0; j < subLayers.length(); j++) {
                var slObj = subLayers.getJSONObject(j);
                var subLayer = new EditorState();
                subLayer.sessionId = slObj.getString("id");
                subLayer.label = truncateText(slObj.optString("name", ""));
                subLayer.name = validHexColor(slObj.optString("color", null));
                subLayer.scale = slObj.optDouble("volume", 1);
                // Sub-layer flags map from JSON as follows: enabled holds "isMuted", visible
                // "isSolo", locked "soloSafe" and selected "locked". toJson writes them back the
                // same way, and isLocked reads selected.
                subLayer.enabled = slObj.optBoolean("isMuted", false);
                subLayer.minValue = "-inf".equals(slObj.opt("gainDb")) ? Double.NEGATIVE_INFINITY : slObj.optDouble("gainDb", 0);
                subLayer.maxValue = slObj.optDouble("pan", 0);
                subLayer.visible = slObj.optBoolean("isSolo", false);
                subLayer.locked = slObj.optBoolean("soloSafe", false);
                subLayer.selected = slObj.optBoolean("locked", false);
                subLayer.extras = extraKeys(slObj, "id", "name", "color", "volume", "isMuted", "gainDb", "pan", "isSolo", "soloSafe", "locked", "assets", "automation");
                var auto = slObj.optJSONObject("automation");
                if (auto != null) {
                    subLayer.leftRange.readJson(auto.optJSONArray("volume"));
                    subLayer.rightRange.readJson(auto.optJSONArray("pan"));
                }
                var assets = slObj.getJSONArray("assets");
                for (int k = 0; k < assets.length(); k++) {
                    var asset = assetFromJson(assets.getJSONObject(k));
                    subLayer.items.add(asset);
                }
                trackGroup.layers.add(subLayer);
            }
            project.layers.add(trackGroup);
        }
        // Entries whose value is not an object are skipped. A missing "take" gives a null latency,
        // which toJson uses to decide whether to write "take".
        var sourcesObj = json.optJSONObject("sources");
        if (sourcesObj != null) for (var it = sourcesObj.keys(); it.hasNext(); ) {
            String path = it.next();
            var fiObj = sourcesObj.optJSONObject(path);
            if (fiObj != null) {
                var takeObj = fiObj.optJSONObject("take");
                var info = new AudioFormat2(
                        fiObj.optString("fingerprint", ""),
                        fiObj.optLong("size", -1), fiObj.optLong("durationUs", 0),
                        fiObj.optInt("sampleRate", 0), fiObj.optInt("channels", 0),
                        fiObj.optString("codec", ""),
                        takeObj != null ? takeObj.optString("latency", null) : null,
                        takeObj != null ? takeObj.optLong("correctionUs", 0) : 0);
                project.sources.put(path, info);
            }
        }
        // Runs after sources are read because isMono needs them; mono clips get channel mode 1,
        // the value assetToJson leaves out.
        for (var sl : project.allSubLayers())
            for (var a : sl.items) if (project.isMono(a)) a.gainCurve = 1;
        var markersList = json.optJSONArray("markers");
        // Marker names and colours are taken as given here; normalize truncates names and checks
        // colours later.
        for (int i = 0; markersList != null && i < markersList.length(); i++) {
            var markerObj = markersList.getJSONObject(i);
            var marker = new Marker();
            marker.id = markerObj.getString("id");
            marker.timeUs = markerObj.optLong("tUs", 0);
            marker.name = markerObj.optString("name", "");
            marker.color = optNullableString(markerObj, "color");
            marker.extras = extraKeys(markerObj, "id", "tUs", "name", "color");
            project.markers.add(marker);
        }
        var regionsList = json.optJSONArray("regions");
        for (int i = 0; regionsList != null && i < regionsList.length(); i++) {
            var regionObj = regionsList.getJSONObject(i);
            var region = new Region();
            region.id = regionObj.getString("id");
            region.fromUs = regionObj.optLong("fromUs", 0);
            region.toUs = regionObj.optLong("toUs", 0);
            region.name = regionObj.optString("name", "");
            region.color = optNullableString(regionObj, "color");
            region.extras = extraKeys(regionObj, "id", "fromUs", "toUs", "name", "color");
            project.regions.add(region);
        }
        // Consumed keys, and "durationMode" which toJson always writes, are kept out of extras.
        // Keys toJson writes only when set would otherwise come back from extras when the field is
        // empty.
        project.extras = extraKeys(json, "version", "uuid", "title", "coverPath",
                "ui", "audio", "durationMode", "linkMode", "layers", "sources",
                "markers", "regions");
        return project;
    }

    public static AudioProject parseProject(String json) throws JSONException {
        return fromJson(new JSONObject(json));
    }

    /**
     * Returns null when serialization throws.
     */
    public String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return null;
        }
    }

    /**
     * The top-level object starts from a copy of extras so unknown keys survive. "audio",
     * "durationMode" and "layers" are always written; "markers", "regions", "ui" and "sources"
     * only when non-empty.
     */
    public JSONObject toJson() throws JSONException {
        var json = copyJson(extras);
        json.put("version", 2);
        json.put("uuid", uuid);
        json.putOpt("title", title);
        json.putOpt("coverPath", coverPath);
        JSONObject audioJson = copyJson(audioExtras);
        audioJson.put("sampleRate", sampleRate);
        audioJson.put("panLaw", panLaw);
        // A zero edge fade is left out; fromJson reads a missing value as 0.
        if (edgeFadeUs > 0) audioJson.put("edgeFadeUs", edgeFadeUs);
        json.put("audio", audioJson);
        json.put("durationMode", "all");
        if (linkMode) json.put("linkMode", true);
        JSONArray layersJson = new JSONArray();
        for (var trackGroup : layers) {
            var layerJson = copyJson(trackGroup.extras);
            layerJson.put("id", trackGroup.id);
            layerJson.put("type", trackGroup.type);
            var subLayersJson = new JSONArray();
            for (var subLayer : trackGroup.layers) {
                var slExtras = subLayer.extras;
                var items = subLayer.items;
                var leftAuto = subLayer.leftRange.points;
                var rightAuto = subLayer.rightRange.points;
                JSONObject sj = copyJson(slExtras);
                sj.put("id", subLayer.sessionId);
                // An empty label is left out; fromJson reads a missing name as "".
                if (!subLayer.label.isEmpty()) sj.put("name", subLayer.label);
                if (subLayer.name != null) sj.put("color", subLayer.name);
                if (subLayer.scale != 1) sj.put("volume", subLayer.scale);
                if (subLayer.enabled) sj.put("isMuted", true);
                if (subLayer.minValue == Double.NEGATIVE_INFINITY) sj.put("gainDb", "-inf");
                else if (subLayer.minValue != 0) sj.put("gainDb", subLayer.minValue);
                if (subLayer.maxValue != 0) sj.put("pan", subLayer.maxValue);
                if (subLayer.visible) sj.put("isSolo", true);
                if (subLayer.locked) sj.put("soloSafe", true);
                if (subLayer.selected) sj.put("locked", true);
                // Sub-layer automation is saved from normalized copies bounded by MAX_TIME_US, so
                // the live curves stay as they are.
                if (!leftAuto.isEmpty() || !rightAuto.isEmpty()) {
                    var subLayerAuto = new JSONObject();
                    if (!leftAuto.isEmpty()) {
                        var envelopeCopy = subLayer.leftRange.copy();
                        envelopeCopy.normalize(MAX_TIME_US);
                        subLayerAuto.put("volume", envelopeCopy.toJson());
                    }
                    if (!rightAuto.isEmpty()) {
                        var envelopeCopy = subLayer.rightRange.copy();
                        envelopeCopy.normalize(MAX_TIME_US);
                        subLayerAuto.put("pan", envelopeCopy.toJson());
                    }
                    sj.put("automation", subLayerAuto);
                }
                JSONArray assetsJson = new JSONArray();
                for (var asset : items) assetsJson.put(assetToJson(asset));
                sj.put("assets", assetsJson);
                subLayersJson.put(sj);
            }
            layerJson.put("subLayers", subLayersJson);
            layersJson.put(layerJson);
        }
        json.put("layers", layersJson);
        if (!markers.isEmpty()) {
            var markersArr = new JSONArray();
            for (var marker : markers) {
                var j = copyJson(marker.extras);
                j.put("id", marker.id);
                j.put("tUs", marker.timeUs);
                j.put("name", marker.name);
                if (marker.color != null) j.put("color", marker.color);
                markersArr.put(j);
            }
            json.put("markers", markersArr);
        }
        if (!regions.isEmpty()) {
            var regionsArr = new JSONArray();
            for (var region : regions) {
                var j = copyJson(region.extras);
                j.put("id", region.id);
                j.put("fromUs", region.fromUs);
                j.put("toUs", region.toUs);
                j.put("name", region.name);
                if (region.color != null) j.put("color", region.color);
                regionsArr.put(j);
            }
            json.put("regions", regionsArr);
        }
        if (ui.length() > 0) json.put("ui", copyJson(ui));
        var sourcesJson = new JSONObject();
        // Only paths still used by clips are saved, so formats for removed clips drop out on save.
        for (var path : sourcePaths()) {
            var fi = sources.get(path);
            if (fi != null) {
                var fiJson = new JSONObject().put("fingerprint", fi.fingerprint)
                        .put("size", fi.size).put("durationUs", fi.durationUs)
                        .put("sampleRate", fi.sampleRate).put("channels", fi.channels)
                        .put("codec", fi.codec);
                if (fi.latency != null) {
                    fiJson.put("take", new JSONObject()
                            .put("latency", fi.latency)
                            .put("correctionUs", fi.correctionUs));
                }
                sourcesJson.put(path, fiJson);
            }
        }
        if (sourcesJson.length() > 0) json.put("sources", sourcesJson);
        return json;
    }

    /**
     * Runs drop on each automatable effect-parameter curve of the sub-layer and writes the effects
     * back only when some test returned true. The curves are found inside list, so any change drop
     * makes to a curve is what writeEffects stores.
     */
    public void filterEffects(EditorState state, Predicate drop) {
        if (!state.extras.has("effects")) return;
        var list = effectsOf(state.sessionId);
        boolean dirty = false;
        // listParamRefs parses the effects again; each reference is matched by effect id and
        // parameter name against list.
        for (var effectType : listParamRefs(state.sessionId)) {
            var curve = findParamCurve(list, effectType);
            dirty |= curve != null && drop.test(curve);
        }
        if (dirty) writeEffects(state.extras, list);
    }

    /**
     * Splits every clip of the layer at us. The first pass dissolves any crossfade the cut falls
     * inside, trimming both sides to meet at us. The second pass splits each clip spanning us into
     * a left part and a new right copy. The last pass, run only when something changed, shrinks
     * crossfades that no longer fit. ripple includes the crossfade edges and skips the
     * minimum-length rules.
     */
    public void splitAssetsAt(EditorState layer, long us, boolean ripple) {
        var items = layer.items;
        boolean changed = false;
        for (int i = 1; i < items.size(); i++) {
            var asset = items.get(i);
            var prev = items.get(i - 1);
            if (asset.mediaSource == null) continue;
            // With ripple the cut may land exactly on a crossfade's start or end; without it those
            // boundaries are excluded.
            if (ripple ? (asset.timelineStart > us || us > prev.getEndTime()) : (asset.timelineStart >= us || us >= prev.getEndTime())) continue;
            long overlap = prev.getEndTime() - asset.timelineStart;
            long hadOut = prev.getEndTime() - us, hadInAt = us - asset.timelineStart;
            // A fade that reached beyond the overlap is kept as a real fade with a shifted offset;
            // a fade that only covered the crossfade is set to 0.
            boolean hadOutCross = prev.fadeOutLength - prev.fadeOutOffset > overlap;
            boolean hadInCross = asset.fadeInLength - asset.fadeInOffset > overlap;
            prev.setFadeOut(prev.fadeOutCurve, hadOutCross ? prev.fadeOutLength : 0, prev.fadeOutOffset + hadOut);
            asset.setFadeIn(asset.fadeInCurve, hadInCross ? asset.fadeInLength : 0, asset.fadeInOffset + hadInAt);
            // prev loses the part after us. asset loses the part before us: its start moves to us
            // and a forward clip's source offset grows by the scaled amount.
            trimAssetHead(prev, hadOut);
            asset.timelineStart = us;
            asset.length -= hadInAt;
            asset.extendSilence(hadInAt);
            if (!asset.reversed) asset.baseOffset += Math.round(hadInAt * asset.speed);
            asset.mediaSource = null;
            changed = true;
        }
        // Duration of one sample, rounded up to whole microseconds.
        long minPartUs = (999999 + sampleRate) / sampleRate;
        for (int i = 0; i < items.size(); i++) {
            var asset = items.get(i);
            var nextAsset = i + 1 < items.size() ? items.get(i + 1) : null;
            // Skips clips where the cut would leave less than one sample at either end.
            if (us < asset.timelineStart + minPartUs || us > asset.getEndTime() - minPartUs) continue;
            // A cut inside the clip's own incoming crossfade region, or at or after the start of a
            // next clip that crossfades in, is left to the first pass.
            if (asset.mediaSource != null && us <= asset.timelineStart + asset.getSourceDuration()) continue;
            if (nextAsset != null && nextAsset.mediaSource != null && us >= nextAsset.timelineStart) continue;
            // Without ripple, the left part must be at least twice the clip's getSourceDuration
            // value and the right part at least twice the next clip's.
            if (!ripple && (us - asset.timelineStart < asset.getSourceDuration() * 2
                    || nextAsset != null && asset.getEndTime() - us < nextAsset.getSourceDuration() * 2)) continue;
            // The right part is a JSON copy with a new id, so it keeps gain, metadata, effects and
            // fades.
            var right = copyAsset(asset);
            long timeIn = us - asset.timelineStart;
            right.timelineStart = us;
            right.length = asset.length - timeIn;
            right.extendSilence(timeIn);
            // A reversed clip plays its source backwards, so the left part takes the later source
            // span and its baseOffset moves up; the right part keeps the old offset. A forward
            // clip instead advances the right part's offset: at speed 2, a cut 1 s in adds 2 s.
            if (asset.reversed) asset.baseOffset = asset.baseOffset + asset.getScaledLength() - Math.round(timeIn * asset.speed);
            else right.baseOffset += Math.round(timeIn * asset.speed);
            right.mediaSource = null;
            long rightIn = asset.length;
            // Both parts keep their fades, with offsets moved by the cut, so the left fade-out and
            // right fade-in continue the original curves. rightIn holds the length before the left
            // part is shortened.
            right.setFadeIn(asset.fadeInCurve, asset.fadeInLength, asset.fadeInOffset + timeIn);
            asset.setFadeOut(asset.fadeOutCurve, asset.fadeOutLength, asset.fadeOutOffset + (rightIn - timeIn));
            asset.length = timeIn;
            // Inserting at i + 1 makes the loop visit the right part next; it starts at us, so the
            // one-sample check skips it.
            items.add(i + 1, right);
            changed = true;
        }
        if (!changed) return;
        // Shrinks crossfades that now exceed crossfadeMax. wanted is limited by 5 s, half the
        // clip, the old duration and the previous length minus the duration, and drops to 0 below
        // 100000 µs, which removes the crossfade. Example: crossfade 2 s, clip 3 s, previous 2.5 s
        // give wanted 0.5 s, so the previous clip gives up 1.5 s.
        for (int i = items.size() - 1; i >= 1; i--) {
            var asset = items.get(i);
            var prev = items.get(i - 1);
            var s = asset.mediaSource;
            if (s == null || s.durationUs <= crossfadeMax(prev, asset)) continue;
            long wanted = Math.max(0, Math.min(Math.min(MAX_CROSSFADE_US, asset.length / 2), Math.min(s.durationUs, prev.length - s.durationUs)));
            if (wanted < MIN_PART_US) wanted = 0;
            long giveUp = s.durationUs - wanted;
            long keepLen = prev.length;
            trimAssetHead(prev, giveUp);
            clampFadesTo(prev, keepLen);
            if (wanted == 0) asset.mediaSource = null;
            else s.durationUs = wanted;
        }
    }

    /**
     * Shortens the clip by us. A reversed clip moves baseOffset so its used source span still ends
     * at the same point; a forward clip keeps its offset and loses time from the end of its span.
     */
    public static void trimAssetHead(AudioClip a, long us) {
        long keepEndUs = a.baseOffset + a.getScaledLength();
        a.length -= us;
        if (a.reversed) a.baseOffset = Math.max(0, keepEndUs - a.getScaledLength());
    }

    /**
     * Every clip using newPath is switched to oldPath and gets now in trimStart, the field read
     * from "srcMtime"; the format entry stored under newPath moves to oldPath.
     */
    public void relinkSource(long now, String newPath, String oldPath) {
        for (var state : allSubLayers())
            for (var a : state.items) if (newPath.equals(a.sourcePath)) {
                a.sourcePath = oldPath;
                a.trimStart = now;
            }
        if (sources.containsKey(newPath)) sources.put(oldPath, sources.remove(newPath));
    }

    /**
     * Builds ducking settings from the sub-layer's "ducking" extras. Returns null when there is no
     * non-empty "by" list; empty and duplicate ids are skipped, and absent keys keep the
     * DuckingSettings defaults.
     */
    public DuckingSettings getDucking(String asset) {
        var st = findSubLayer(asset);
        var ducking = st != null ? st.extras.optJSONObject("ducking") : null;
        var by = ducking != null ? ducking.optJSONArray("by") : null;
        if (by == null || by.length() == 0) return null;
        var cs = new DuckingSettings();
        for (int i = 0; i < by.length(); i++) {
            var s = by.optString(i, "");
            if (!s.isEmpty() && !cs.bands.contains(s)) cs.bands.add(s);
        }
        cs.thresholdDb = ducking.optDouble("amountDb", cs.thresholdDb);
        // The JSON keys and fields pair up exactly as setDucking writes them, so reading and
        // writing back leaves the values unchanged.
        cs.ratio = ducking.optInt("attackMs", cs.ratio);
        cs.attackMs = ducking.optInt("holdMs", cs.attackMs);
        cs.releaseMs = ducking.optInt("releaseMs", cs.releaseMs);
        // enabled is true only for the trigger "signal"; a missing trigger reads as "clips".
        cs.enabled = "signal".equals(ducking.optString("trigger", "clips"));
        cs.kneeDb = ducking.optDouble("thresholdDb", cs.kneeDb);
        return cs;
    }

    /**
     * Returns whether the stored JSON changed. The whole update is refused, with nothing written
     * and false returned, if any source id is this sub-layer, unknown, or would close a ducking
     * loop through dependsOn. Null settings or an empty band list remove the ducking entry.
     */
    public boolean setDucking(String subLayerSessionId, DuckingSettings settings) {
        var state = findSubLayer(subLayerSessionId);
        if (state == null) return false;
        var old = state.extras.optJSONObject("ducking");
        String before = old != null ? old.toString() : null;
        if (settings != null && !settings.bands.isEmpty()) {
            var by = new ArrayList<String>();
            for (var id : settings.bands) {
                if (id.equals(subLayerSessionId) || findSubLayer(id) == null || dependsOn(subLayerSessionId, id))
                    return false;
                if (!by.contains(id)) by.add(id);
            }
            try {
                // Starts from a copy of the old object, so unknown ducking keys survive.
                var ducking = old != null ? new JSONObject(old.toString()) : new JSONObject();
                ducking.put("by", new JSONArray(by));
                double amount = settings.thresholdDb;
                // A NaN or infinite amount falls back to -12 dB; finite amounts are clamped to
                // -60..0 dB.
                ducking.put("amountDb",
                        !Double.isNaN(amount) && !Double.isInfinite(amount) ? Math.max(-60.0, Math.min(0.0, amount)) : -12.0);
                // Times are clamped in milliseconds: attack 0..1000, hold 0..2000 and release
                // 0..5000.
                ducking.put("attackMs", Math.max(0, Math.min(1000, settings.ratio)));
                ducking.put("holdMs", Math.max(0, Math.min(2000, settings.attackMs)));
                ducking.put("releaseMs", Math.max(0, Math.min(5000, settings.releaseMs)));
                ducking.put("trigger", settings.enabled ? "signal" : "clips");
                double threshold = settings.kneeDb;
                // A NaN or infinite threshold falls back to -40 dB; finite values are clamped to
                // -80..0 dB.
                ducking.put("thresholdDb",
                        !Double.isNaN(threshold) && !Double.isInfinite(threshold) ? Math.max(-80.0, Math.min(0.0, threshold)) : -40.0);
                state.extras.put("ducking", ducking);
                // Compares the JSON text, so rewriting identical values reports no change.
                return !ducking.toString().equals(before);
            } catch (JSONException err) {
                ErrorLog.logError(err);
                return false;
            }
        }
        state.extras.remove("ducking");
        return before != null;
    }

    /**
     * Writes effects to owner's "effects" array and returns whether the text changed; an empty
     * list removes the key. Effect ids must be unique across the project, so ids of groups,
     * sub-layers, clips, markers, regions and other owners' effects are collected first. Any
     * effect whose id is empty or clashes, including a duplicate within the list, gets a new
     * random id in place.
     */
    public boolean writeEffects(JSONObject owner, List effects) {
        var old = owner.optJSONArray("effects");
        String before = old != null ? old.toString() : null;
        if (effects.isEmpty()) {
            owner.remove("effects");
            return before != null;
        }
        var taken = new HashSet<String>();
        // The owner's own existing effects are left out, so effects keep their ids when rewritten.
        if (owner != extras) collectEffectIds(taken, extras);
        for (var trackGroup : layers) {
            taken.add(trackGroup.id);
            for (var subLayer : trackGroup.layers) {
                taken.add(subLayer.sessionId);
                if (owner != subLayer.extras) collectEffectIds(taken, subLayer.extras);
                for (var asset : subLayer.items) taken.add(asset.title);
            }
        }
        for (var marker : markers) taken.add(marker.id);
        for (var region : regions) taken.add(region.id);
        for (var effect : (List<Effect>) effects)
            if (effect.id.isEmpty() || !taken.add(effect.id)) {
                while (!taken.add(effect.id = newUuid())) ;
            }
        var jsons = new ArrayList<>(effects.size());
        for (var effect : (List<Effect>) effects) jsons.add(effect.toJson());
        try {
            var next = DrawableUtils.effectsTo(jsons, sampleRate);
            owner.put("effects", next);
            return !next.toString().equals(before);
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return false;
        }
    }

    /**
     * Entries that are not objects are skipped; an effect without an id adds "".
     */
    public static void collectEffectIds(HashSet out, JSONObject from) {
        var effects = from.optJSONArray("effects");
        for (int i = 0; effects != null && i < effects.length(); i++) {
            var effect = effects.optJSONObject(i);
            if (effect != null) out.add(effect.optString("id", ""));
        }
    }

    /**
     * First applies clampAssetStart, then a neighbour limit. A left edge may not go before the
     * previous clip's end, or before the current start when the clip already starts earlier than
     * that end. A right edge may not pass the next clip's start, or the current end when that is
     * already later.
     */
    public long clampTimeToNeighbors(long us, String assetSessionId, boolean trimLeft) {
        var asset = findAsset(assetSessionId);
        var st = asset != null ? findSubLayerOf(asset) : null;
        if (st != null) us = clampAssetStart(st, asset, trimLeft, us);
        asset = findAsset(assetSessionId);
        st = asset != null ? findSubLayerOf(asset) : null;
        if (st == null) return us;
        var items = st.items;
        int i = items.indexOf(asset);
        var prevA = trimLeft && i > 0 ? items.get(i - 1) : null;
        var nextA = !trimLeft && i + 1 < items.size() ? items.get(i + 1) : null;
        if (trimLeft && prevA != null) return Math.max(us, Math.min(asset.timelineStart, prevA.getEndTime()));
        else if (!trimLeft && nextA != null) return Math.min(us, Math.max(asset.getEndTime(), nextA.timelineStart));
        return us;
    }

    /**
     * Latest clip end over all sub-layers; 0 when there are no clips.
     */
    public long totalLength() {
        long length = 0;
        for (var state : allSubLayers()) for (var a : state.items) length = Math.max(length, a.getEndTime());
        return length;
    }

    /**
     * Adds a sub-layer to the last non-main group, creating a type-2 group when there is none. The
     * colour is the first unused palette entry; when all are used it cycles by count, so a ninth
     * sub-layer with all eight taken gets index 9 % 8 = 1. Returns the new sub-layer's sessionId.
     */
    public String addSubLayer() {
        TrackGroup group = null;
        for (var l : layers) if (l.type != 0) group = l;
        if (group == null) {
            group = new TrackGroup();
            group.type = 2;
            layers.add(group);
        }
        var state = new EditorState();
        // This local shadows the field: below it, layers is the flat sub-layer list.
        var layers = allSubLayers();
        String color = null;
        for (int i = 0; i < TRACK_COLORS.length; i++) {
            boolean inUse = false;
            for (var l : layers) inUse |= TRACK_COLORS[i].equalsIgnoreCase(l.name);
            if (!inUse) {
                color = TRACK_COLORS[i];
                break;
            }
        }
        state.name = color != null ? color : TRACK_COLORS[layers.size() % TRACK_COLORS.length];
        group.layers.add(state);
        return state.sessionId;
    }

    /**
     * Timeline length a clip at its speed can take from the whole file, using the same
     * floor-and-step-down as maxWholeLength with the file duration as the available span. Files
     * shorter than 100000 µs give 0.
     */
    public static long importLength(AudioClip asset, AudioFile audioFile) {
        long readyAt = audioFile.durationUs;
        if (readyAt < MIN_PART_US) return 0;
        newUuid();
        new ArrayList<>();
        new JSONObject();
        new JSONObject();
        double p = asset.speed;
        long n = (long) Math.floor(readyAt / p);
        while (n > 0 && Math.round(n * p) > readyAt) n--;
        return Math.max(0, n);
    }

    /**
     * Splits each listed sub-layer without ripple at firstDelta and lastDelta, used as times, so
     * parts below the minimum lengths are not created, then lays the sub-layer out again.
     */
    public void adjustEdges(Collection assetSessionIds, long firstDelta, long lastDelta) {
        for (var st : subLayersIn(assetSessionIds)) {
            splitAssetsAt(st, firstDelta, false);
            splitAssetsAt(st, lastDelta, false);
            relayoutAssets(st);
        }
    }

    /**
     * An empty or inverted range does nothing. The cut runs inside runRecorded, and its changed
     * result is not used here.
     */
    public void deleteRange(Collection assetSessionIds, long firstUs, long lastUs, boolean trim) {
        if (lastUs > firstUs) runRecorded(() -> cutRange(assetSessionIds, firstUs, lastUs, trim));
    }

    /**
     * For each listed sub-layer: split at both ends with ripple, remove clips more than half
     * inside the range, then either close the gap (trim) or keep it and cut the automation and
     * effect curves over the range. Markers and regions move only when the main sub-layer was
     * trimmed.
     */
    public void cutRange(Collection assetSessionIds, long firstUs, long lastUs, boolean trim) {
        boolean cuttingMain = false;
        for (var st : subLayersIn(assetSessionIds)) {
            cuttingMain |= isMainLayer(st);
            splitAssetsAt(st, firstUs, true);
            // removed is the same list object as st.items, so the loop below sees the clips after
            // both splits.
            var removed = st.items;
            splitAssetsAt(st, lastUs, true);
            // Walks backwards so removing a clip does not skip the next one.
            for (int i = removed.size() - 1; i >= 0; i--) {
                var a = removed.get(i);
                if (overlapsRange(firstUs, lastUs, a)) removeAssetFrom(st, a);
            }
            if (trim) {
                shiftAssetsAfter(st, firstUs, firstUs - lastUs);
                shiftCurves(st, firstUs, lastUs, 0, 0);
            } else {
                st.leftRange.flattenRange(firstUs, lastUs);
                st.rightRange.flattenRange(firstUs, lastUs);
                filterEffects(st, new RangeCutPredicate(firstUs, lastUs));
            }
            relayoutAssets(st);
        }
        if (trim && cuttingMain) shiftMarkersAndRegions(firstUs, lastUs, 0, 0);
    }

    /**
     * True only when more than half of the clip lies in the range: a 4 s clip with exactly 2 s
     * inside gives false.
     */
    public static boolean overlapsRange(long cutStart, long cutEnd, AudioClip asset) {
        long overlap = Math.min(cutEnd, asset.getEndTime()) - Math.max(cutStart, asset.timelineStart);
        return overlap * 2 > asset.length;
    }

    /**
     * Markers inside a removed range are deleted; other markers and both region edges go through
     * shiftTimeRange. Regions left narrower than 10000 µs are dropped, so one wholly inside the
     * cut disappears. Walking backwards keeps index removal correct.
     */
    public void shiftMarkersAndRegions(long firstUs, long lastUs, long atUs, long shift) {
        long removed = lastUs - firstUs;
        for (int i = markers.size() - 1; i >= 0; i--) {
            var m = markers.get(i);
            if (removed > 0 && m.timeUs >= firstUs && m.timeUs < lastUs) markers.remove(i);
            else m.timeUs = shiftTimeRange(m.timeUs, firstUs, lastUs, atUs, shift);
        }
        for (int i = regions.size() - 1; i >= 0; i--) {
            var r = regions.get(i);
            r.fromUs = shiftTimeRange(r.fromUs, firstUs, lastUs, atUs, shift);
            r.toUs = shiftTimeRange(r.toUs, firstUs, lastUs, atUs, shift);
            if (r.toUs - r.fromUs < MIN_REGION_US) regions.remove(i);
        }
        sortMarkersAndRegions();
    }

    /**
     * Applies the same cut and shift to the volume and pan automation and, through filterEffects,
     * to every effect-parameter curve.
     */
    public void shiftCurves(EditorState state, long rangeStart, long rangeEnd, long shiftFrom, long shift) {
        state.leftRange.cutRange(rangeStart, rangeEnd, shiftFrom, shift);
        state.rightRange.cutRange(rangeStart, rangeEnd, shiftFrom, shift);
        filterEffects(state, new ShiftCurvesPredicate(rangeStart, rangeEnd, shiftFrom, shift));
    }

    /**
     * Re-sorts both lists after time changes; markers and regions use different comparator modes.
     */
    public void sortMarkersAndRegions() {
        SortComparator comp = new SortComparator((byte) 3);
        markers.sort(comp);
        regions.sort(new SortComparator((byte) 4));
    }

    /**
     * Resolves a parameter reference to a curve. For a sub-layer id it gives an effect-parameter
     * curve, the pan curve for PAN_CURVE, or the volume curve otherwise. For a clip id only
     * CLIP_CURVE resolves, to the clip automation. Effect curves come from a freshly parsed list,
     * so changes to them persist only through writeEffects, as testParam does.
     */
    public Envelope paramRef(String layerId, FxParam ref) {
        var st = findSubLayer(layerId);
        if (st != null) return ref.isEffectParam() ? findParamCurve(effectsOf(layerId), ref) : ref.equals(FxParam.PAN_CURVE) ? st.rightRange : st.leftRange;
        var asset = ref.equals(FxParam.CLIP_CURVE) ? findAsset(layerId) : null;
        return asset != null ? asset.effects : null;
    }

    /**
     * Only the first effect with the matching id is examined, except that a malformed band path or
     * an out-of-range index moves on to later effects with that id. Compressors expose thresholdDb
     * and makeupDb; curve effects expose "bands.<i>.gainDb", when the band type has gain, and
     * "bands.<i>.freqHz". "bands.2.freqHz" returns band 2's frequency curve.
     */
    public static Envelope findParamCurve(ArrayList<Effect> list, FxParam ref) {
        for (var effect : list) {
            if (!effect.id.equals(ref.effectId) || ref.paramName == null) continue;
            if (effect instanceof CompressorSettings2) {
                var compressor = (CompressorSettings2) effect;
                if ("thresholdDb".equals(ref.paramName)) return compressor.thresholdAutomation;
                if ("makeupDb".equals(ref.paramName)) return compressor.makeupAutomation;
                break;
            }
            if (!(effect instanceof CurveEffectParam)) break;
            var parts = ref.paramName.split("\\.");
            var node = ((CurveEffectParam) effect).bands;
            if (parts.length != 3 || !"bands".equals(parts[0])) continue;
            try {
                int i = Integer.parseInt(parts[1]);
                if (i < 0 || i >= node.size()) continue;
                var k = node.get(i);
                if ("gainDb".equals(parts[2]) && BandUtils.hasGain(k.type)) return k.gainCurve;
                if ("freqHz".equals(parts[2])) return k.freqCurve;
            } catch (NumberFormatException err) {
                // A band index that is not a number ends the search.
            }
            break;
        }
        return null;
    }

    /**
     * Band count of the first curve effect with this id, or 0; setEffects compares counts to
     * detect removed bands.
     */
    public static int countParamFor(String effectId, ArrayList<Effect> effects) {
        for (var ef : effects) if (ef.id.equals(effectId) && ef instanceof CurveEffectParam)
            return ((CurveEffectParam) ef).bands.size();
        return 0;
    }

    /**
     * Every automatable parameter reference in effect and band order; a gain reference is added
     * only for band types with gain.
     */
    public ArrayList<FxParam> listParamRefs(String clipId) {
        var refs = new ArrayList<FxParam>();
        var effects = effectsOf(clipId);
        for (var effect : effects) {
            if (effect instanceof CompressorSettings2) {
                refs.add(FxParam.of(effect.id, "thresholdDb"));
                refs.add(FxParam.of(effect.id, "makeupDb"));
            } else if (effect instanceof CurveEffectParam) {
                var bands = ((CurveEffectParam) effect).bands;
                for (int i = 0; i < bands.size(); i++) {
                    var t = bands.get(i).type;
                    if (BandUtils.hasGain(t)) refs.add(FxParam.of(effect.id, "bands." + i + ".gainDb"));
                    refs.add(FxParam.of(effect.id, "bands." + i + ".freqHz"));
                }
            }
        }
        return refs;
    }

    /**
     * Depth-first walk over ducking sources starting at source; true when clipId is reachable,
     * meaning clipId ducking under source would close a loop. seen keeps an existing loop from
     * spinning forever.
     */
    public boolean dependsOn(String clipId, String source) {
        var todo = new ArrayList<String>();
        var seen = new HashSet<String>();
        todo.add(source);
        while (!todo.isEmpty()) {
            var id = todo.remove(todo.size() - 1);
            if (id.equals(clipId)) return true;
            if (seen.add(id)) {
                var di = getDucking(id);
                if (di != null) todo.addAll(di.bands);
            }
        }
        return false;
    }

    /**
     * Writes a sub-layer's effects. When they changed, the selected parameter in ui is cleared if
     * it no longer resolves or its effect lost bands, because an index-based reference could now
     * point at a different band; going from 5 bands to 4 clears it.
     */
    public boolean setEffects(String ownerId, List next) {
        var st = findSubLayer(ownerId);
        if (st == null) return false;
        var prev = effectsOf(ownerId);
        boolean ch = writeEffects(st.extras, next);
        FxParam ref = TimelineUtil.selectedParam(ui, ownerId);
        if (ch && ref != null) {
            String id = ref.effectId;
            if (ref.isEffectParam()) {
                ArrayList<Effect> eff = effectsOf(ownerId);
                if (findParamCurve(eff, ref) == null || countParamFor(id, eff) < countParamFor(id, prev))
                    TimelineUtil.setSelectedParam(ui, ownerId, null);
            }
        }
        return ch;
    }

    /**
     * selected holds the sub-layer's "locked" flag, so clips on locked sub-layers report true.
     */
    public boolean isLocked(AudioClip asset) {
        var state = findSubLayerOf(asset);
        return state != null && state.selected;
    }

    public ArrayList<String> lockedSubLayerIds() {
        var ids = new ArrayList<String>();
        for (var st : allSubLayers()) if (st.selected) ids.add(st.sessionId);
        return ids;
    }

    /**
     * True when us leaves at least max(100000, twice getSourceDuration) after the clip start and
     * at least minAssetLength before its end.
     */
    public boolean canMoveAssetTo(long us, String assetSessionId) {
        var asset = findAsset(assetSessionId);
        var st = asset != null ? findSubLayerOf(asset) : null;
        return st != null && us >= asset.timelineStart + Math.max(MIN_PART_US, asset.getSourceDuration() * 2) &&
                us <= asset.getEndTime() - minAssetLength(st, asset);
    }

    /**
     * Moves one clip to a start time on a target sub-layer, which may be its own. resolveStart
     * finds the nearest allowed start; -1 means no room, so false is returned before anything
     * changes. On the same sub-layer, the crossfades into the clip and into its old next neighbour
     * come back when those neighbours are unchanged after sorting.
     */
    public boolean moveAssetTo(long us, String assetSessionId, String layerId) {
        var asset = findAsset(assetSessionId);
        var state = asset != null ? findSubLayerOf(asset) : null;
        var target = findSubLayer(layerId);
        if (state == null || target == null) return false;
        var sourceItems = state.items;
        var targetItems = target.items;
        long at = resolveStart(targetItems, asset, Math.max(0, us), null, state == target);
        if (at < 0) return false;
        int srcIdx = sourceItems.indexOf(asset);
        var prevA = srcIdx > 0 ? sourceItems.get(srcIdx - 1) : null;
        var nextA = srcIdx + 1 < sourceItems.size() ? sourceItems.get(srcIdx + 1) : null;
        // Saved before removeAssetFrom clears the next clip's crossfade.
        var sourceOnLeft = asset.mediaSource;
        var nextLeftNow = nextA != null ? nextA.mediaSource : null;
        removeAssetFrom(state, asset);
        asset.mediaSource = null;
        asset.timelineStart = at;
        targetItems.add(asset);
        if (state == target) {
            targetItems.sort(new SortComparator((byte) 1));
            int i = targetItems.indexOf(asset);
            if (i > 0 && targetItems.get(i - 1) == prevA) asset.mediaSource = sourceOnLeft;
            if (i + 1 < targetItems.size() && targetItems.get(i + 1) == nextA) nextA.mediaSource = nextLeftNow;
        }
        if (state != target) relayoutAssets(state);
        relayoutAssets(target);
        return true;
    }

    /**
     * Finds the start nearest want where the clip fits between its neighbours: before is the
     * latest clip starting at or before want, after the earliest starting later. Overlap with
     * after is cut to what maxSlide allows by moving earlier, then overlap with before by moving
     * later. Returns -1 if the start falls below 0 or the later move creates a disallowed overlap
     * with after.
     */
    public static long resolveStart(List<AudioClip> targetItems, AudioClip a, long want, HashMap previews, boolean sameState) {
        AudioClip before = null, after = null;
        for (var t : targetItems) {
            if (t == a) continue;
            if (t.timelineStart <= want) {
                if (before == null || t.timelineStart >= before.timelineStart) before = t;
            } else if (after == null || t.timelineStart < after.timelineStart) after = t;
        }
        var start = want;
        if (after != null) {
            long lapped = start + a.length - after.timelineStart;
            // Example: want 10 s, clip 3 s, after starts at 12 s, so lapped is 1 s; if maxSlide
            // allows 0, the start becomes 9 s.
            if (lapped > 0) start -= lapped - maxSlide(lapped, a, after, a, previews, sameState);
        }
        if (start < 0) return -1;
        if (before != null) {
            long lapped = before.getEndTime() - start;
            long max = maxSlide(lapped, before, a, a, previews, sameState);
            if (lapped > 0 && lapped != max) {
                start = before.getEndTime() - max;
                if (after != null) {
                    long up = start + a.length - after.timelineStart;
                    if (up > 0 && up != maxSlide(up, a, after, a, previews, sameState)) return -1;
                }
            }
        }
        return start;
    }

    /**
     * Pastes effects over a clip's span, from its start plus getSourceDuration to the next clip's
     * start when that clip crossfades in, else to the clip end. PasteEffectsTask does the work on
     * the clip's sub-layer inside runRecorded.
     */
    public void pasteEffects(String dstAssetSessionId, List effects, boolean replace, boolean overwriteCurves) {
        var asset = findAsset(dstAssetSessionId);
        var st = asset != null ? findSubLayerOf(asset) : null;
        if (st == null) return;
        var items = st.items;
        if (effects.isEmpty()) return;
        var sessions = Collections.singletonList(st.sessionId);
        var next = items.indexOf(asset) + 1 < items.size() ? items.get(items.indexOf(asset) + 1) : null;
        long startUs = asset.timelineStart + asset.getSourceDuration();
        long endUs = next != null && next.mediaSource != null ? next.timelineStart : asset.getEndTime();
        runRecorded(new PasteEffectsTask(this, effects, startUs, endUs, replace, sessions, overwriteCurves));
    }

    /** Runs the change and reports whether the saved project differs afterwards. */
    public boolean runRecorded(Runnable change) {
        // Compares the full serialized text, so the cost grows with project size and any change,
        // extras included, counts.
        String before = toJsonString();
        change.run();
        return !before.equals(toJsonString());
    }

    /**
     * Fits a clipboard snapshot to the target sub-layers before pasting at atUs. A track whose
     * landing span is free keeps its target. If at least 100000 µs is free before the next clip,
     * clips are kept or shortened to fit and bestRun records the largest shortfall. Otherwise the
     * track goes to another free sub-layer, possibly a new one. targetStates changes in place.
     */
    public Transition fitSnapshot(Transition snapshot, ArrayList<EditorState> targetStates, long atUs, long[] bestRun) {
        if (snapshot.isEmpty() || targetStates.size() < snapshot.tracks.size()) return snapshot;
        long at = Math.max(0, atUs);
        var stolen = new ArrayList<String>();
        var out = new ArrayList(snapshot.tracks);
        for (int i = 0; i < snapshot.tracks.size(); i++) {
            var snapClips = (List<AudioClip>) snapshot.tracks.get(i);
            var st = targetStates.get(i);
            if (snapClips.isEmpty()) continue;
            // After this loop landEnd holds the earliest landing start and landStart the latest
            // landing end, so the track lands over landEnd..landStart.
            long landStart = 0, landEnd = Long.MAX_VALUE;
            for (var snA : snapClips) {
                landEnd = Math.min(landEnd, at + snA.timelineStart);
                landStart = Math.max(landStart, at + snA.timelineStart + snA.length);
            }
            // freeSince stays -1 when the sub-layer is already taken or a clip covers landEnd;
            // otherwise it becomes the earliest clip start after landEnd, or Long.MAX_VALUE when
            // there is none.
            long freeSince = -1;
            if (!stolen.contains(st.sessionId)) {
                freeSince = Long.MAX_VALUE;
                for (var local : st.items) {
                    if (local.timelineStart <= landEnd && landEnd < local.getEndTime()) {
                        freeSince = -1;
                        break;
                    }
                    if (local.timelineStart > landEnd) freeSince = Math.min(freeSince, local.timelineStart);
                }
            }
            // The whole landing span is free, so the sub-layer is reserved and the track is kept
            // as it is.
            if (freeSince >= landStart) {
                stolen.add(st.sessionId);
                continue;
            }
            long freed = freeSince - landEnd;
            if (freeSince > landEnd && freed >= MIN_PART_US) {
                long landRun = freed, needRun = landStart - landEnd;
                var kept = new ArrayList<AudioClip>();
                for (var snA : snapClips) {
                    long room = freeSince - (at + snA.timelineStart);
                    if (room < MIN_PART_US) continue;
                    // A clip that runs past the free room is copied and cut; its fade-out offset
                    // grows by the cut amount, so a 4 s clip cut to 3 s keeps the fade shape it
                    // had at 3 s.
                    if (snA.length <= room) kept.add(snA);
                    else {
                        var shortA = copyAsset(snA);
                        var shortAIn = shortA.length;
                        shortA.length = room;
                        long fadeOutLength = shortA.fadeOutLength, fadeOutOffset = shortAIn - room + shortA.fadeOutOffset;
                        shortA.setFadeOut(shortA.fadeOutCurve, fadeOutLength, fadeOutOffset);
                        kept.add(shortA);
                    }
                }
                out.set(i, kept);
                stolen.add(st.sessionId);
                // bestRun[0] is the length that fits and bestRun[1] the length needed; they are
                // replaced when unset or when this track's shortfall is larger.
                if (bestRun[1] == 0 || needRun - landRun > bestRun[1] - bestRun[0]) {
                    bestRun[0] = landRun;
                    bestRun[1] = needRun;
                }
                continue;
            }
            // findFreeSubLayer searches from this sub-layer onward, skips taken ones and may add a
            // sub-layer.
            var dest = findSubLayer(findFreeSubLayer(st.sessionId, landEnd, landStart, stolen));
            stolen.add(dest.sessionId);
            targetStates.set(i, dest);
        }
        return new Transition(snapshot.length, out, snapshot.sources, snapshot.envelopes);
    }

    /**
     * Takes consecutive sub-layers starting at the given one, adding new ones when too few follow,
     * then fits and applies the snapshot. Returns the ids of pasted clips, empty for an unknown
     * sub-layer.
     */
    public ArrayList<String> pasteSnapshot(Transition snapshot, String subLayerSessionId, long atUs, long[] bestRun) {
        var states = allSubLayers();
        var st = findSubLayer(subLayerSessionId);
        var targets = new ArrayList<EditorState>();
        if (st != null && !snapshot.isEmpty()) {
            for (int i = states.indexOf(st); i < states.size() && targets.size() < snapshot.tracks.size(); i++)
                targets.add(states.get(i));
            while (targets.size() < snapshot.tracks.size()) targets.add(findSubLayer(addSubLayer()));
        }
        return applySnapshot(fitSnapshot(snapshot, targets, atUs, bestRun), targets, atUs);
    }

    /**
     * For each track, splices volume and pan automation over the pasted span, then adds copies of
     * the clips offset by at and lays the sub-layer out. The span covers the track's clips, or the
     * snapshot's whole length when it has none. Formats are added only for paths the project
     * lacks. Returns new clip ids in paste order.
     */
    public ArrayList<String> applySnapshot(Transition snapshot, ArrayList<EditorState> targetStates, long atUs) {
        var dstA = new ArrayList<String>();
        if (snapshot.isEmpty() || targetStates.size() < snapshot.tracks.size()) return dstA;
        long at = Math.max(0, atUs);
        long srcWindow = snapshot.length;
        var placed = new ArrayList<String>();
        for (var st : targetStates) placed.add(st.sessionId);
        for (int i = 0; i < snapshot.tracks.size(); i++) {
            var st = targetStates.get(i);
            var snapClips = (List<AudioClip>) snapshot.tracks.get(i);
            var snapCurves = i < snapshot.envelopes.size() ? (Envelope[]) snapshot.envelopes.get(i) : null;
            long end = at + srcWindow;
            if (!snapClips.isEmpty()) {
                end = at;
                for (var snA : snapClips) end = Math.max(end, at + snA.timelineStart + snA.length);
            }
            if (snapCurves != null && end > at) {
                var leftCurve = st.leftRange;
                var vol = snapCurves[0];
                leftCurve.pasteRange(at, end, vol.extractRange(0, end - at), leftCurve.defaultValue());
                var rightCurve = st.rightRange;
                var pan = snapCurves[1];
                rightCurve.pasteRange(at, end, pan.extractRange(0, end - at), st.maxValue);
            }
            if (!snapClips.isEmpty()) {
                for (var snA : snapClips) {
                    var a = copyAsset(snA);
                    a.timelineStart = Math.max(0, snA.timelineStart + at);
                    st.items.add(a);
                    dstA.add(a.title);
                }
                relayoutAssets(st);
            }
        }
        for (var e : ((LinkedHashMap<String, AudioFormat2>) snapshot.sources).entrySet())
            if (!sources.containsKey(e.getKey())) sources.put(e.getKey(), e.getValue());
        return dstA;
    }

    /**
     * Builds a snapshot of the listed clips without removing them, with times relative to the
     * earliest selected start. It covers every sub-layer from the first to the last holding a
     * selected clip, with empty lists for those between. A clip keeps its crossfade only when the
     * clip before it was also selected.
     */
    public Transition cutSnapshot(Collection assetSessionIds) {
        var states = allSubLayers();
        var ids = new HashSet<>(assetSessionIds);
        var assets = assetsIn(ids);
        if (assets.isEmpty()) return new Transition(0, new ArrayList(), new LinkedHashMap(), new ArrayList());
        int first = states.size(), last = -1;
        long cutStartUs = Long.MAX_VALUE, cutEndUs = 0;
        for (var a : assets) {
            int stateIdx = states.indexOf(findSubLayerOf(a));
            first = Math.min(first, stateIdx);
            last = Math.max(last, stateIdx);
            cutStartUs = Math.min(cutStartUs, a.timelineStart);
            cutEndUs = Math.max(cutEndUs, a.getEndTime());
        }
        var out = new ArrayList<List<AudioClip>>();
        var outCurves = new ArrayList<Envelope[]>();
        var srcs = new LinkedHashMap<String, AudioFormat2>();
        for (int s = first; s <= last; s++) {
            var st = states.get(s);
            var hits = new ArrayList<AudioClip>();
            var src = st.items;
            var srcRight = st.rightRange;
            AudioClip srcPrev = null;
            for (var a : src) {
                if (!ids.contains(a.title)) {
                    srcPrev = a;
                    continue;
                }
                var hit = copyAsset(a);
                hit.timelineStart -= cutStartUs;
                // hits.isEmpty() is checked first, so srcPrev is never read as null.
                if (hits.isEmpty() || !ids.contains(srcPrev.title)) hit.mediaSource = null;
                hits.add(hit);
                var fi = hit.sourcePath != null ? sources.get(hit.sourcePath) : null;
                if (fi != null) srcs.put(hit.sourcePath, fi);
                srcPrev = a;
            }
            out.add(hits);
            // Sub-layers with no selected clip add empty curves, so track indices stay aligned.
            outCurves.add(hits.isEmpty() ? new Envelope[]{st.leftRange.copyWithoutPoints(), srcRight.copyWithoutPoints()} : new Envelope[]{st.leftRange.extractRange(cutStartUs, cutEndUs), srcRight.extractRange(cutStartUs, cutEndUs)});
        }
        return new Transition(cutEndUs - cutStartUs, out, srcs, outCurves);
    }

    /**
     * Snapshot of the range first..last on the listed sub-layers, taken from a project copy so the
     * splits do not touch this project. Clips more than half inside are copied with times relative
     * to first. The local sources shadows the field, so formats are read through this.sources.
     */
    public Transition copySnapshot(Collection assetSessionIds, long first, long last) {
        var proj = copy();
        var outTracks = new ArrayList<List<AudioClip>>();
        var outEnvelopes = new ArrayList<Envelope[]>();
        var sources = new LinkedHashMap<String, AudioFormat2>();
        for (var st : proj.subLayersIn(assetSessionIds)) {
            Envelope[] members = new Envelope[]{st.leftRange.extractRange(first, last), st.rightRange.extractRange(first, last)};
            outEnvelopes.add(members);
            proj.splitAssetsAt(st, first, true);
            proj.splitAssetsAt(st, last, true);
            var a = new ArrayList<AudioClip>();
            for (var k : st.items) {
                if (!overlapsRange(first, last, k)) continue;
                var copy = copyAsset(k);
                copy.timelineStart -= first;
                if (a.isEmpty()) copy.mediaSource = null;
                a.add(copy);
                var fi = copy.sourcePath != null ? this.sources.get(copy.sourcePath) : null;
                if (fi != null) sources.put(copy.sourcePath, fi);
            }
            outTracks.add(a);
        }
        return new Transition(Math.max(0, last - first), outTracks, sources, outEnvelopes);
    }

    /**
     * One line per listed sub-layer id: the id, a colon, then each clip's JSON followed by a
     * comma, or "gone" for an unknown id. Returns null on a JSON error.
     */
    public String serializeAssets(List assetSessionIds) {
        StringBuilder out = new StringBuilder();
        try {
            for (var assetSessionId : (List<String>) assetSessionIds) {
                var st = findSubLayer(assetSessionId);
                out.append(assetSessionId).append(':');
                if (st == null) out.append("gone");
                else for (var a : st.items) out.append(assetToJson(a)).append(',');
                out.append('\n');
            }
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return null;
        }
        return out.toString();
    }

    /**
     * Joins the placement fields of each main sub-layer clip; equal strings mean none of these
     * fields changed.
     */
    public String mainLayerSignature() {
        StringBuilder out = new StringBuilder();
        for (var a : mainLayer().items) {
            out.append(a.title).append(':').append(a.timelineStart).append(':').append(a.length).append(':')
                    .append(a.baseOffset).append(':').append(a.speed).append(':').append(a.reversed).append(':')
                    .append(a.sourcePath).append(';');
        }
        return out.toString();
    }

    /**
     * Key for one clip's render: sample rate, pan law and the clip's JSON with mix settings reset,
     * so a change to gain, pan, fades or position alone keeps the same key.
     */
    public String assetRenderKey(String assetSessionId) {
        var asset = findAsset(assetSessionId);
        if (asset == null) return null;
        try {
            var copy = assetFromJson(assetToJson(asset));
            resetMix(copy);
            return sampleRate + "|" + panLaw + "|" + assetToJson(copy);
        } catch (JSONException err) {
            ErrorLog.logError(err);
            return null;
        }
    }

    /**
     * First sub-layer at or after layerId that is not busy and has no clip crossing
     * firstUs..lastUs, where touching edges are allowed. Adds a sub-layer when none qualifies; an
     * unknown layerId is returned as given.
     */
    public String findFreeSubLayer(String layerId, long firstUs, long lastUs, Collection busy) {
        var st = findSubLayer(layerId);
        if (st == null) return layerId;
        var states = allSubLayers();
        for (int i = states.indexOf(st); i < states.size(); i++) {
            var x = states.get(i);
            if (busy.contains(x.sessionId)) continue;
            boolean free = true;
            for (var a : x.items) free &= a.timelineStart >= lastUs || a.getEndTime() <= firstUs;
            if (free) return x.sessionId;
        }
        return addSubLayer();
    }

    /**
     * Clamps the values and returns false when nothing would change. The flags are stored as solo
     * in enabled, enabled in visible and solid in locked.
     */
    public boolean setLayerMix(String subLayerSessionId, double volume, double gainDb, double pan, boolean solo, boolean enabled, boolean solid) {
        var state = findSubLayer(subLayerSessionId);
        if (state == null) return false;
        if (clampVolume(volume) == state.scale && clampDb(gainDb) == state.minValue && clampPan(pan) == state.maxValue &&
                solo == state.enabled && enabled == state.visible && solid == state.locked) return false;
        state.scale = clampVolume(volume);
        state.minValue = clampDb(gainDb);
        state.maxValue = clampPan(pan);
        state.enabled = solo;
        state.visible = enabled;
        state.locked = solid;
        return true;
    }

    /**
     * Sets fade lengths, clamped to 0..length, and curves. When a length equals the current span
     * only the curve changes and the offset is kept; a new length resets the offset to 0. After
     * clampAssetFades, returns whether any fade field differs from before.
     */
    public boolean setFadeCurves(String assetSessionId, long duckMs, long duckAttackMs, int curveFrom, int curveTo) {
        var a = findAsset(assetSessionId);
        if (a == null) return false;
        long bpm = a.fadeInLength, seekAttackMs = a.fadeOutLength;
        long fadeInOffset = a.fadeInOffset, fadeOutOffset = a.fadeOutOffset;
        int fadeInCurve = a.fadeInCurve, fadeOutCurve = a.fadeOutCurve;
        long newLen = Math.max(0, Math.min(duckMs, a.length));
        long newLen2 = Math.max(0, Math.min(duckAttackMs, a.length));
        if (newLen != a.getFadeInSpan()) a.setFadeIn(curveFrom, newLen, 0);
        else a.fadeInCurve = curveFrom;
        if (newLen2 != a.getFadeOutSpan()) a.setFadeOut(curveTo, newLen2, 0);
        else a.fadeOutCurve = curveTo;
        clampAssetFades(a);
        return a.fadeInLength != bpm || a.fadeOutLength != seekAttackMs
                || a.fadeInOffset != fadeInOffset || a.fadeOutOffset != fadeOutOffset
                || a.fadeInCurve != fadeInCurve || a.fadeOutCurve != fadeOutCurve;
    }

    /**
     * Returns false when both values are already set, so callers can skip recording.
     */
    public boolean setChannelMode(int mode, String assetSessionId, boolean looping) {
        var asset = findAsset(assetSessionId);
        if (asset == null) return false;
        if (asset.gainCurve == mode && asset.looping == looping) return false;
        asset.gainCurve = mode;
        asset.looping = looping;
        return true;
    }

    /**
     * Values are clamped before the comparison, so an out-of-range request that clamps to the
     * current value reports no change.
     */
    public boolean setVolumeData(String assetSessionId, double volume, double gainDb, double pan, boolean isMuted) {
        var a = findAsset(assetSessionId);
        if (a == null) return false;
        volume = clampVolume(volume);
        gainDb = clampDb(gainDb);
        pan = clampPan(pan);
        if (volume == a.linearGain && gainDb == a.gainDb && pan == a.pan && isMuted == a.silenced) return false;
        a.linearGain = volume;
        a.gainDb = gainDb;
        a.pan = pan;
        a.silenced = isMuted;
        return true;
    }

    /**
     * Changes speed, clamped to 0.25..4, keeping the used source span where possible. The new
     * length is the scaled length divided by the new speed, limited by the source end and the next
     * clip's midpoint, and never below minLength. Automation times scale by old speed over new
     * speed: 4 s at speed 1 to speed 2 gives 2 s, and a point at 3 s moves to 1.5 s.
     */
    public boolean setSpeed(String assetSessionId, double mult) {
        var asset = findAsset(assetSessionId);
        var state = asset != null ? findSubLayerOf(asset) : null;
        if (asset != null && state != null) {
            var items = state.items;
            double clamped = Math.max(0.25, Math.min(4, mult));
            if (clamped == asset.speed) return false;
            long scaledLength = asset.getScaledLength();
            long keepEndUs = asset.baseOffset + scaledLength;
            long keepEndUs2 = asset.length;
            double keepEndUs3 = asset.speed;
            // For repeatCount 2 the learned noise profile is removed before the speed changes.
            if (asset.repeatCount == 2) dropNoiseProfile(asset);
            asset.speed = clamped;
            // minLength is normally 100000 µs, but a clip already shorter uses its own new scaled
            // length, at least 1 µs.
            long minLength = asset.length < MIN_PART_US ? Math.max(1, Math.round(scaledLength / clamped)) : MIN_PART_US;
            asset.length = Math.min(Math.max(minLength, Math.round(scaledLength / clamped)),
                    Math.max(minLength, asset.reversed ? (long) Math.floor(keepEndUs / clamped) : maxWholeLength(asset)));
            int i = items.indexOf(asset);
            var nextA = i + 1 < items.size() ? items.get(i + 1) : null;
            if (nextA != null) asset.length = Math.max(minLength, Math.min(asset.length, nextA.timelineStart + nextA.length / 2 - asset.timelineStart));
            // A reversed clip moves baseOffset so its used source span still ends at the same
            // point.
            if (asset.reversed) asset.baseOffset = Math.max(0, keepEndUs - asset.getScaledLength());
            clampFadesTo(asset, keepEndUs2);
            var envelope = asset.effects;
            double ratio = asset.speed > 0 ? keepEndUs3 / asset.speed : 1;
            var kept = new ArrayList<EnvelopePoint>();
            for (var p : envelope.points) {
                long t = Math.round(p.time * ratio);
                // After rounding, a point on or before the previously kept time is dropped, so
                // times stay strictly increasing.
                if (!kept.isEmpty() && t <= ((EnvelopePoint) BandUtils.nthFromEnd(1, kept)).time) continue;
                kept.add(new EnvelopePoint(t, p.value, p.curve));
            }
            envelope.points.clear();
            envelope.points.addAll(kept);
            relayoutAssets(state);
            return true;
        }
        return false;
    }

    /**
     * An unknown id is ignored; otherwise the clip is removed and the sub-layer laid out again.
     */
    public void removeAsset(String assetSessionId) {
        var asset = findAsset(assetSessionId);
        var state = asset != null ? findSubLayerOf(asset) : null;
        if (state == null) return;
        removeAssetFrom(state, asset);
        relayoutAssets(state);
    }

    /**
     * The main sub-layer is never removed. The id is also taken out of every other sub-layer's
     * ducking list, and a list left empty removes its ducking entry.
     */
    public void removeSubLayer(String subLayerSessionId) {
        var state = findSubLayer(subLayerSessionId);
        if (state == null) return;
        if (isMainLayer(state)) return;
        var group = groupOf(state);
        group.layers.remove(state);
        for (var layer : allSubLayers()) {
            var ducking = layer.extras.optJSONObject("ducking");
            var by = ducking != null ? ducking.optJSONArray("by") : null;
            if (by == null) continue;
            for (int i = by.length() - 1; i >= 0; i--) {
                // Walks backwards so removing an entry does not skip the next one.
                if (subLayerSessionId.equals(by.optString(i))) by.remove(i);
            }
            if (by.length() == 0) layer.extras.remove("ducking");
        }
    }

    /**
     * Stores the settings as JSON in metadata under "noiseReduction", or removes the key for null;
     * returns whether the stored text changed.
     */
    public boolean setNoiseReduction(String assetSessionId, ProcessorSettings settings) {
        var noiseAsset = findAsset(assetSessionId);
        if (noiseAsset == null) return false;
        var old = noiseAsset.metadata.optJSONObject("noiseReduction");
        String before = old != null ? old.toString() : null;
        if (settings != null) {
            try {
                var j = settings.toJson();
                noiseAsset.metadata.put("noiseReduction", j);
                return !j.toString().equals(before);
            } catch (JSONException err) {
                ErrorLog.logError(err);
                return false;
            }
        } else {
            noiseAsset.metadata.remove("noiseReduction");
            return before != null;
        }
    }

    /**
     * Reads stored settings, keeping defaults for absent keys. The learned range is reset to
     * -1..-1 unless its start is at least 0 and its end is after the start. listenRemoved is true
     * only for "removed".
     */
    public ProcessorSettings noiseReduction(String assetSessionId) {
        var asset = findAsset(assetSessionId);
        var o = asset != null ? asset.metadata.optJSONObject("noiseReduction") : null;
        if (o == null) return null;
        var s = new ProcessorSettings();
        s.bypass = o.optBoolean("bypass", false);
        s.amountDb = o.optDouble("amountDb", s.amountDb);
        s.sensitivityDb = o.optDouble("sensitivityDb", s.sensitivityDb);
        s.smoothingMs = o.optDouble("smoothingMs", s.smoothingMs);
        s.listenRemoved = "removed".equals(o.optString("listen", "result"));
        var pj = o.optJSONObject("profile");
        s.profile = pj != null ? DrawableUtils.profileFrom(pj) : null;
        s.learnedFromUs = o.optLong("learnedFromUs", -1);
        s.learnedToUs = o.optLong("learnedToUs", -1);
        if (s.learnedFromUs < 0 || s.learnedToUs <= s.learnedFromUs) {
            s.learnedToUs = -1;
            s.learnedFromUs = -1;
        }
        s.extras = DrawableUtils.otherKeys(o, "bypass", "amountDb", "sensitivityDb", "smoothingMs", "listen", "profile", "learnedFromUs", "learnedToUs");
        return s;
    }

    /**
     * Runs test on a parameter curve. A non-effect curve is live and tested directly. An effect
     * curve comes from a parsed list, written back only when test returns true; false is also
     * returned when writeEffects reports no change.
     */
    public boolean testParam(String ownerId, FxParam ref, Predicate test) {
        if (!ref.isEffectParam()) {
            var curve = paramRef(ownerId, ref);
            if (curve == null || !test.test(curve)) return false;
        } else {
            var st = findSubLayer(ownerId);
            if (st == null) return false;
            var eff = effectsOf(ownerId);
            var curve = findParamCurve(eff, ref);
            if (curve == null || !test.test(curve)) return false;
            if (!writeEffects(st.extras, eff)) return false;
        }
        return true;
    }

    /**
     * Returns 1 when the stored fingerprint matches. Returns 3 when the path is unused, the file
     * lacks a format or duration, or a known format differs by more than 1000 µs in duration, in
     * sample rate or in channels. Otherwise returns 2, or 1 when sameTake is set. A 60 s source
     * against 60.0005 s passes the duration check.
     */
    public int relinkStatus(String path, AudioFile audioFile, boolean sameTake) {
        var known = sources.get(path);
        var format = audioFile.format;
        long duration = audioFile.durationUs;
        if (hasSourcePath(path) && format != null && duration > 0) {
            if (known != null && !known.fingerprint.isEmpty() && known.fingerprint.equals(format.fingerprint)) return 1;
            if (known == null ? duration <= 0 : Math.abs(known.durationUs - format.durationUs) > 1000
                    || known.sampleRate != format.sampleRate || known.channels != format.channels) return 3;
            if (!sameTake) return 2;
            return 1;
        }
        return 3;
    }

    public boolean moveAssets(Collection assetSessionIds, long deltaUs, int layerDelta) {
        var ids = new HashSet<>(assetSessionIds);
        var assets = assetsIn(ids);
        if (assets.isEmpty() || assets.size() != ids.size()) return false;
        var states = orderedSubLayers();
        var srcIndex = new HashMap<String, Integer>();
        int lastIndex = 0;
        long earliest = Long.MAX_VALUE;
        for (var a : assets) {
            int i = states.indexOf(findSubLayerOf(a));
            int target = i + layerDelta;
            if (target < 0) return false;
            srcIndex.put(a.title, i);
            lastIndex = Math.max(lastIndex, target);
            earliest = Math.min(earliest, a.timelineStart);
        }
        // delta is raised so the earliest clip cannot go below 0: earliest at 2 s with delta -5 s
        // gives -2 s.
        long delta = Math.max(deltaUs, -earliest);
        if (delta == 0 && layerDelta == 0) return true;
        Collections.sort(assets, new SortComparator((byte) 5));
        var previews = new HashMap<Integer, Long>();
        var stayers = new HashMap<Integer, List<AudioClip>>();
        var origins = new HashMap<AudioClip, AudioClip>();
        for (int i = 0; i < assets.size(); i++) {
            var a = assets.get(i);
            int dest = srcIndex.get(a.title) + layerDelta;
            var landed = stayers.get(dest);
            if (landed == null) {
                landed = new ArrayList<>();
                if (dest < states.size()) for (var cur : states.get(dest).items) {
                    if (!ids.contains(cur.title)) landed.add(cur);
                }
                stayers.put(dest, landed);
            }
            long at = resolveStart(landed, a, a.timelineStart + delta, origins, layerDelta == 0);
            previews.put(i, at);
            if (at < 0) return false;
            if (Math.abs(at - (a.timelineStart + delta)) > LINK_RIPPLE_WINDOW_US) return false;
            var ghost = new AudioClip();
            ghost.timelineStart = previews.get(i);
            ghost.length = a.length;
            landed.add(ghost);
            origins.put(ghost, a);
        }
        // Records each clip's left neighbour and crossfade wherever either clip of the pair is
        // moving, before removal clears them.
        var originOf = new HashMap<String, AudioClip>();
        var prevSrc = new HashMap<String, Crossfade>();
        for (int s = 0; s < states.size(); s++) {
            var list = states.get(s).items;
            for (int i = 0; i < list.size(); i++) {
                var a = list.get(i);
                boolean moving = ids.contains(a.title);
                if (i > 0 && (moving || ids.contains(list.get(i - 1).title))) {
                    originOf.put(a.title, list.get(i - 1));
                    prevSrc.put(a.title, a.mediaSource);
                }
            }
        }
        while (orderedSubLayers().size() <= lastIndex) addSubLayer();
        var realDest = orderedSubLayers();
        var touched = new ArrayList<EditorState>();
        for (var a : assets) {
            var state = realDest.get(srcIndex.get(a.title));
            removeAssetFrom(state, a);
            a.mediaSource = null;
            if (!touched.contains(state)) touched.add(state);
        }
        for (int i = 0; i < assets.size(); i++) {
            var a = assets.get(i);
            var state = realDest.get(srcIndex.get(a.title) + layerDelta);
            a.timelineStart = previews.get(i);
            state.items.add(a);
            state.items.sort(new SortComparator((byte) 6));
            if (!touched.contains(state)) touched.add(state);
        }
        for (var state : touched) {
            for (int i = 1; i < state.items.size(); i++) {
                var a = state.items.get(i);
                // A crossfade comes back only when the same clip still sits directly before it.
                if (originOf.containsKey(a.title) && originOf.get(a.title) == state.items.get(i - 1))
                    a.mediaSource = prevSrc.get(a.title);
            }
            relayoutAssets(state);
        }
        return true;
    }

    /**
     * Clamps a region into 0..totalLength with at least 10000 µs width; nothing happens for an
     * unknown region or a project shorter than that. Example: total 60 s and from 59.995 s give
     * from 59.99 s and to 60 s.
     */
    public void setRegionBounds(long fromUs, String regionId, long toUs) {
        var r = findRegion(regionId);
        long max = totalLength();
        if (r == null || max < MIN_REGION_US) return;
        fromUs = Math.max(0, Math.min(max - MIN_REGION_US, fromUs));
        toUs = Math.max(fromUs + MIN_REGION_US, Math.min(max, toUs));
        if (fromUs == r.fromUs && toUs == r.toUs) return;
        r.fromUs = fromUs;
        r.toUs = toUs;
        sortMarkersAndRegions();
    }

    /**
     * The time is clamped to 0..totalLength; an unknown marker is ignored.
     */
    public void setMarkerTime(long us, String markerId) {
        var m = findMarker(markerId);
        long max = totalLength();
        us = Math.max(0, Math.min(max, us));
        if (m == null || m.timeUs == us) return;
        m.timeUs = us;
        sortMarkersAndRegions();
    }

    public Marker findMarker(String markerId) {
        for (var marker : markers) if (marker.id.equals(markerId)) return marker;
        return null;
    }

    public Region findRegion(String regionId) {
        for (var region : regions) if (region.id.equals(regionId)) return region;
        return null;
    }

    /**
     * Creates a clip from an audio file, skipping offsetFromStartUs of the source. Returns null
     * when the sub-layer is unknown or less than 100000 µs remains. Without a sub-layer id the
     * clip is appended after the last clip on the main sub-layer; with one it is placed at
     * startUs, at least 0. relayoutAssets may then shift it for a crossfade or butt join.
     */
    public String addAsset(AudioFile audioFile, String subLayerSessionId, long startUs, long offsetFromStartUs) {
        var state = subLayerSessionId == null ? mainLayer() : findSubLayer(subLayerSessionId);
        offsetFromStartUs = Math.max(0, offsetFromStartUs);
        if (state == null || audioFile.durationUs - offsetFromStartUs < MIN_PART_US) return null;
        var newAsset = new AudioClip();
        newAsset.sourcePath = audioFile.path;
        newAsset.anchor = audioFile.size;
        newAsset.trimStart = audioFile.mtime;
        newAsset.label = audioFile.label;
        newAsset.cachedSize = audioFile.durationUs;
        newAsset.baseOffset = offsetFromStartUs;
        newAsset.length = audioFile.durationUs - offsetFromStartUs;
        // The file's format replaces any format already stored for this path.
        if (audioFile.format != null) sources.put(newAsset.sourcePath, audioFile.format);
        long at;
        if (subLayerSessionId == null) {
            at = 0;
            for (var a : state.items) {
                at = Math.max(at, a.getEndTime());
            }
        } else {
            at = 0;
        }
        newAsset.timelineStart = subLayerSessionId != null ? Math.max(0, startUs) : at;
        state.items.add(newAsset);
        relayoutAssets(state);
        return newAsset.title;
    }
}
