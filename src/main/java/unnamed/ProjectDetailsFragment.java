package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A project's details page. Its file work runs on EXECUTOR; a cover picked for the project is
 * handed to serviceHelper as the COVER_ART value.
 */
public class ProjectDetailsFragment extends Fragment {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public View rootView;
    public ServiceHelper serviceHelper;
}
