/*
 * Supplies the audio editor's effect presets in two parts. Five built-in presets are assembled in
 * code from equalizer bands and compressor settings. They are followed by user presets, kept as
 * one JSON array string under the key "presets" in the "audioeditor_effect_presets" shared
 * preferences. load parses that string on every call, and savePreset rewrites the whole array, so
 * the two meet only through the stored string. Built-in names come from string resources at build
 * time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EffectPresetProvider implements ValueProvider2 {
    public static final Object LOCK = new Object();
    /**
     * Either the caller's context or its application context, depending on the constructor kind;
     * it is used for string resources and shared preferences.
     */
    public final Context context;

    public EffectPresetProvider(Context context, byte kind) {
        // Kind 1 keeps the given context as is; the other kinds use the application context.
        switch (kind) {
            case 1:
                this.context = context;
                return;
            case 2:
                new ConcurrentHashMap<>();
                Checks.checkArgument(context != null, "Context cannot be null");
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Builds the presets in a fixed order (general, voice, guitar, high-pass filter, scoop mid
     * range) and returns them unmodifiable, so a caller that appends, as load does, must copy
     * first.
     */
    public static List createDefaultPresets(Context context) {
        ArrayList result = new ArrayList();

        BandNode[] eqSettings = {
                new BandNode(80.0d, 0.0d, 0.707d, 4),
                new BandNode(250.0d, -2.0d, 1.0d, 1),
                new BandNode(3000.0d, 3.0d, 1.0d, 1),
                new BandNode(10000.0d, 2.0d, 0.707d, 3)
        };
        // Only the first band gets an explicit slope of 12; the other bands keep whatever BandNode
        // starts with.
        eqSettings[0].slope = 12;

        // By parameter order: threshold -20 dB, ratio 3, knee 6 dB, attack 5 ms, release 80 ms,
        // automatic makeup on, no lookahead.
        CompressorSettings2 compSetting = createDynamicsEffect(-20.0d, 3.0d, 6.0d, 5.0d, 80.0d, true, 0.0d);

        result.add(createPreset(context, R.string.audio_editor_preset_category_general,
                createEqualizer(eqSettings),
                compSetting
        ));

        BandNode[] eqSettings2 = {
                new BandNode(70.0d, 0.0d, 0.707d, 4),
                new BandNode(120.0d, 1.5d, 0.707d, 2),
                new BandNode(400.0d, -2.0d, 1.2d, 1),
                new BandNode(4000.0d, 2.5d, 0.9d, 1)
        };
        eqSettings2[0].slope = 12;

        CompressorSettings2 compSetting2 = createDynamicsEffect(-18.0d, 4.0d, 6.0d, 3.0d, 120.0d, true, 0.0d);

        // A second dynamics stage for the voice preset, placed after compSetting2 in its effect
        // list: -1 dB threshold, infinite ratio, no knee, 0.5 ms attack, 50 ms release, makeup off
        // and 5 ms lookahead.
        CompressorSettings2 compSetting3 = createDynamicsEffect(-1.0d, Double.POSITIVE_INFINITY, 0.0d, 0.5d, 50.0d, false, 5.0d);

        result.add(createPreset(context, R.string.audio_editor_preset_category_voice,
                createEqualizer(eqSettings2),
                compSetting2,
                compSetting3
        ));

        BandNode[] eqSettings3 = {
                new BandNode(100.0d, 2.0d, 0.707d, 2),
                new BandNode(3000.0d, -1.0d, 0.8d, 1),
                new BandNode(12000.0d, 2.0d, 0.707d, 3)
        };

        CompressorSettings2 compSetting4 = createDynamicsEffect(-14.0d, 2.0d, 10.0d, 20.0d, 200.0d, true, 0.0d);

        result.add(createPreset(context, R.string.audio_editor_preset_category_guitar,
                createEqualizer(eqSettings3),
                compSetting4
        ));

        BandNode[] eqSettings4 = {new BandNode(120.0d, 0.0d, 0.707d, 4)};
        // This single band, with slope 24, makes up the whole high-pass preset, which has no
        // dynamics stage.
        eqSettings4[0].slope = 24;

        result.add(createPreset(context, R.string.audio_editor_preset_category_high_pass_filter,
                createEqualizer(eqSettings4)
        ));

        BandNode[] eqSettings5 = {
                new BandNode(300.0d, -4.0d, 1.4d, 1)
        };
        result.add(createPreset(context, R.string.audio_editor_preset_category_scoop_mid_range_frequencies,
                createEqualizer(eqSettings5)
        ));

        return Collections.unmodifiableList(result);
    }

    /**
     * Returns a new mutable list on each call, with the built-in presets first and then the stored
     * presets in stored order. A stored preset named like a built-in one is not merged, so both
     * appear.
     */
    public ArrayList load() {
        ArrayList combined = new ArrayList(createDefaultPresets(this.context));
        Context context = this.context;
        SharedPreferences prefs = context.getSharedPreferences("audioeditor_effect_presets", 0);
        String raw = prefs.getString("presets", null);

        JSONArray presetsArraySource;
        // A missing or unparseable stored string is treated as an empty array, so corrupt data
        // yields just the defaults instead of an exception.
        if (raw != null) {
            try {
                presetsArraySource = new JSONArray(raw);
            } catch (JSONException e) {
                presetsArraySource = new JSONArray();
            }
        } else {
            presetsArraySource = new JSONArray();
        }

        ArrayList custom = new ArrayList();
        for (int i = 0; i < presetsArraySource.length(); i++) {
            JSONObject presetJson = presetsArraySource.optJSONObject(i);
            // Entries that are not JSON objects, or whose name is missing or empty, are skipped
            // without notice.
            if (presetJson != null && !presetJson.optString("name", "").isEmpty()) {
                String name = presetJson.optString("name");
                JSONArray effectArray = presetJson.optJSONArray("effects");
                // optJSONArray gives null when "effects" is absent or not an array; that null is
                // handed to EffectJson.parse unchanged.
                List effects = EffectJson.parse(effectArray);
                custom.add(new PresetCategory(name, effects));
            }
        }
        combined.addAll(custom);
        return combined;
    }

    /**
     * Reads the stored array the same way load does, so an unparseable stored string counts as
     * empty and is overwritten, taking the presets it held with it.
     */
    public void savePreset(String name, ArrayList effects) {
        Context context = this.context;
        SharedPreferences prefs = context.getSharedPreferences("audioeditor_effect_presets", 0);
        String raw = prefs.getString("presets", null);

        JSONArray presetsArrayForSave;
        if (raw != null) {
            try {
                presetsArrayForSave = new JSONArray(raw);
            } catch (JSONException e) {
                presetsArrayForSave = new JSONArray();
            }
        } else {
            presetsArrayForSave = new JSONArray();
        }

        JSONArray targetArray = new JSONArray();
        try {
            // Keep every stored preset except one with the same name, which gets replaced.
            for (int i = 0; i < presetsArrayForSave.length(); i++) {
                JSONObject existing = presetsArrayForSave.optJSONObject(i);
                if (existing != null && !name.equals(existing.optString("name"))) {
                    targetArray.put(existing);
                }
            }

            // The new or replacing preset is appended last, so saving over an existing name moves
            // that preset to the end of the custom list.
            JSONObject newPreset = new JSONObject()
                    .put("name", name)
                    .put("effects", EffectJson.toJson(effects, AudioProject.SAMPLE_RATES[3]));

            targetArray.put(newPreset);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later load in this process already sees the change.
            context.getSharedPreferences("audioeditor_effect_presets", 0)
                    .edit()
                    .putString("presets", targetArray.toString())
                    .apply();
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the stored presets stay as they
            // were.
            Logger4.logError(e);
        }
    }

    public static CompressorSettings2 createDynamicsEffect(double thresholdDb, double ratio, double kneeDb, double attackMs, double releaseMs, boolean autoMakeup, double lookaheadMs) {
        CompressorSettings2 compressor = new CompressorSettings2();
        compressor.thresholdDb = thresholdDb;
        compressor.ratio = ratio;
        compressor.kneeDb = kneeDb;
        compressor.attackMs = attackMs;
        compressor.releaseMs = releaseMs;
        compressor.autoMakeup = autoMakeup;
        compressor.lookaheadMs = lookaheadMs;
        return compressor;
    }

    public static CurveEffectParam createEqualizer(BandNode... bands) {
        CurveEffectParam curveEffectParam = new CurveEffectParam();
        Collections.addAll(curveEffectParam.bands, bands);
        return curveEffectParam;
    }

    public static PresetCategory createPreset(Context context, int nameResId, Effect... effects) {
        ArrayList effectList = new ArrayList();
        Collections.addAll(effectList, effects);
        // The name is resolved from the resource id when the preset is built, so it is that
        // moment's resource text.
        String name = context.getString(nameResId);
        return new PresetCategory(name, effectList);
    }

    @Override
    public Object getPayload() {
        new SessionTracker();
        new KindFlag((byte) 15);
        context.getApplicationContext();
        PresetStore store = new PresetStore();
        HashMap firstMap = new HashMap();
        HashMap secondMap = new HashMap();
        firstMap.clear();
        secondMap.clear();
        return store;
    }
}
