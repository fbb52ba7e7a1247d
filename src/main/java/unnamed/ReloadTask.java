package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Kind 3: reloads the projects list on its executor. The projects of every registered store are
 * gathered, newest first, and handed to setProjects on the main thread, keeping the selection.
 */
public final class ReloadTask implements Runnable {
    public final ProjectListFragment fragment;
    public final byte kind;

    public ReloadTask(ProjectListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList projects = new ArrayList();
        for (Option option : OptionRegistry.all()) {
            // listDrafts names each draft (its store and id); loadDraft reads its entry, and a
            // draft that no longer loads is left out.
            for (Object draft : option.listDrafts(fragment.appContext)) {
                ProjectEntry entry = option.loadDraft(fragment.appContext, ((CountedItem) draft).id);
                if (entry != null) {
                    projects.add(entry);
                }
            }
        }
        Collections.sort(projects, (a, b) -> Long.compare(((ProjectEntry) b).modified, ((ProjectEntry) a).modified));
        fragment.runOnViewReady(new EditorRunnable(fragment, projects, true, (byte) 2));
    }
}
