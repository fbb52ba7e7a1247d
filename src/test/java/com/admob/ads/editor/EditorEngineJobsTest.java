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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.EditorHostHolder;

/**
 * The editor engine's audio export as the cutter runs it: a one-clip project cut from an MP3,
 * exported through EditorEngine.exportAudio with an MP3 spec, gives a file of the clip's length.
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

    /** A project of one clip: sourceFromUs..+lengthUs of the source placed at 0. */
    static String oneClipProject(File source, long sourceFromUs, long lengthUs) throws Exception {
        JSONObject asset = new JSONObject().put("id", "clip").put("type", 3).put("beginUs", 0)
                .put("durationUs", lengthUs).put("srcPath", source.getPath())
                .put("cutFromUs", sourceFromUs).put("actualDurationUs", 5_000_000L);
        JSONObject subLayer = new JSONObject().put("id", "sub").put("assets", new JSONArray().put(asset));
        JSONObject layer = new JSONObject().put("id", "main").put("type", 0)
                .put("subLayers", new JSONArray().put(subLayer));
        return new JSONObject().put("version", 2).put("uuid", "p")
                .put("audio", new JSONObject().put("sampleRate", 44100))
                .put("layers", new JSONArray().put(layer)).toString();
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
            return file != null || error != null || cancelled;
        }
    }

    static void await(Outcome outcome) throws InterruptedException {
        long until = System.currentTimeMillis() + 60_000;
        while (!outcome.done() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void audioExportOfOneClipGivesFileOfClipLength() throws Exception {
        File source = sine(tmp.getRoot(), 5);
        String project = oneClipProject(source, 1_000_000L, 2_000_000L);
        AudioExportSpec spec = AudioExportSpec.builder(AudioExportSpec.Format.MP3)
                .mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(128).build();
        File out = new File(tmp.getRoot(), "cut.mp3");
        Outcome outcome = new Outcome();
        try (EditorEngine engine = new EditorEngine()) {
            AudioExportJob job = engine.exportAudio(project, spec, out, outcome,
                    new Handler(Looper.getMainLooper()));
            assertNotNull(job);
            await(outcome);
        }
        assertNull(outcome.error);
        assertEquals(out, outcome.file);
        assertTrue(out.length() > 0);
        assertEquals(2.0, probeSeconds(out), 0.08);
        assertEquals(2_000_000L, outcome.result.durationUs, 80_000L);
    }
}
