/*
 * Abstracts creating an ad loader from a context, id and request config.
 */
package unnamed;

import android.content.Context;

public interface AdLoaderFactory
{
    AdLoader createAdLoader(Context context, String id, AdRequestConfig config);
}
