package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The info button of a section header: shows the section's explanation in a dialog titled with the
 * section; kind 1 in a settings screen (ServiceHelper), kind 0 in the track sheet (CurvesFragment).
 */
public final class HeaderInfoClickListener implements View.OnClickListener {
    public final byte kind;
    public final int title;
    public final int message;
    public final ServiceHelper helper;
    public final CurvesFragment sheet;

    public HeaderInfoClickListener(byte kind, int title, int message, ServiceHelper helper) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.helper = helper;
        this.sheet = null;
    }

    public HeaderInfoClickListener(byte kind, int title, int message, CurvesFragment sheet) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.helper = null;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        Context context = kind == 0 ? sheet.requireContext() : (Context) helper.contextRef;
        ServiceHelper.showDialog(context, title, message);
    }
}
