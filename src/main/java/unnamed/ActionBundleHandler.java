/*
 * Turns fragment results into actions on the project list. Tag 1 looks up an option by its kind
 * and runs it on the fragment's executor. Any other tag deletes the projects named in the result,
 * skipping locked ones, and shows a message bar for the removed items. A chip selection change
 * only re-applies the list filter.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

// Handles fragment results and chip changes for the project list; the type tag selects the action.
public final class ActionBundleHandler implements ChipSelectionListener, FragmentResultListener {
    /**
     * Only tag 1 has its own branch; every other value takes the delete path.
     */
    public final byte type;
    public final ProjectListFragment owner;

    public ActionBundleHandler(ProjectListFragment projectListFragment, byte b) {
        this.type = b;
        this.owner = projectListFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        byte b = this.type;
        ProjectListFragment projectListFragment = this.owner;
        switch (b) {
            case 1:
                // Missing keys default to empty strings, so a missing kind finds an option only if
                // one reports an empty kind.
                String string = bundle.getString("kind", "");
                String string2 = bundle.getString("uuid", "");
                String string3 = bundle.getString("name", "");
                Iterator it = OptionRegistry.all().iterator();
                Option option;
                // The search is linear and keeps the first option whose kind matches.
                do {
                    if (!it.hasNext()) {
                        option = null;
                        break;
                    }
                    option = (Option) it.next();
                } while (!option.getMediaType().equals(string));
                if (option == null) {
                    projectListFragment.showMessage(2131887220);
                    return;
                }
                // The task gets the fragment, the option, the uuid and the name.
                TaskRunnable6 task = new TaskRunnable6(projectListFragment, option, string2, string3, (byte) 9);
                try {
                    projectListFragment.executor.execute(task);
                    return;
                } catch (RejectedExecutionException unused) {
                    // Executor is shut down; the action is dropped.
                    return;
                }
            default:
                // A missing key list is treated as empty, so no item is collected and only action
                // mode is ended.
                List<String> stringArrayList = bundle.getStringArrayList("keys");
                if (stringArrayList == null) {
                    stringArrayList = new ArrayList<>();
                }
                ArrayList arrayList = new ArrayList();
                int size = projectListFragment.adapter.items.size();
                boolean z = false;
                for (int i = 0; i < size; i++) {
                    ProjectEntry item = (ProjectEntry) projectListFragment.adapter.items.get(i);
                    // Each adapter item is checked once, so a key listed twice does not add its
                    // item twice.
                    if (stringArrayList.contains(ProjectListFragment.keyOf(item))) {
                        if (item.source.isInUse(item.uuid)) {
                            z = true;
                        } else {
                            arrayList.add(item);
                        }
                    }
                }
                // Action mode ends before the outcome is shown, whatever the outcome is.
                projectListFragment.finishActionMode();
                if (!arrayList.isEmpty()) {
                    // One item uses a single fixed string; more use a quantity string with the
                    // count.
                    String string4 = arrayList.size() == 1 ? projectListFragment.getString(2131887225) : projectListFragment.getResources().getQuantityString(2131755034, arrayList.size(), Integer.valueOf(arrayList.size()));
                    // The items go into pendingDeletes before applyFilter runs, and the message
                    // bar's action and dismiss callback get the same list.
                    List list = projectListFragment.pendingDeletes;
                    list.addAll(arrayList);
                    projectListFragment.applyFilter();
                    MessageBar make = MessageBar.make(projectListFragment.requireView(), string4, 0);
                    make.setAction(2131887543, new ViewActionListener(projectListFragment, arrayList, (byte) 21));
                    make.addCallback(new DismissCallback(projectListFragment, arrayList));
                    projectListFragment.snackbar = make;
                    make.show();
                    return;
                } else if (z) {
                    projectListFragment.showMessage(2131887226);
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onChipsSelected(ChipGroup chipGroup, ArrayList arrayList) {
        // The chip group and the selected list are ignored.
        this.owner.applyFilter();
    }
}
