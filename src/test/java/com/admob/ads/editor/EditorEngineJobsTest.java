package com.admob.ads.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AudioFile;
import unnamed.AudioFormat2;
import unnamed.AudioSettings;
import unnamed.EditorHostHolder;
import unnamed.TrimPlan;

/**
 * The editor engine's audio export as the cutter runs it: the cutter's TrimPlan of an MP3 gives
 * the project and the spec, and EditorEngine.exportAudio renders a file of the selection's length.
 * The engine is tested on a plain Application; the libraries are installed as MyApplication does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorEngineJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void installLibraries() {
        // As MyApplication.onCreate does before anything touches the engine.
        if (EngineLibraries.installed() == null) EngineLibraries.install(new EditorHostHolder());
    }

    static File sine(File dir, double seconds) throws Exception {
        File mp3 = new File(dir, "source.mp3");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ar", "44100", "-b:a", "128k", mp3.getPath())
                .inheritIO().start();
        assertEquals(0, p.waitFor());
        return mp3;
    }

    static double probeSeconds(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    /** The integrated loudness of a file, as ffmpeg's EBU R128 scanner measures it. */
    static double integratedLufs(File file) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-hide_banner", "-nostats", "-i", file.getPath(),
                "-af", "ebur128=framelog=verbose", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return Double.parseDouble(log.replaceAll("(?s).*\\sI:\\s+(-?[0-9.]+) LUFS.*", "$1"));
    }

    static final class Outcome implements AudioExportListener {
        File file;
        AudioExportResult result;
        EditorException error;
        boolean cancelled;
        float lastProgress;

        @Override
        public void onProgress(float fraction) {
            lastProgress = fraction;
        }

        @Override
        public void onCompleted(File output, AudioExportResult r) {
            file = output;
            result = r;
        }

        @Override
        public void onFailed(EditorException e) {
            error = e;
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }

        boolean done() {
            return result != null || error != null || cancelled;
        }
    }

    static void await(Outcome outcome) throws InterruptedException {
        long until = System.currentTimeMillis() + 60_000;
        while (!outcome.done() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The cutter's export: TrimPlan's project and spec, handed to EditorEngine.exportAudio. */
    static Outcome export(TrimPlan plan, File out) throws Exception {
        String project = plan.toMessage().toJsonString();
        AudioExportSpec spec = plan.buildExportSpec(new AudioSettings(), null);
        Outcome outcome = new Outcome();
        try (EditorEngine engine = new EditorEngine()) {
            AudioExportJob job = engine.exportAudio(project, spec, out, outcome,
                    new Handler(Looper.getMainLooper()));
            assertNotNull(job);
            await(outcome);
        }
        assertNull(outcome.error);
        assertEquals(out, outcome.file);
        return outcome;
    }

    static AudioFile sourceFile(File mp3) {
        return new AudioFile(mp3.getPath(), mp3.length(), mp3.lastModified(), 5_000_000L, "source",
                new AudioFormat2("", mp3.length(), 5_000_000L, 44100, 1, "mp3", null, 0));
    }

    @Test
    public void keptSelectionExportsAFileOfTheSelectionsLength() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        // Keep 1.0 s .. 3.0 s of the 5 s source at full gain.
        TrimPlan plan = TrimPlan.create(sourceFile(source), 5_000_000L, 682, 1.0, 3.0, 100);
        File out = new File(tmp.getRoot(), "cut.mp3");
        Outcome outcome = export(plan, out);
        assertTrue(out.length() > 0);
        assertEquals(2.0, probeSeconds(out), 0.08);
        assertEquals(2_000_000L, outcome.result.durationUs, 80_000L);
    }

    @Test
    public void removedSelectionExportsHeadAndTailJoined() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        // Remove 1.0 s .. 3.0 s: the 1 s head and the 2 s tail are joined.
        TrimPlan plan = TrimPlan.create(sourceFile(source), 5_000_000L, 685, 1.0, 3.0, 100);
        File out = new File(tmp.getRoot(), "rest.mp3");
        export(plan, out);
        assertEquals(3.0, probeSeconds(out), 0.08);
    }

    /**
     * A normalised export (the podcast preset: -16 LUFS) reaches its target, and a loudness
     * analysis (no output, as the multitrack editor's loudness tools run it) reports the level.
     */
    @Test
    public void loudnessAnalysisAndNormalisedExport() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        String project = TrimPlan.create(sourceFile(source), 5_000_000L, 682, 1.0, 3.0, 100).toMessage().toJsonString();
        File out = new File(tmp.getRoot(), "podcast.mp3");
        Outcome analysis = new Outcome();
        Outcome export = new Outcome();
        try (EditorEngine engine = new EditorEngine()) {
            engine.analyseLoudness(project, "{\"format\":\"wav\"}", analysis, new Handler(Looper.getMainLooper()));
            await(analysis);
            engine.exportAudio(project, AudioExportPresets.BuiltIn.PODCAST.spec(), out, export,
                    new Handler(Looper.getMainLooper()));
            await(export);
        }
        // The tone of sine() rendered in stereo measures -22.2 LUFS.
        assertEquals(-22.2, analysis.result.before.integratedLufs, 1.0);
        assertEquals(-16.0, integratedLufs(out), 1.0);

        // The multitrack editor's loudness dialog measures a clip by LUFS (true) or by peak (false).
        unnamed.AudioEditorViewModel vm = new unnamed.AudioEditorViewModel(
                org.robolectric.RuntimeEnvironment.getApplication(), new unnamed.SavedStateStore());
        vm.activeDraft = TrimPlan.create(sourceFile(source), 5_000_000L, 682, 1.0, 3.0, 100).toMessage();
        double[][] levels = new double[2][];
        vm.analyseLoudnessList(java.util.Collections.singletonList("source"), true, values -> levels[0] = values);
        for (long until = System.currentTimeMillis() + 60_000; levels[0] == null && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        vm.analyseLoudnessList(java.util.Collections.singletonList("source"), false, values -> levels[1] = values);
        for (long until = System.currentTimeMillis() + 60_000; levels[1] == null && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-22.2, levels[0][0], 0.3);
        assertEquals(-21.5, levels[1][0], 0.3);
    }

    /** The export sheet's AAC VBR choice (a quality, no bitrate) encodes at that quality. */
    @Test
    public void aacVbrExportKeepsItsQuality() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        String project = TrimPlan.create(sourceFile(source), 5_000_000L, 682, 1.0, 3.0, 100).toMessage().toJsonString();
        AudioExportSpec vbr = AudioExportSpec.builder(AudioExportSpec.Format.M4A).aacVbrQuality(0.1).build();
        File out = new File(tmp.getRoot(), "vbr.m4a");
        Outcome outcome = new Outcome();
        try (EditorEngine engine = new EditorEngine()) {
            engine.exportAudio(project, vbr, out, outcome, new Handler(Looper.getMainLooper()));
            await(outcome);
        }
        assertNull(EditorEngine.resolveAudioSpec(project, vbr).aacBitrateKbps());
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=bit_rate",
                "-of", "default=nw=1:nk=1", out.getPath()).start();
        assertTrue(Long.parseLong(new String(p.getInputStream().readAllBytes()).trim()) < 64_000);
    }

    @Test
    public void exportServiceSavesTheAudioExport() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        TrimPlan plan = TrimPlan.create(sourceFile(source), 5_000_000L, 682, 1.0, 3.0, 100);
        // Shared storage is mounted and has room, as on a phone.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // As MyApplication.onCreate does.
        EditorExportService.setNotifications(new unnamed.ExportNotifications());
        EditorExportService service = Robolectric.buildService(EditorExportService.class).create().get();
        java.util.List<ExportState> states = new java.util.ArrayList<>();
        service.addListener(states::add);
        service.exportAudio(new AudioExportTask(plan.toMessage().toJsonString(),
                plan.buildExportSpec(new AudioSettings(), null), "Cut"));
        long until = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < until) {
            ExportState last = states.get(states.size() - 1);
            if (last.phase == ExportState.Phase.COMPLETED || last.phase == ExportState.Phase.FAILED
                    || last.phase == ExportState.Phase.CANCELLED) break;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExportState last = states.get(states.size() - 1);
        assertNull(last.error);
        assertEquals(ExportState.Phase.COMPLETED, last.phase);
        assertNotNull(last.output);
        assertEquals(2_000_000L, last.audio.durationUs, 80_000L);
    }
}
