package unnamed;

import android.view.View;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class ClickHandler implements View.OnClickListener {
   public final byte type;
   public final TrackRow owner;
   public final String name;

   public ClickHandler(TrackRow owner, String name, byte type) {
      this.type = type;
      this.owner = owner;
      this.name = name;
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
