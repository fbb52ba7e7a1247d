package unnamed;

import android.os.IInterface;

public interface MediaServiceInterface extends IInterface {
    boolean isReady();

    String getToken();

    void attach(ServiceCallback listener);

    String getVersion();

    void notifyResult(ServiceCallback listener, int code);
}
