package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/**
 * The multitrack editor's export settings screen: the settings form (exportSheet) of the
 * editor's project, its export view model, and the editor it belongs to. Its file work runs on
 * EXECUTOR. Its switches are CheckedChangeDispatcher kinds 10 (keep the project) and 11 (the
 * preview, through an ExportToggleHandler); PopupMenuHandler kind 0 handles its option menus.
 */
public class AudioExportFragment extends BaseFragment2 {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public AudioExportSheet exportSheet;
    public AudioExportViewModel viewModel;
    public AudioTimelineEditorActivity activity;
    /** Builds the form's rows: a ServiceHelper over the row list (primaryRef) and exportSheet (secondaryRef). */
    public ServiceHelper form;

    /** Builds the rows again, section by section (1 to 5), from the sheet's current spec. */
    public void refreshFields() {
        if (form == null || getView() == null) {
            return;
        }
        ((android.widget.LinearLayout) form.primaryRef).removeAllViews();
        AudioExportSheet sheet = (AudioExportSheet) form.secondaryRef;
        for (int stage = 1; stage <= 5; stage++) {
            java.util.ArrayList fields = sheet.visibleSettings(stage);
            if (!fields.isEmpty()) {
                form.populateSection(stage, fields);
            }
        }
    }

    public android.view.View requireRootView() {
        return requireView();
    }
}
