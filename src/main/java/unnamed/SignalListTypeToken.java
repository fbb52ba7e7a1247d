/*
 * Gson TypeToken that captures ArrayList<FolderItem> so the generic type survives erasure at
 * runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SignalListTypeToken extends TypeToken<ArrayList<FolderItem>> {
    public SignalListTypeToken() {
    }
}
