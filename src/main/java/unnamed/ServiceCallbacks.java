/*
 * Binder interface that mirrors host lifecycle events: create, start, resume, pause, stop and
 * destroy, state save and restore, activity and permission results, back presses, low memory and
 * session updates, plus a foreground query.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ServiceCallbacks extends IInterface {
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onBackPressed();

    void onCreate();

    void onDestroy();

    void onDestroyView();

    void onLowMemory();

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onRestoreState(Bundle bundle);

    void onSaveState(Bundle bundle);

    void onSessionUpdate(IObjectWrapper objectWrapper);

    void onStart();

    void onStop();

    boolean isInForeground();
}
