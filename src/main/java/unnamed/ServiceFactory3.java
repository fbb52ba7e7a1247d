/*
 * Provider whose get builds one of three services, chosen by the kind that each constructor
 * overload sets. get casts the result of each stored provider to the type that kind needs and
 * constructs a new object on each call. Field names do not match their roles in every kind; in
 * kind 1, for example, executorProvider supplies the Context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ServiceFactory3 implements Provider4 {
	public final Provider3 configProvider;
	public final Provider3 storeProvider;
	public final Provider5 executorProvider;
	public final Provider3 handlerProvider;
	public final Provider5 settingsProvider;

	/**
	 * Set to 1 by the constructor whose first parameter is an InstanceProvider, to 0 when all
	 * parameters are Provider3, and to 2 when the fourth is an InstanceProvider.
	 */
	public final byte kind;

	/**
	 * Kind 1 uses executorProvider for the Context, configProvider for options, storeProvider for
	 * the repository, handlerProvider for listeners and settingsProvider for the settings source.
	 */
	public ServiceFactory3(InstanceProvider executorProvider, Provider3 configProvider, Provider3 storeProvider, InstanceProvider settingsProvider, Provider3 handlerProvider) {
		this.kind = 1;
		this.executorProvider = executorProvider;
		this.configProvider = configProvider;
		this.storeProvider = storeProvider;
		this.handlerProvider = handlerProvider;
		this.settingsProvider = settingsProvider;
	}


	public ServiceFactory3(Provider3 c, Provider3 d, Provider3 b, Provider3 e, Provider3 f) {
		this.kind = 0;
		this.configProvider = c;
		this.storeProvider = d;
		this.executorProvider = b;
		this.handlerProvider = e;
		this.settingsProvider = f;
	}

	/**
	 * Kind 2 stores the third argument as handlerProvider and the fourth as executorProvider.
	 */
	public ServiceFactory3(Provider3 c, Provider3 d, Provider3 e, InstanceProvider f, Provider3 h) {
		this.kind = 2;
		this.configProvider = c;
		this.storeProvider = d;
		this.handlerProvider = e;
		this.executorProvider = f;
		this.settingsProvider = h;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0:
				ConfigHolder2 configHolder = (ConfigHolder2) this.configProvider.get();
				StoreHolder storeHolder = (StoreHolder) this.storeProvider.get();
				Executor executorD = (Executor) this.executorProvider.get();
				HandlerHolder handlerHolder = (HandlerHolder) this.handlerProvider.get();
				SettingsHolder settingsHolder = (SettingsHolder) this.settingsProvider.get();
				return new ServiceImpl(configHolder, storeHolder, executorD, handlerHolder, settingsHolder);
			case 1:
				Context context = (Context) this.executorProvider.get();
				ServiceOptions options = (ServiceOptions) this.configProvider.get();
				RepositoryHolder audioRepositoryImpl = (RepositoryHolder) this.storeProvider.get();
				ListenerProvider listenerProvider = (ListenerProvider) this.handlerProvider.get();
				SettingsSource settingsSource = (SettingsSource) this.settingsProvider.get();
				// isEnabled is read once here, so the client gets the value at construction time.
				return new ServiceClient(context, options, audioRepositoryImpl, listenerProvider, settingsSource.isEnabled());
			default:
				ChannelHolder clientProvider = (ChannelHolder) this.configProvider.get();
				ChannelHolder packageProvider = (ChannelHolder) this.storeProvider.get();
				// Passes the wrapper from Provider3.lazy instead of calling handlerProvider here.
				SupplierWrapper databaseBuilder = Provider3.lazy(this.handlerProvider);
				ExecutorService applicationCoroutineScope = (ExecutorService) this.executorProvider.get();
				EventLogger dispatcherProvider = (EventLogger) this.settingsProvider.get();
				return new ChannelService(clientProvider, packageProvider, databaseBuilder, applicationCoroutineScope, dispatcherProvider);
		}
	}
}
