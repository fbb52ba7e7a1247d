/*
 * Handles popup menu clicks for two fragments, chosen by mode. In mode 0 the payload is the list
 * of audio export options, indexed by item id. An option valid for the current format is applied
 * to the export spec, conflicts are resolved against a field chosen by format, and the fields are
 * refreshed. In any other mode the payload is a project entry, and the item duplicates, renames or
 * deletes it. Projects in use are guarded, and duplicating an audio project is subject to a
 * project limit when premium is absent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.admob.ads.editor.AudioExportSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Handles popup menu clicks: mode 0 picks an export option, any other mode
 * acts on a project entry.
 */
public final class PopupMenuHandler implements PopupMenu.OnMenuItemClickListener {

    public final byte mode;
    public final BaseFragment2 owner;
    public final Object payload;

    public PopupMenuHandler(BaseFragment2 owner, Object payload, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
        	case 0:{
        		AudioExportFragment f=(AudioExportFragment)owner;
        		Object payload =this.payload;
        		ExecutorService executorService=AudioExportFragment.EXECUTOR;
        		AudioExportSheet x=f.exportSheet;
        		// Item ids double as indexes into the payload list, so id 2 selects the third
        		// option.
        		AudioOption selected = (AudioOption) ((ArrayList) payload).get(item.getItemId());
        		if (!x.optionsForCurrent().contains(selected)) {}else{        		
            		AudioExportSpec updated = AudioExportSheet.applyOption(x.spec, selected);
            		 ViewHolder conflict;
            		 // M4A and ADTS share the AAC field, and MP3 uses its secondary field only for
            		 // an option of kind 2. Any other format resolves against the WAV depth field.
            		 switch(x.currentFormat()) {
            		 case M4A:
            		 case ADTS:
            		 conflict = ViewHolder.AAC_OPTION;
            		 break;
            		 case MP3:
            		 int kind =selected.kind;
            		 if (kind==2){
                        conflict = ViewHolder.MP3_SECONDARY_OPTION;
            		 }else conflict = ViewHolder.MP3_OPTION;
            		 break;
            		 case FLAC:
            		 conflict = ViewHolder.FLAC_OPTION;
            		 break;
            		 default:conflict = ViewHolder.WAV_DEPTH;
            		 }
            		 AudioExportSpec direction = (AudioExportSpec) x.resolveConflicts(updated, conflict).spec;
            		 // A null resolution leaves the spec as it was; a new spec also clears the
            		 // preset key.
            		 if (direction != null) {
            		            x.spec = direction;
            		            x.presetKey = null;}
            		        }
        		// Fields are refreshed even when the chosen option was not offered for the current
        		// format.
        		f.refreshFields();
        		return true;
		}
		default: {
		    ProjectListFragment fragment = (ProjectListFragment) owner;
		    ProjectEntry project = (ProjectEntry) payload;
		    final String title = project.title, kind = project.kind, uuid = project.uuid;

		    int itemId = item.getItemId();
		    // Every action except duplication is refused for a project in use.
		    if (itemId != 2131297181 && project.source.isInUse(uuid)) {
		        fragment.showMessage(2131887226);
		        return true;
		    }

		    if (itemId == 2131297181) {
		        EditorHost editor = EditorHostRegistry.getHost();
		        if ("audio".equals(kind)) {
		            Context appContext = fragment.appContext;
		            if (!((EditorHostHolder) editor).hasPremium(appContext)) {
		                int count = 0;
		                for (Object o : fragment.allItems) {
		                    ProjectEntry entry = (ProjectEntry) o;
		                    if ("audio".equals(entry.kind) && !fragment.pendingDeletes.contains(entry)) {
		                        count++;
		                    }
		                }
		                // Counts audio projects not pending deletion; if the fetched limit is 10,
		                // ten such projects already block another copy and show the upgrade dialog
		                // instead.
		                if (count >= (int) IntentFactory.getLong(10L, "free_max_projects")) {
		                    UpgradeDialog.showFor(
		                        fragment.getParentFragmentManager(),
		                        ToolType.PROJECTS
		                    );
		                    return true;
		                }
		            }
		        }
		        final String name = DataConverter.duplicateTitle(
		            fragment.appContext, title
		        );
		        Runnable task = new DispatchTask(
		            fragment, project, name, (byte) 21
		        );
		        // If the executor refuses the task, the duplication is silently dropped.
		        try {
		            fragment.executor.execute(task);
		        } catch (RejectedExecutionException ignored) {
		        }
		    } else if (itemId == 2131297182) {
		        Bundle args = new Bundle();
		        args.putString("kind", kind);
		        args.putString("uuid", uuid);
		        args.putString("title", title);

		        RenameProjectDialog dialog = new RenameProjectDialog();
		        dialog.setArguments(args);
		        dialog.show(fragment.getParentFragmentManager(), "rename_project");
		    } else if (itemId == 2131297180) {
		        // Delete passes a one-element key list for this project to the fragment's delete
		        // dialog.
		        fragment.showDeleteDialog(Collections.singletonList(ProjectListFragment.keyOf(project)));
		    }
		    break;
		}
        }
        return true;
    }
}
