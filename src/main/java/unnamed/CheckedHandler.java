package unnamed;

import android.widget.RadioGroup;

import editorkit.videoeditor.ExportActivity;

/** The export screen's preset group: a new preset changes the size estimate. */
public final class CheckedHandler implements RadioGroup.OnCheckedChangeListener {
    public final ExportActivity activity;
    public final byte kind;

    public CheckedHandler(ExportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.updateSizeEstimate();
    }
}
