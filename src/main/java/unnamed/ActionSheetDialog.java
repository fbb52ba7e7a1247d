/*
 * Builds a dialog that lists actions for one envelope of a project item. onCreateView gets the
 * activity-scoped AudioEditorViewModel, reads the owner and kind arguments, and looks the envelope up
 * in the model's project. Without an envelope it posts a FragmentTask and returns the bare layout.
 * Otherwise it titles the sheet with the target label and the point count, then adds up to four
 * rows through addActionRow, each running its Runnable via ViewActionListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.ArrayList;

public final class ActionSheetDialog extends BaseDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        ComponentActivity activity = requireActivity();
        androidx.lifecycle.ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        ClassReference modelClass = ClassReference.forClass(AudioEditorViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        Envelope envelope = null;
        if (qualifiedName != null) {
            // The key matches the one ViewModelProvider uses by default for a class, so this
            // returns the same instance that other code in the activity gets without a custom key.
            AudioEditorViewModel model = (AudioEditorViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass.type);
            BaseBundle args = requireArguments();
            // owner defaults to an empty string and kind to "volume" when the arguments lack them.
            String owner = args.getString("owner", "");
            FxParam kind = FxParam.parse(args.getString("kind", "volume"));
            AudioProject project = model.activeDraft;
            EditorState item;
            if (project != null) {
                item = project.findSubLayer(owner);
            } else {
                item = null;
            }
            if (item != null) {
                envelope = project.paramRef(owner, kind);
            }
            // Cloning the inflater with the dialog's context makes the inflated views use the
            // dialog's theme.
            LayoutInflater themedInflater = inflater.cloneInContext(requireDialog().getContext());
            View view = themedInflater.inflate(2131493104, group, false);
            if (envelope == null) {
                // Because the task is posted, it runs from the view's queue after this method has
                // returned the empty layout.
                view.post(new FragmentTask(this, (byte) 7));
                return view;
            }
            Object[] titleArgs = new Object[2];
            Object[] countArgs = new Object[1];
            ArrayList points = envelope.points;
            String label = TimelineUtil.effectLabel(resources(), project, owner, kind);
            TextView title = (TextView) view.findViewById(2131296386);
            Resources resources = resources();
            int size = points.size();
            // Example: with 3 points, the quantity string is picked for 3 and formatted with 3,
            // then combined with the label to form the title.
            countArgs[0] = points.size();
            titleArgs[0] = label;
            titleArgs[1] = resources.getQuantityString(2131755019, size, countArgs);
            title.setText(formatString(titleArgs, 2131887418));
            LinearLayout layout = (LinearLayout) view.findViewById(2131296385);
            AudioTimelineEditorActivity navigator = navigator();
            if (!points.isEmpty()) {
                addActionRow(themedInflater, layout, 2131231145, string(2131886379),
                        new EnvelopeAction(model, owner, kind, (byte) 0));
            }
            EditorState current = project.findSubLayer(owner);
            // Пункт показывается, когда у владельца набирается хотя бы две цели.
            if ((current == null ? 0 : TimelineUtil.curveTypesOf(project, owner).size()
                    + (current.selected ? 0 : TimelineUtil.getClips(project, owner).size())) >= 2) {
                addActionRow(themedInflater, layout, 2131231145,
                        formatString(new Object[] {item.label}, 2131886378),
                        new ItemAction(model, owner, (byte) 0));
            }
            addActionRow(themedInflater, layout, 2131230965, string(2131886387),
                    new ManagerAction(navigator, owner, (byte) 9));
            addActionRow(themedInflater, layout, 2131231143, string(2131886384),
                    new ItemAction(model, owner, (byte) 1));
            return view;
        }
        // Reached only when qualifiedName is null; null is returned if Log2.failArgument does not
        // throw.
        Log2.failArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /** The editor activity that opens the editor's panels. */
    public final AudioTimelineEditorActivity navigator() {
        return (AudioTimelineEditorActivity) requireActivity();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        BaseDialogFragment.styleDialog(onCreateDialog);
        return onCreateDialog;
    }

    /**
     * Rows are appended in call order, so the sheet lists actions in the order onCreateView adds
     * them. The child set to visibility 8, View.GONE, is hidden in every row.
     */
    public final void addActionRow(
            LayoutInflater layoutInflater,
            LinearLayout linearLayout,
            int iconRes,
            String title,
            Runnable action) {
        View view = layoutInflater.inflate(2131492964, linearLayout, false);
        ((TextView) view.findViewById(2131296384)).setText(title);
        view.findViewById(2131296382).setVisibility(8);
        ((ImageView) view.findViewById(2131296383)).setImageResource(iconRes);
        view.setOnClickListener(new ViewActionListener(this, action, (byte) 4));
        linearLayout.addView(view);
    }
}
