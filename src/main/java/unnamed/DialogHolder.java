package unnamed;

import android.content.res.ColorStateList;

import com.google.android.material.internal.CheckableImageButton;

/** An icon button with the tint state it is drawn with. */
public final class DialogHolder {
    public CheckableImageButton iconButton;
    public ColorStateList iconState;
}
