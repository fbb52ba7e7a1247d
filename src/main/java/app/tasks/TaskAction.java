package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.core.MultiHandler;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Background work a handler starts when its task completes; kind selects it. Kind 6: the remote
 * config fetch finished, and min_rate and min_rate_day are copied from the config (the handler's
 * spare) into the preferences of its screen (the handler's target), as MediaLoaderTask does for
 * the home screen.
 */
public final class TaskAction extends AsyncTask<Object, Void, Object> {
    public final MultiHandler handler;
    public final int kind;

    public TaskAction(MultiHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    protected Object doInBackground(Object... params) {
        switch (kind) {
            case 6:
                FirebaseRemoteConfig config = (FirebaseRemoteConfig) handler.spare;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences((Context) handler.target).edit();
                try {
                    edit.putLong("min_rate", config.getLong("min_rate"));
                    edit.putLong("min_rate_day", config.getLong("min_rate_day"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                edit.apply();
                return null;
            default:
                return null;
        }
    }
}
