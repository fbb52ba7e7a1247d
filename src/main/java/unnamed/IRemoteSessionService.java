/*
 * Binder-style interface that exposes a session id and a list of entries.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;

public interface IRemoteSessionService extends IInterface {
    String getSessionId();
    ArrayList getEntries();
}
