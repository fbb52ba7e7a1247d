package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {

    public final byte kind;
    public final PresetFragment fragment;

    public MenuClickListener(PresetFragment audioEditorFragment, byte kind) {
        this.kind = kind;
        this.fragment = audioEditorFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ArrayList clipsAtPlayhead = this.fragment.getClipsAtPlayhead();
                AudioProject asset = this.fragment.editorModel.project;
                android.content.Context context = this.fragment.requireHostContext();
                History popup = new History(context, v);
                MenuModel menuBuilder = (MenuModel) popup.menu;
                menuBuilder.add(0, 1, 0, R.string.menu_edit_clip);
                menuBuilder.add(0, 2, 1, R.string.menu_detach_audio)
                        .setEnabled(!clipsAtPlayhead.isEmpty());
                if (!this.fragment.getCurrentLayerKey().equals("")) {
                    menuBuilder.add(0, 3, 2, R.string.menu_remove_gap)
                            .setEnabled(!clipsAtPlayhead.isEmpty() && asset != null && asset.getTracks().size() > 1);
                }
                popup.itemClickListener = new TaskDispatcher(this.fragment, v, (byte) 22);
                popup.show();

                break;
            default:
                PresetFragment durationChooserFragment = this.fragment;
                durationChooserFragment.expanded = !durationChooserFragment.expanded;
                this.fragment.refreshExpanded();
                if (this.fragment.expanded) {
                    View view = (View) this.fragment.contentView.getParent();
                    if (view instanceof NestedScrollView) {
                        view.post(new DispatchTask4(this.fragment, (NestedScrollView) view, (byte) 19));
                        break;
                    }
                }

                break;
        }
    }
}
