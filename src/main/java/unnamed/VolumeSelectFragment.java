/*
 * Dialog fragment that shows options for one point of an Envelope: delete, or one of three
 * interpolation types. It reads owner, kind and index from its arguments and finds the curve
 * through the active draft of the activity-scoped AudioEditorViewModel. It builds one row per
 * option, marks the point's current type and gives each row an EffectOptionClickListener. When the
 * curve or point cannot be found, it posts an EditorCallback instead.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class VolumeSelectFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BaseDialogFragment.styleDialog(dialog);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComponentActivity host = requireActivity();
        // Built on the activity's store, so the view model is shared with the activity and its
        // other fragments.
        ViewModelProvider provider = new ViewModelProvider(host.getViewModelStore(), host.getDefaultViewModelProviderFactory(), host.getDefaultViewModelCreationExtras());
        Class<AudioEditorViewModel> modelClass = AudioEditorViewModel.class;
        String className = modelClass.getCanonicalName();
        if (className == null) {
            Checks.illegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }
        // The key is the default prefix plus the canonical name, the same key
        // ViewModelProvider.get(Class) uses, so both calls resolve one instance.
        AudioEditorViewModel vm = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
        Bundle args = requireArguments();
        String ownerClip = args.getString("owner", "");
        FxParam kind = FxParam.parse(args.getString("kind", "volume"));
        // The default index of -1 fails the bounds check below, so missing arguments lead to the
        // EditorCallback path.
        int idx = args.getInt("index", -1);
        AudioProject project = vm.activeDraft;
        Envelope curve = project != null && kind != null ? project.paramRef(ownerClip, kind) : null;
        // Cloned into the dialog's context so the inflated rows pick up the dialog theme.
        LayoutInflater cinflater = inflater.cloneInContext(requireDialog().getContext());
        View view = cinflater.inflate(R.layout.dialog_interp_picker, container, false);
        // Must run before curve.get(idx) below, which must not see an out-of-range index.
        if (curve == null || idx < 0 || idx >= curve.points.size()) {
            view.post(new EditorCallback(this, (byte) 8));
            return view;
        }
        ((TextView) view.findViewById(R.id.interp_subtitle)).setText(R.string.editor_options_title);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.interp_options);
        int[] types = {1, 2, 3};
        int[] labels = {R.string.delete_point, R.string.interp_linear, R.string.interp_step, R.string.interp_smooth};
        for (int i = 0; i < 4; i++) {
            View row = cinflater.inflate(R.layout.item_interp_option, list, false);
            ((TextView) row.findViewById(R.id.option_label)).setText(labels[i]);
            row.findViewById(R.id.option_check).setVisibility(8);
            ImageView icon = (ImageView) row.findViewById(R.id.option_icon);
            // Row 0 is delete and is never selected; rows 1 to 3 map to types 1, 2 and 3, so a
            // point of type 2 marks only the step row.
            boolean selected = i > 0 && curve.get(idx).curve == types[i - 1];
            if (i == 0) {
                icon.setImageResource(R.drawable.ic_add_24);
            } else if (selected) {
                icon.setImageResource(R.drawable.ic_checkmark_circle_24);
            } else {
                icon.setImageDrawable(null);
            }
            row.setSelected(selected);
            row.setOnClickListener(new EffectOptionClickListener(this, i, vm, ownerClip, kind, idx, types));
            list.addView(row);
        }
        return view;
    }
}
