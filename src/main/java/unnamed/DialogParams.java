package unnamed;

import android.content.Context;

/** The dialog builders' parameters, under the name some callers cast them to. */
public class DialogParams extends AlertParams {
    public DialogParams(Context context) {
        super(context);
    }
}
