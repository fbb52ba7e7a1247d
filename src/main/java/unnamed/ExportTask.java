package unnamed;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

import editorkit.videoeditor.ExportActivity;

import java.io.IOException;

/**
 * Mode 0 shows the load failure on the activity. Any other mode loads the
 * draft, checks whether its sources allow a stream copy and hands the result
 * back to the activity on the UI thread.
 */
public final class ExportTask implements Runnable {
    public final byte mode;
    public final ExportActivity activity;

    public ExportTask(ExportActivity a, byte mode) {
        this.mode = mode;
        activity = a;
    }

    @Override
    public void run() {
        switch (mode) {
	        case 0:
                {
		            ExportActivity localCompanyActivity = activity;
		            if (localCompanyActivity.isFinishing()) {
		                return;
                    }
		            String str = localCompanyActivity.getString(2131887602);
		            localCompanyActivity.statusText.setText(str);
		            localCompanyActivity.showPanel(localCompanyActivity.findViewById(2131296773));
		            break;
		        }
            default:
                try {
		        final Project draft = activity.draftRepository.loadDraft(activity.draftId);
		        if (draft == null) {
		            throw new IOException("no draft " + activity.draftId);
                }
		        // Probe whether the sources allow a stream copy; an engine error means no.
		        boolean stream = false;

		        try (ProjectSources s = ProjectSources.open(activity.getContentResolver(), draft.toJsonString())) {
		        stream = EditorEngine.canStreamCopy(s.engineJson(),draft.canvas.width,draft.canvas.height);
		        } catch (EditorException ignored) {
		        }
		        final boolean finalStream = stream;
		        activity.runOnUiThread(new EditorRunnable(activity, draft, finalStream, (byte)1));
		        } catch (IOException e) {
		            activity.runOnUiThread(new ExportTask(activity, (byte) 0));
		        }
		        break;
		}
    }
}
