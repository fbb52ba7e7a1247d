/*
 * Clicks in the licences dialog: kind 1 (a library row) opens the library's website, kind 2 (a
 * licence label) opens the licence's page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object item;
    public final Object context;
    public final byte kind;

    public ClickListener(Object owner, Object item, Object context, byte kind) {
        this.owner = owner;
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context ctx;
        String url;
        if (kind == 1) {
            ctx = ((ViewGroup) context).getContext();
            url = ((AttributionEntry) item).url;
        } else {
            ctx = (Context) context;
            url = ((KeyPair) item).second;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
