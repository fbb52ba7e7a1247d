package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.ViewModelProvider;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import mp3.cutter.ringtone.maker.trimmer.R;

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

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_export_fragment, container, false);
    }

    /** The sheet starts from the editor's chosen preset; Export runs the export with its spec and closes the screen. */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        activity = (AudioTimelineEditorActivity) requireActivity();
        exportSheet = activity.newExportSheet();
        if (exportSheet == null) {
            // Nothing to export (an empty draft) or no capabilities: the screen closes.
            getParentFragmentManager().popBackStack();
            return;
        }
        viewModel = new ViewModelProvider(this).get(AudioExportViewModel.class);
        viewModel.contentResolver = activity.getContentResolver();
        // The form's methods read no kind.
        form = new ServiceHelper(activity, view.findViewById(R.id.audio_export_rows), exportSheet,
                new ExportLabelFormatter(activity), new FragmentRef(this), (byte) 12);
        view.findViewById(R.id.audio_export_start).setOnClickListener(v -> {
            activity.exportAudio(exportSheet.validatedSpec());
            getParentFragmentManager().popBackStack();
        });
        refreshFields();
    }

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
