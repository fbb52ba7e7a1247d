/*
 * Dialog listing the operations for a track. onCreateView inflates a themed layout and adds one
 * row, with icon, title and description, for each OperationKind in group 7, in enum order. Each
 * row is tagged with its kind, and its clicks go to a ViewActionListener that holds this dialog.
 * When the host is the audio timeline editor and its active draft has more than one sub-layer, a
 * layer section showing the current layer label is made visible. Its control then gets a listener
 * that holds the activity and the label view. onCreateDialog applies the base class's shared
 * styling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class TrackOptionsDialog extends BaseDialogFragment {
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedState) {
      Context context = this.requireContext();
      // The same themed inflater is reused for the rows in the loop, so they get the theme too.
      inflater = inflater.cloneInContext(new ContextThemeWrapper(context, 2131952386));
      View root = inflater.inflate(2131493104, container, false);
      LinearLayout list = (LinearLayout)root.findViewById(2131296385);
      OperationKind[] kinds = OperationKind.values();
      int index = 0;

      for(int count = kinds.length; index < count; ++index) {
         OperationKind kind = kinds[index];
         if (kind.group == 7) {
            View item = inflater.inflate(2131492964, list, false);
            ((ImageView)item.findViewById(2131296383)).setImageResource(kind.iconRes);
            ((TextView)item.findViewById(2131296384)).setText(kind.titleRes);
            ((TextView)item.findViewById(2131296382)).setText(kind.descriptionRes);
            item.setTag(kind);
            item.setOnClickListener(new ViewActionListener(this, kind, (byte)0));
            list.addView(item);
         }
      }

      if (this.requireActivity() instanceof AudioTimelineEditorActivity) {
         AudioProject draft = ((AudioTimelineEditorActivity)this.requireActivity()).viewModel.activeDraft;
         // With no draft, or with one sub-layer or none, the layer section keeps its inflated
         // visibility and gets no listener.
         if (draft != null && draft.allSubLayers().size() > 1) {
            AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity)this.requireActivity();
            TextView label = root.findViewById(2131296381);
            label.setText(activity.getLayerLabel());
            root.findViewById(2131296379).setVisibility(0);
            root.findViewById(2131296380).setOnClickListener(new ViewActionListener(activity, label, (byte)1));
         }
      }

      return root;
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedState) {
      Dialog dialog = super.onCreateDialog(savedState);
      // The dialog is styled after the base class creates it and before it is returned.
      BaseDialogFragment.styleDialog(dialog);
      return dialog;
   }
}
