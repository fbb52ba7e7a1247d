package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Loads the videos of one folder (the media store's rows of files directly in it) off the main
 * thread and hands the sorted list to its saver, the list screen that asked.
 */
public class FileLoadTask extends AsyncTaskBase {
    /** Receives the loaded list on the main thread. */
    public interface Saver {
        void save(ArrayList files);
    }

    public final Object owner;
    public Saver saver;

    public FileLoadTask(Object owner) {
        this.owner = owner;
        this.saver = owner instanceof Saver ? (Saver) owner
                : owner instanceof SpectrumListFragment ? ((SpectrumListFragment) owner)::setFiles : null;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Context context = owner instanceof Fragment ? ((Fragment) owner).getContext()
                : owner instanceof Context ? (Context) owner : null;
        if (context == null || params == null) return null;
        String[] folders = new String[params.length];
        for (int i = 0; i < params.length; i++) folders[i] = (String) params[i];
        return FileUtils.queryMediaByFolders(this, context.getApplicationContext(), folders);
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null && saver != null) {
            saver.save((ArrayList) result);
        }
    }
}
