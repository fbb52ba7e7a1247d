/*
 * Handles clicks for two hosts: a media picker fragment's buttons, and a video converter
 * activity's dialog buttons. Which host it serves depends on the constructor used: the other host
 * field is left null. The view handler reads only owner and the dialog handler reads only convert,
 * so each listener has to be attached to its own host's kind of event. In the picker's pick mode,
 * the chosen item paths go to the parent fragment manager as a fragment result, then the picker
 * closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final byte mode;
    public final MediaPickerFragment owner;
    public final ActivityConvert convert;

    /**
     * Picker modes: 0 dismisses, 1 clears folderPath and refreshes the list, and any other value
     * returns the picked paths.
     */
    public ActionClickListener(MediaPickerFragment owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.convert = null;
    }

    /**
     * The video converter's dialog buttons: 0 leaves despite unconfirmed marks, 1 stops the
     * running job, 2 stops it and leaves, 3 leaves it running in the background.
     */
    public ActionClickListener(ActivityConvert convert, byte mode) {
        this.mode = mode;
        this.owner = null;
        this.convert = convert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityConvert activity = this.convert;
        // Modes 1 and 2 both stop the job; cmdService is checked first because it may still be
        // null.
        if (mode == 1 || mode == 2) {
            // A cancelled job reports failure; the flag keeps that from retrying or toasting.
            activity.cancelRequested = true;
            activity.fallbackCommand = null;
            if (activity.cmdService != null) {
                activity.cmdService.stop();
            }
        }
        // Every mode except 1 closes the activity, so 0 and 3 leave without cancelling and 2
        // leaves after cancelling.
        if (mode != 1) {
            activity.finish();
        }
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
                // folderPath is cleared before updateList so the rebuilt list is made with no
                // folder set.
                owner.folderPath = null;
                owner.updateList();
                break;
            default:
                ThreadPoolExecutor pickExecutor = MediaPickerFragment.ioExecutor;
                ArrayList<MediaItem> items = owner.getPickedItems();
                // isReloading is set below before the result is sent, so a repeated tap returns
                // here without sending a second result; nothing is sent with no picked items or
                // once the fragment is detached or being removed.
                if (owner.isReloading || items.isEmpty() || !owner.isAdded() || owner.isRemoving()) {
                    break;
                }

                owner.isReloading = true;
                Bundle params = new Bundle();
                // The purpose string is copied from the fragment's arguments into the result
                // unchanged; requireArguments throws if the fragment has no arguments.
                String editorKit = owner.requireArguments().getString("purpose");
                params.putString("purpose", editorKit);
                ArrayList<String> paths = new ArrayList<>();

                for (MediaItem item : items) {
                    paths.add(item.path);
                }

                params.putStringArrayList("paths", paths);
                // This key has to match the one the receiver listens for on the same parent
                // fragment manager, or the paths are never delivered.
                owner.getParentFragmentManager().setFragmentResult("editorkit.audioPicker", params);
                owner.dismiss();
        }
    }
}
