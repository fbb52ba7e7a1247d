package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import editorkit.audioeditor.export.PostSaveBottomSheet;

/**
 * A posted follow-up step; kind picks the work:
 * 5 - the post-save sheet's title, once the saved file's name and size are read;
 * 6 - a decoded image into its view, unless the load was cancelled meanwhile;
 * 8 - a proxy the video editor asks for on its worker (EditorViewModel.requestProxy): the clip's whole
 *     source is encoded small into the project's proxies folder, a failure is reported with the reason;
 * 7 - the transition picker, once the video editor's project is ready: the choices are enabled, and
 *     each choice or length is shown and previewed as one merged edit (TaskRunnable6's default kind).
 */
public final class ProxyJob implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ProxyJob(Object target, Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                PostSaveBottomSheet sheet = (PostSaveBottomSheet) target;
                TextView title = (TextView) first;
                String name = (String) second;
                String duration = (String) third;
                String size = (String) fourth;
                if (sheet.isAdded()) {
                    title.setText(sheet.buildTitle(name, duration, size));
                }
                return;
            }
            case 6: {
                Bitmap bitmap = (Bitmap) second;
                ImageView imageView = (ImageView) third;
                MultiCallback request = (MultiCallback) fourth;
                if (request == null || !request.isCancelled()) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            case 8: {
                EditorViewModel viewModel = (EditorViewModel) target;
                com.admob.ads.editor.ProjectSources sources = (com.admob.ads.editor.ProjectSources) second;
                String reason = (String) third;
                Project project = (Project) viewModel.projectState.get();
                Clip clip = project != null ? project.findAsset((String) fourth) : null;
                if (clip == null || clip.srcPath == null) {
                    return;
                }
                try {
                    ProxyRequest request = new ProxyRequest(0);
                    request.owner = viewModel;
                    request.sourcePath = clip.srcPath;
                    request.sourceSize = clip.srcSize;
                    java.io.File proxyFile = new java.io.File(new java.io.File(viewModel.storage.projectDir(project.uuid), "proxies"),
                            Project.newUuid() + ".mp4");
                    viewModel.proxying = true;
                    viewModel.proxyCancelled = false;
                    new ProxyEncodeJob(viewModel, sources, clip.srcPath, EditorViewModel.cloneClip(clip), proxyFile, request).run();
                } catch (RuntimeException e) {
                    ((Logger4) first).report(new RuntimeException(reason, e));
                }
                return;
            }
            default: {
                TransitionPickerDialog dialog = (TransitionPickerDialog) target;
                TextView lengthView = (TextView) third;
                if (dialog.durationSlider == null) {
                    return;
                }
                ((EditorViewModel) first).setPendingKey("transition:" + second);
                dialog.setChoicesEnabled(true);
                dialog.transitionGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                    dialog.setChoicesEnabled(true);
                    new TaskRunnable6(dialog, lengthView, fourth, second, (byte) 13).run();
                });
                dialog.durationSlider.addOnChangeListener((slider, value, fromUser) -> {
                    if (fromUser) {
                        dialog.lengthMoved = true;
                    }
                    new TaskRunnable6(dialog, lengthView, fourth, second, (byte) 13).run();
                });
                return;
            }
        }
    }
}
