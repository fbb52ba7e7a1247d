package unnamed;

import android.view.View;

/**
 * A collapsible section of an audio editor sheet (BaseAudioSheetFragment.addSectionRow): a header
 * with an arrow, a content layout the later rows go into, and an optional hint that stands beside
 * the header while the section is collapsed.
 */
public final class AdvancedRow {
    public View root;
    public View header;
    public View arrow;
    public View content;
    public View hintView;
    public boolean expanded;

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (content != null) {
            content.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (arrow != null) {
            arrow.setRotation(expanded ? 180.0f : 0.0f);
        }
        // The hint only shows while collapsed, and only when it has text (addHintLabel).
        if (hintView instanceof android.widget.TextView) {
            CharSequence hint = ((android.widget.TextView) hintView).getText();
            hintView.setVisibility(expanded || hint == null || hint.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
