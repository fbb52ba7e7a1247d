package unnamed;

import android.content.Context;

import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.AudioExportListener;
import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

import java.io.File;

/**
 * Kind 1: the cutter's save, run on the SaveRegistry's executor. It opens the sources of the cut's
 * project, starts the engine's audio export into a scratch file in the cache, and registers the
 * job with the registry. Progress goes to the registry; a finished file is handed to DispatchTask4
 * kind 1, which moves it to the output path; a failure or cancel is delivered as an unsaved
 * result.
 */
public final class ProxyEncodeJob implements Runnable, AudioExportListener {
    public final byte kind;
    public final SaveRegistry registry;
    public final Context context;
    public final String project;
    public final File output;
    public final AudioExportSpec spec;
    public final String saveId;
    public ConfigBuilder state;

    public ProxyEncodeJob(SaveRegistry registry, Context context, String project, File output,
                          AudioExportSpec spec, String saveId, byte kind) {
        this.kind = kind;
        this.registry = registry;
        this.context = context;
        this.project = project;
        this.output = output;
        this.spec = spec;
        this.saveId = saveId;
    }

    @Override
    public void run() {
        ProjectSources sources = null;
        EditorEngine engine = null;
        try {
            sources = ProjectSources.open(context.getContentResolver(), project);
            engine = new EditorEngine();
            String name = output.getName();
            int dot = name.lastIndexOf('.');
            File scratch = new File(context.getCacheDir(), "cut_" + System.nanoTime() + (dot >= 0 ? name.substring(dot) : ""));
            state = new ConfigBuilder(engine, sources, output.getAbsolutePath(), registry, context, saveId);
            AudioExportJob job = engine.exportAudio(sources.engineJson(), spec, scratch, this, registry.handler);
            registry.handler.post(new DispatchTask(registry, saveId, job, (byte) 9));
        } catch (EditorException | RuntimeException e) {
            if (engine != null) engine.close();
            if (sources != null) sources.close();
            registry.handler.post(new DispatchTask(registry, saveId, e, (byte) 10));
        }
    }

    @Override
    public void onProgress(float fraction) {
        registry.updateProgress(saveId, Math.round(fraction * 100));
    }

    @Override
    public void onCompleted(File file, AudioExportResult result) {
        registry.executor.execute(new DispatchTask4(state, file, (byte) 1));
    }

    @Override
    public void onFailed(EditorException error) {
        close();
        registry.handler.post(new DispatchTask(registry, saveId, error, (byte) 10));
    }

    @Override
    public void onCancelled() {
        close();
        registry.handler.post(new DispatchTask(registry, saveId, (Exception) null, (byte) 10));
    }

    public void close() {
        ConfigBuilder s = state;
        if (s != null) {
            ((ProjectSources) s.sources).close();
            ((EditorEngine) s.engine).close();
        }
    }
}
