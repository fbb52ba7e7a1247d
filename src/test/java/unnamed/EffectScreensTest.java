package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the multitrack editor's effect sheets rest on: an equalizer's bands, with their type,
 * slope and on/off state, survive the project file and the copies the sheets edit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectScreensTest {

    @Test
    public void equalizerBandsSurviveTheProjectFile() throws Exception {
        CurveEffectParam eq = new CurveEffectParam();
        eq.id = "eq1";
        BandNode highPass = new BandNode(120.0, 0.0, 0.707, 4);
        highPass.slope = 24;
        BandNode peak = new BandNode(3000.0, 3.0, 1.0, 1);
        peak.disabled = true;
        eq.bands.add(highPass);
        eq.bands.add(peak);

        JSONObject stored = eq.toJson();
        JSONObject first = stored.getJSONArray("bands").getJSONObject(0);
        // Type 4 is the high-pass filter the equalizer's band buttons and response use.
        assertEquals("highPass", first.getString("type"));
        assertEquals(24, first.getInt("slope"));
        assertFalse(first.has("gainDb"));

        ArrayList<Effect> read = DrawableUtils.effectsFrom(new JSONArray().put(stored));
        CurveEffectParam back = (CurveEffectParam) read.get(0);
        assertEquals("eq1", back.id);
        assertEquals(2, back.bands.size());
        assertEquals(4, back.bands.get(0).type);
        assertEquals(24, back.bands.get(0).slope);
        assertTrue(back.bands.get(1).disabled);
        assertEquals(3.0, back.bands.get(1).gain, 1e-9);
    }

    @Test
    public void anEditedCopyKeepsTheEffectsIdentity() {
        CurveEffectParam eq = new CurveEffectParam();
        eq.id = "eq1";
        eq.bands.add(new BandNode(1000.0, 2.0, 1.0, 1));
        CurveEffectParam copy = (CurveEffectParam) eq.copy();
        // replaceEffect finds the list entry to replace by id, so a copy must keep it.
        assertEquals("eq1", copy.id);
        copy.bands.get(0).gain = -4.0;
        assertEquals(2.0, eq.bands.get(0).gain, 1e-9);
    }
}
