package unnamed;

import android.os.Bundle;

/** Receives the start, the updates and the completion of a remote action, each with its extras. */
public interface ActionCallback {
    void onStart(Bundle extras);

    void onUpdate(Bundle extras);

    void onComplete(Bundle extras);
}
