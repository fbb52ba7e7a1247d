package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The video editor's sticker picker (tag "sticker-picker"): a picked sticker goes to
 * ViewActionListener's default kind, which adds it, or replaces EditorActivity.replacingSticker.
 */
public class StickerPickerFragment extends BottomSheetDialogFragment {
    public StickerPickerFragment() {
    }
}
