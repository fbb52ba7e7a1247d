package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class ActionClickListener implements View.OnClickListener {
    public final byte mode;
    public final MediaPickerFragment owner;

    public ActionClickListener(MediaPickerFragment owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        MediaPickerFragment owner = this.owner;
        switch (mode) {
            case 0:
                ThreadPoolExecutor dismissExecutor = MediaPickerFragment.ioExecutor;
                owner.dismiss();
                break;
            case 1:
                ThreadPoolExecutor resetExecutor = MediaPickerFragment.ioExecutor;
                owner.folderPath = null;
                owner.updateList();
                break;
            default:
                ThreadPoolExecutor pickExecutor = MediaPickerFragment.ioExecutor;
                ArrayList<AudioItem> items = owner.getPickedItems();
                if (owner.isReloading || items.isEmpty() || !owner.isAdded() || owner.isRemoving()) {
                    break;
                }

                owner.isReloading = true;
                Bundle params = new Bundle();
                String editorKit = owner.requireArguments().getString("purpose");
                params.putString("purpose", editorKit);
                ArrayList<String> paths = new ArrayList<>();

                for (AudioItem item : items) {
                    paths.add(item.path);
                }

                params.putStringArrayList("paths", paths);
                owner.getParentFragmentManager().setFragmentResult("editorkit.audioPicker", params);
                owner.dismiss();
        }
    }
}
