/*
 * Holds a result callback and a mutable string-keyed map of entries. The constructor keeps only
 * the callback.
 */
package config;

import android.content.Context;

import b1.ResultCallback;

import java.util.HashMap;

public final class ProviderHolder {
    public final ResultCallback callback;
    public final HashMap<String, Object> entries = new HashMap();

    public ProviderHolder(Context context, ResultCallback callback) {
        this.callback = callback;
    }
}
