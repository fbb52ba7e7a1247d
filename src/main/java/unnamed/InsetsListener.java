package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import editorkit.videoeditor.EditorActivity;

/**
 * Pads the editor's toolbar by the top system bar and its bottom bar by the bottom one, on top of
 * the paddings they had when the screen was built. On a phone the picture-in-picture card is
 * padded by the side insets as well.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final EditorActivity activity;
    public final View toolbar;
    public final int toolbarTop;
    public final View bar;
    public final int barBottom;
    public final boolean tablet;
    public final View pipCard;

    public InsetsListener(EditorActivity activity, View toolbar, int toolbarTop, View bar, int barBottom,
            boolean tablet, View pipCard) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.toolbarTop = toolbarTop;
        this.bar = bar;
        this.barBottom = barBottom;
        this.tablet = tablet;
        this.pipCard = pipCard;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        toolbar.setPadding(bars.left, toolbarTop + bars.top, bars.right, toolbar.getPaddingBottom());
        bar.setPadding(bars.left, bar.getPaddingTop(), bars.right, barBottom + bars.bottom);
        if (!tablet && pipCard != null) {
            pipCard.setPadding(bars.left, pipCard.getPaddingTop(), bars.right, pipCard.getPaddingBottom());
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
