package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import editorkit.audioeditor.export.PostSaveBottomSheet;

/**
 * A posted follow-up step; kind picks the work:
 * 5 - the post-save sheet's title, once the saved file's name and size are read;
 * 6 - a decoded image into its view, unless the load was cancelled meanwhile;
 * 7 - the transition picker, once the video editor's project is ready: the choices are enabled and
 *     moving the length slider shows and keeps the new length.
 */
public final class ProxyJob implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ProxyJob(Object target, Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                PostSaveBottomSheet sheet = (PostSaveBottomSheet) target;
                TextView title = (TextView) first;
                String name = (String) second;
                String duration = (String) third;
                String size = (String) fourth;
                if (sheet.isAdded()) {
                    title.setText(sheet.buildTitle(name, duration, size));
                }
                return;
            }
            case 6: {
                Bitmap bitmap = (Bitmap) second;
                ImageView imageView = (ImageView) third;
                MultiCallback request = (MultiCallback) fourth;
                if (request == null || !request.isCancelled()) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            default: {
                TransitionPickerDialog dialog = (TransitionPickerDialog) target;
                TextView lengthView = (TextView) third;
                if (dialog.durationSlider == null) {
                    return;
                }
                dialog.setChoicesEnabled(true);
                dialog.transitionGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> dialog.setChoicesEnabled(true));
                dialog.durationSlider.addOnChangeListener((slider, value, fromUser) -> {
                    if (fromUser) {
                        dialog.lengthMoved = true;
                    }
                    lengthView.setText(dialog.formatString(new Object[]{Float.valueOf((float) dialog.getDurationMs() / 1000.0F)}, 2131887679));
                });
                return;
            }
        }
    }
}
