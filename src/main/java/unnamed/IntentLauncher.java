/*
 * Declares one operation: launching an Intent tagged with an integer request code.
 */
package unnamed;

import android.content.Intent;

public interface IntentLauncher {

    void startForResult(Intent intent, int request);
}
