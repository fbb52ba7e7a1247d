package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EngineLibraries;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the editor's project model rests on: a TrimPlan's output length, fades and project of
 * clips, and the editing of automation envelopes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorModelRulesTest {

    private static AudioFile source() {
        return new AudioFile("/music/a.mp3", 1000, 42, 10_000_000L, "a",
                new AudioFormat2("", 1000, 10_000_000L, 22050, 1, "mp3", null, 0));
    }

    /** (0,0) to (100,10), linear, on a plain value scale. */
    private static Envelope ramp() {
        Envelope e = new Envelope(false, -100, 100, false);
        e.points.add(new EnvelopePoint(0, 0, 1));
        e.points.add(new EnvelopePoint(100, 10, 1));
        return e;
    }

    @Test
    public void trimPlanKeepsOrRemovesTheSelection() {
        TrimPlan keep = TrimPlan.create(source(), 10_000_000L, 682, 2.0, 5.0, 80);
        assertEquals(3_000_000L, keep.outputUs);
        assertEquals(2_000_000L, keep.getStartUs());
        assertEquals(0.8, keep.gain, 1e-9);
        // The lowest supported rate not below the source's 22050 Hz.
        assertEquals(44100, keep.sampleRate);

        TrimPlan remove = TrimPlan.create(source(), 10_000_000L, 685, 2.0, 5.0, 100);
        assertEquals(7_000_000L, remove.outputUs);
        assertEquals(0L, remove.getStartUs());
        assertEquals(7_000_000L, remove.getEndUs());
        // Source times after the cut lie 3 s earlier in the result.
        assertEquals(1_000_000L, remove.toRegion().mapToSource(1_000_000L));
        assertEquals(3_000_000L, remove.toRegion().mapToSource(6_000_000L));
    }

    @Test
    public void trimPlanClampsTheSelectionToTheSource() {
        TrimPlan plan = TrimPlan.create(source(), 10_000_000L, 682, -1.0, 12.0, 100);
        assertEquals(0L, plan.startUs);
        assertEquals(10_000_000L, plan.endUs);
        TrimPlan empty = TrimPlan.create(source(), 10_000_000L, 682, 4.0, 4.0, 100);
        assertFalse(empty.hasMinDuration());
    }

    @Test
    public void fadesLongerThanTheOutputAreScaledToFit() {
        // A 3 s fade-in is first cut to the 2 s output; with the 1 s fade-out both are scaled by 2/3.
        double[] fades = TrimPlan.fadeLengths(3.0, 1.0, 2.0);
        assertEquals(4.0 / 3, fades[0], 1e-9);
        assertEquals(2.0 / 3, fades[1], 1e-9);
        // Below 10 ms a fade is dropped.
        assertEquals(0.0, TrimPlan.fadeLengths(0.005, 0, 2.0)[0], 0);
    }

    @Test
    public void removeModeProjectHoldsHeadAndTailClips() {
        AudioProject project = TrimPlan.create(source(), 10_000_000L, 685, 2.0, 5.0, 100).toMessage();
        EditorState main = project.mainLayer();
        assertEquals(2, main.items.size());
        AudioClip head = main.items.get(0);
        AudioClip tail = main.items.get(1);
        assertEquals(0L, head.timelineStart);
        assertEquals(2_000_000L, head.length);
        assertEquals(2_000_000L, tail.timelineStart);
        assertEquals(5_000_000L, tail.length);
        assertEquals(5_000_000L, tail.baseOffset);
        assertEquals("/music/a.mp3", tail.sourcePath);
    }

    @Test
    public void cuttingARangePullsLaterValuesBack() {
        Envelope e = ramp();
        assertTrue(e.cutRange(20, 40, 0, 0));
        assertEquals(2.0, e.valueAt(19), 1e-9);
        assertEquals(4.0, e.valueAt(20), 1e-9);
        // What was at 70 is now at 50.
        assertEquals(7.0, e.valueAt(50), 1e-9);
        assertEquals(10.0, e.valueAt(80), 1e-9);
    }

    @Test
    public void insertingTimeHoldsTheValueAcrossTheGap() {
        Envelope e = ramp();
        assertTrue(e.cutRange(0, 0, 50, 30));
        assertEquals(5.0, e.valueAt(65), 1e-9);
        // What was at 75 is now at 105.
        assertEquals(7.5, e.valueAt(105), 1e-9);
        assertEquals(10.0, e.valueAt(130), 1e-9);
    }

    @Test
    public void flatteningHoldsTheStartValueOverTheRange() {
        Envelope e = ramp();
        assertTrue(e.flattenRange(20, 40));
        assertEquals(2.0, e.valueAt(30), 1e-9);
        assertEquals(4.0, e.valueAt(40), 1e-9);
        assertEquals(6.0, e.valueAt(60), 1e-9);
        assertFalse(ramp().flattenRange(100, 120));
    }

    /**
     * The audio export sheet's BWF description row (WAV) opens a text input that takes up to 256
     * bytes, and the text entered there goes into the spec.
     */
    @Test
    public void exportSheetTakesABwfDescription() throws Exception {
        if (EngineLibraries.installed() == null) EngineLibraries.install(new EditorHostHolder());
        AudioExportSheet sheet = new AudioExportSheet(AudioCapabilities.ofThisDevice(),
                ExportRequest2.fromProjectRange("{}", 5_000_000L, 44100, null, null), new java.util.ArrayList(),
                AudioExportSpec.builder(AudioExportSpec.Format.WAV).bextTimeReference(0L).build(), null);
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                mp3.cutter.ringtone.maker.trimmer.R.style.AppTheme);
        ServiceHelper form = new ServiceHelper(context, null, sheet, new ExportLabelFormatter(context),
                new FragmentRef(new AudioExportFragment()), (byte) 12);
        new ViewActionListener(form, ViewHolder.DESCRIPTION, (byte) 16).onClick(null);
        Button ok = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1);
        ((TextLengthValidator) shadowOf(ok).getOnClickListener()).editText.setText("Interview, take 2, room B, 2026-12-16");
        ok.performClick();
        assertEquals("Interview, take 2, room B, 2026-12-16", sheet.spec.bextDescription());
    }

    @Test
    public void volumeEnvelopesStoreSilenceAndClampOnRead() throws Exception {
        Envelope e = new Envelope();
        e.readJson(new JSONArray("[{\"tUs\":100,\"v\":30},{\"tUs\":0,\"v\":\"-inf\"},"
                + "{\"tUs\":200,\"v\":-6,\"curve\":\"step\"},{\"tUs\":300}]"));
        // Sorted by time, clamped to +12 dB, the point without a value dropped.
        assertEquals(3, e.points.size());
        assertEquals(Double.NEGATIVE_INFINITY, e.get(0).value, 0);
        assertEquals(12.0, e.get(1).value, 0);
        assertEquals(-6.0, e.valueAt(250), 0);
        Envelope back = new Envelope();
        back.readJson(e.toJson());
        assertEquals(e, back);
    }
}
