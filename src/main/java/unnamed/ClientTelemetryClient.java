/*
 * Service client that binds to the client telemetry service. Its overrides give the base class
 * fixed values for the service id, minimum version, descriptor, start action and feature list.
 * When a binder arrives, createServiceInterface turns it into a proxy, and
 * getGetServiceRequestExtraArgs sends the configured API name with the request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends ServiceClientBase {
    public final TelemetryOptions config;

    public ClientTelemetryClient(Context context, Looper looper, ClientConfig clientSettings, TelemetryOptions config, ConnectionListener connectedListener, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectedListener, connectionFailedListener);
        this.config = config;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        // A null binder yields null rather than a proxy.
        if (service == null) {
            return null;
        }
        IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A binder in the same process that already returns a proxy from queryLocalInterface is
        // used as is. Otherwise the binder is wrapped in a new proxy under the same descriptor
        // that getServiceDescriptor returns.
        return queryLocalInterface instanceof BinderProxy ? (BinderProxy) queryLocalInterface : new BinderProxy(service, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
    }

    @Override
    public final Decibels[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryOptions config = this.config;
        // getClass serves as a null check, so a null config throws NullPointerException here.
        config.getClass();
        Bundle bundle = new Bundle();
        String api = config.apiName;
        // The api key is added only when a name is set; otherwise an empty bundle is sent.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
