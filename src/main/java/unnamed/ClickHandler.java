package unnamed;

import android.view.View;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class ClickHandler implements View.OnClickListener, Runnable {
   public final byte type;
   public final TrackRow owner;
   public final String name;
   /** The projects list and what its task works on (run: kind 0 a runnable, 1 a new name, 2 an entry). */
   public final ProjectListFragment fragment;
   public final Object argument;

   public ClickHandler(TrackRow owner, String name, byte type) {
      this.type = type;
      this.owner = owner;
      this.name = name;
      this.fragment = null;
      this.argument = null;
   }

   public ClickHandler(ProjectListFragment fragment, Object argument, byte type) {
      this.type = type;
      this.owner = null;
      this.name = null;
      this.fragment = fragment;
      this.argument = argument;
   }

   @Override
   public final void run() {
      ProjectListFragment fragment = this.fragment;
      switch(this.type) {
         case 0:
            // Posted on the list's view: runs only while the fragment still has it.
            if (fragment.getView() != null) {
               ((Runnable) this.argument).run();
            }
            break;
         case 1:
            // A copy was saved under the new name: the list is loaded again.
            try {
               fragment.executor.execute(new ReloadTask(fragment, (byte) 3));
            } catch (java.util.concurrent.RejectedExecutionException ignored) {
            }
            break;
         default:
            // On the list's executor: the entry's store deletes the project.
            ProjectEntry entry = (ProjectEntry) this.argument;
            entry.source.deleteDraft(fragment.appContext, entry.uuid);
      }
   }

   @Override
   public final void onClick(View view) {
      byte type = this.type;
      String name = this.name;
      TrackRow owner = this.owner;
      switch(type) {
         case 0:
            MixerListener listener = owner.mixerPanel.listener;
            if (listener != null) {
               boolean checked = owner.primaryToggle.checked;
               EditorViewModel editor = ((AudioTimelineEditorActivity)((CleanUpDialogCallback)listener).target).editor;
               editor.getClass();
               editor.runCommand(2131886488, (AudioProject)null, new LayerFlagCommand(name, checked, (byte)4));
            }
            break;
         default:
            MixerListener mixerListener = owner.mixerPanel.listener;
            if (mixerListener != null) {
               boolean visible = owner.visibilityToggle.checked;
               AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity)((CleanUpDialogCallback)mixerListener).target;
               EditorViewModel viewModel = activity.editor;
               if (viewModel.activeDraft != null) {
                  viewModel.commitPendingDraft();
                  AudioProject draft = viewModel.activeDraft.copy();
                  EditorState layer = draft.findSubLayer(name);
                  if (layer != null) {
                     layer.visible = visible;
                  }

                  viewModel.applyDraft(draft, true);
               }

               activity.setLayerVisible(name, visible);
            }
      }

   }
}
