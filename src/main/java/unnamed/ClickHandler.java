package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class ClickHandler implements View.OnClickListener, Runnable {
   public final byte type;
   public final TrackRow owner;
   public final String name;
   /** The projects list and what its task works on (run: kind 0 a runnable, 1 a new name, 2 an entry). */
   public final ProjectListFragment fragment;
   public final Object argument;
   /** Kind 5: the text style dialog and its content view. */
   public final ColorPickerDialogFragment picker;
   public final View view;

   public ClickHandler(ColorPickerDialogFragment picker, View view, byte type) {
      this.type = type;
      this.owner = null;
      this.name = null;
      this.fragment = null;
      this.argument = null;
      this.picker = picker;
      this.view = view;
   }

   public ClickHandler(TrackRow owner, String name, byte type) {
      this.type = type;
      this.owner = owner;
      this.name = name;
      this.fragment = null;
      this.argument = null;
      this.picker = null;
      this.view = null;
   }

   public ClickHandler(ProjectListFragment fragment, Object argument, byte type) {
      this.type = type;
      this.owner = null;
      this.name = null;
      this.fragment = fragment;
      this.argument = argument;
      this.picker = null;
      this.view = null;
   }

   @Override
   public final void run() {
      ProjectListFragment fragment = this.fragment;
      switch(this.type) {
         case 5: {
            // The text style dialog follows the model: the colour and background swatch rows are
            // rebuilt with the clip's current colours selected; a clip that is gone closes it.
            ColorPickerDialogFragment picker = this.picker;
            Project project = (Project) picker.viewModel.projectState.getValue();
            Clip clip = project != null ? project.findAsset(picker.assetName) : null;
            if (clip == null) {
               if (project != null) {
                  picker.dismissSafely();
               }
               break;
            }
            LinearLayout colorRow = view.findViewById(R.id.textColorRow);
            LinearLayout backgroundRow = view.findViewById(R.id.backgroundColorRow);
            colorRow.removeAllViews();
            backgroundRow.removeAllViews();
            picker.addSwatches(colorRow, ColorPickerDialogFragment.PALETTE_COLORS, clip.color, new ChipSelectionListener2(picker, (byte) 0));
            picker.addSwatches(backgroundRow, ColorPickerDialogFragment.ACCENT_COLORS, clip.bgColor, new ChipSelectionListener2(picker, (byte) 1));
            break;
         }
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
               boolean checked = owner.mute.isChecked();
               AudioEditorViewModel editor = ((AudioTimelineEditorActivity)((CleanUpDialogCallback)listener).target).viewModel;
               editor.getClass();
               editor.runCommand(2131886488, (String)null, new TrackAction(name, checked, (byte)4));
            }
            break;
         default:
            MixerListener mixerListener = owner.mixerPanel.listener;
            if (mixerListener != null) {
               boolean visible = owner.solo.isChecked();
               AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity)((CleanUpDialogCallback)mixerListener).target;
               AudioEditorViewModel viewModel = activity.viewModel;
               if (viewModel.activeDraft != null) {
                  viewModel.commitPendingDraft();
                  AudioProject draft = viewModel.activeDraft.copy();
                  EditorState layer = draft.findSubLayer(name);
                  if (layer != null) {
                     layer.visible = visible;
                  }

                  viewModel.applyDraft(draft, true);
               }

               activity.setTrackSolo(name, visible);
            }
      }

   }
}
