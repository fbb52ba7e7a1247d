package unnamed;

import android.content.Context;

import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.AudioExportListener;
import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;
import com.admob.ads.editor.ExportJob;
import com.admob.ads.editor.ExportListener;
import com.admob.ads.editor.ExportRequest;
import com.admob.ads.editor.ExportStats;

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
    /** Kind 2: the video editor's proxy of one clip (EditorViewModel.createProxy, or requestProxy through ProxyJob). */
    public EditorViewModel viewModel;
    public ProjectSources proxySources;
    public String sourcePath;
    public Clip clip;
    public ProxyRequest request;

    public ProxyEncodeJob(EditorViewModel viewModel, ProjectSources sources, String sourcePath, Clip clip,
                          File output, ProxyRequest request) {
        this(null, null, null, output, null, null, (byte) 2);
        this.viewModel = viewModel;
        this.proxySources = sources;
        this.sourcePath = sourcePath;
        this.clip = clip;
        this.request = request;
    }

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
        if (kind == 2) {
            runProxy();
            return;
        }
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

    /**
     * Kind 2, on the view model's worker: encodes the whole source of the clip, at most 640 px on
     * its long side, into output. The running job goes to the view model (DispatchTask4 kind 17),
     * progress to proxyProgressHolder; a finished proxy is recorded in the project's proxies under
     * the source path with the source size it was made from.
     */
    private void runProxy() {
        final EditorViewModel vm = viewModel;
        try {
            Clip whole = EditorViewModel.cloneClip(clip);
            whole.beginMs = 0L;
            whole.cutFromMs = 0L;
            whole.durationMs = Math.max(100L, clip.actualDurationMs);
            whole.speed = 1.0;
            whole.speedCurve = null;
            whole.reverse = false;
            double scale = Math.min(1.0, 640.0 / Math.max(1, Math.max(clip.width, clip.height)));
            int width = Math.max(2, (int) Math.round(clip.width * scale) & ~1);
            int height = Math.max(2, (int) Math.round(clip.height * scale) & ~1);
            Project project = Project.create(width, height);
            EditorViewModel.insertIntoTrack(project, whole, 0);
            File parent = output.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new EditorException(-63, "cannot create " + parent);
            }
            ExportRequest exportRequest = new ExportRequest.Builder(proxySources.update(project.toJsonString()), output)
                    .setSize(width, height).setFrameRate(proxySources.frameRate()).build();
            ExportJob job = vm.engine.engine.export(exportRequest, new ExportListener() {
                @Override
                public void onProgress(float progress) {
                    if (!vm.proxyCancelled) {
                        vm.proxyProgressHolder.set(progress);
                    }
                }

                @Override
                public void onCompleted(File file, ExportStats stats) {
                    Project current = (Project) vm.projectState.get();
                    if (current != null) {
                        current.proxies.put(sourcePath, new TimedLabel(request.sourceSize, file.getAbsolutePath()));
                    }
                    vm.onProxyFinished(TaskOutcome.MADE);
                    vm.refresh(true);
                }

                @Override
                public void onFailed(EditorException error) {
                    Logger4.log(error);
                    output.delete();
                    vm.onProxyFinished(TaskOutcome.FAILED);
                }

                @Override
                public void onCancelled() {
                    output.delete();
                    vm.onProxyFinished(TaskOutcome.CANCELLED);
                }
            }, vm.mainHandler);
            vm.mainHandler.post(new DispatchTask4(vm, new ProxyHandle(job), (byte) 17));
        } catch (EditorException | RuntimeException e) {
            vm.mainHandler.post(new DispatchTask4(request, e instanceof RuntimeException ? e : new RuntimeException(e), (byte) 18));
        }
    }
}
