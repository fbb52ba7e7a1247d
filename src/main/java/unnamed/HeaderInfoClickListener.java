package unnamed;

import android.content.Context;
import android.view.View;

/** The info button of a settings section header (kind 1): shows the section's explanation in a dialog titled with the section. */
public final class HeaderInfoClickListener implements View.OnClickListener {
    public final byte kind;
    public final int title;
    public final int message;
    public final ServiceHelper helper;

    public HeaderInfoClickListener(byte kind, int title, int message, ServiceHelper helper) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        ServiceHelper.showDialog((Context) helper.contextRef, title, message);
    }
}
