package unnamed;

import android.view.View;

/**
 * Kind 11, a row of the tags section: its values are edited on a draft of the export spec (the
 * sheet's draftSpec, started from the current spec), and the form is shown again on it.
 */
public final class SectionClickListener implements View.OnClickListener {
    public final ServiceHelper form;
    public final byte kind;

    public SectionClickListener(ServiceHelper form, byte kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AudioExportSheet sheet = (AudioExportSheet) form.secondaryRef;
        if (sheet.draftSpec == null) {
            sheet.draftSpec = sheet.spec;
        }
        Object fragment = ((FragmentRef) form.outerRef).fragment;
        if (fragment instanceof AudioExportFragment) {
            ((AudioExportFragment) fragment).refreshFields();
        }
    }
}
