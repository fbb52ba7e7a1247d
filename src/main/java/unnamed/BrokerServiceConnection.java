/*
 * Turns Android service binding callbacks into messages on a BrokerClient's handler, so the
 * follow-up work runs there rather than in the callback. A non-null binder is stored as the
 * client's broker under brokerLock, and message 7 is posted with the serviceId and a
 * PostConnectTask. A null binder posts message 5 or 4, depending on the client state read under
 * stateLock, tagged with the current connection generation and 16. On disconnect, the broker is
 * cleared under brokerLock and message 6 is posted with the serviceId.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class BrokerServiceConnection implements ServiceConnection {
    public final BrokerClient client;
    public final int serviceId;

    public BrokerServiceConnection(BrokerClient client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        int i;
        BrokerClient brokerClient = this.client;
        if (binder == null) {
            synchronized (brokerClient.stateLock) {
                i = brokerClient.state;
            }
            // Only state 3 sets nullBinderReceived and picks message 5; every other state picks
            // message 4.
            if (i == 3) {
                brokerClient.nullBinderReceived = true;
                i = 5;
            } else {
                i = 4;
            }
            Handler handler = brokerClient.handler;
            handler.sendMessage(handler.obtainMessage(i, brokerClient.connectionGeneration.get(), 16));
            return;
        }
        synchronized (brokerClient.brokerLock) {
            // A local interface is reused only when it already is a ServiceBrokerProxy; otherwise
            // the raw binder is wrapped in a new proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            brokerClient.broker = (localInterface == null || !(localInterface instanceof ServiceBrokerProxy)) ? new ServiceBrokerProxy(binder) : (ServiceBrokerProxy) localInterface;
        }
        BrokerClient connectedClient = this.client;
        int id = this.serviceId;
        PostConnectTask postConnectTask = new PostConnectTask(connectedClient, 0, null);
        Handler connectedHandler = connectedClient.handler;
        connectedHandler.sendMessage(connectedHandler.obtainMessage(7, id, -1, postConnectTask));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BrokerClient brokerClient = this.client;
        synchronized (brokerClient.brokerLock) {
            // The broker is cleared under the same lock used to set it, so a reader holding
            // brokerLock never sees a half-updated reference.
            brokerClient.broker = null;
        }
        BrokerClient disconnectedClient = this.client;
        int id = this.serviceId;
        Handler handler = disconnectedClient.handler;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
