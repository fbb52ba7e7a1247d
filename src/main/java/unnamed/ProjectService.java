/*
 * Remote android.os.IInterface contract for a project service. Clients register a target with its
 * spec, install listener and callback objects, push option, config and settings objects, and
 * obtain a MediaServiceInterface through getService.
 */
package unnamed;

import android.os.IInterface;

public interface ProjectService extends IInterface {
    void addTarget(RemoteTarget target, TargetSpec spec);
    void setEventListener(RemoteEventListener listener);
    void addNamedListener(String name, NamedListener listener, NamedCallback callback);
    void setOptions(RemoteOptions options);
    void setConfig(RemoteConfig config);
    void setStatusListener(StatusListener listener);
    MediaServiceInterface getService();
    void setLoadListener(LoadListener listener);
    void setDataListener(DataListener listener);
    void setResultListener(ResultListener listener);
    void setUpdateListener(UpdateListener listener);
    void setSettings(RemoteSettings settings);
    void setClickListener(ClickListener listener);
}
