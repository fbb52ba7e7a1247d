/*
 * Unpacks a rationale dialog's argument bundle into final fields.
 */
package app.permission;

import android.os.Bundle;

import androidx.annotation.StringRes;

public final class RationaleArgs {
    public final @StringRes int positiveButton;
    public final @StringRes int negativeButton;
    public final String rationaleMessage;
    public final int requestCode;
    public final String[] permissions;

    public RationaleArgs(Bundle bundle) {
        super();
        this.positiveButton = bundle.getInt("positiveButton");
        this.negativeButton = bundle.getInt("negativeButton");
        // Some keys differ from the field names, such as rationaleMsg. Missing int keys read as 0
        // and missing string keys as null, per Bundle's defaults.
        this.rationaleMessage = bundle.getString("rationaleMsg");
        this.requestCode = bundle.getInt("requestCode");
        this.permissions = bundle.getStringArray("permissions");
    }
}
