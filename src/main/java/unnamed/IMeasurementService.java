package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The remote measurement service the connector is bound to. */
public interface IMeasurementService extends IInterface {
    void fetchUploadBatches(RequestInfo requestInfo, IndexListParcel indices, UploadCallbackStub callback) throws RemoteException;

    byte[] bundleEvent(String appId, EventRecord event) throws RemoteException;

    List getConditionalUserProperties(String origin, String name, RequestInfo requestInfo) throws RemoteException;
}
