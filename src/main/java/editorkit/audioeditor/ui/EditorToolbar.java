/*
 * Replaces the toolbar's built-in title with an inflated block and routes the title and subtitle
 * through it. getTitle and getSubtitle return the stored text, and the setters never call the
 * superclass, so the built-in title views stay unused.
 */
package editorkit.audioeditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Toolbar with a custom title block: the application label above the title, and a subtitle
 * that is hidden while empty.
 */
public final class EditorToolbar extends MaterialToolbar {

    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * These fields have no initializer, so a value that the superclass constructor sets through
     * setTitle or setSubtitle is kept. The refreshTexts call at the end of the constructor then
     * shows it.
     */
    public CharSequence titleText;
    public CharSequence subtitleText;

    public EditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with this toolbar as parent but not attached, so the block gets the toolbar's
        // layout params, which the next line casts to margin params.
        View bar = LayoutInflater.from(getContext()).inflate(R.layout.editor_toolbar, this, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
        // Copies the title margins, so the block lines up where the built-in title would sit.
        params.setMarginStart(getTitleMarginStart());
        params.setMarginEnd(getTitleMarginEnd());
        addView(bar);
        ((TextView) bar.findViewById(R.id.app_label))
                .setText(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
        titleView = bar.findViewById(R.id.title);
        subtitleView = bar.findViewById(R.id.subtitle);
        refreshTexts();
    }

    @Override
    public CharSequence getTitle() {
        return titleText;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitleText;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText = title;
        refreshTexts();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        subtitleText = subtitle;
        refreshTexts();
    }

    public void refreshTexts() {
        if (titleView == null || subtitleView == null) return; // title set during super ctor, before our views exist
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        // GONE on null or empty text, so the title takes the freed space.
        subtitleView.setVisibility(subtitleText == null || subtitleText.length() == 0
                ? View.GONE : View.VISIBLE);
    }
}
