/*
 * Assembles a new AppComponents from about two dozen injected sources on every get() call, and
 * caches nothing. Most values come from each provider's get(). The session, app info and device
 * info are instead read directly from a wrapped source's field, and each passes through
 * ColorUtil.checkNotNull before use. The constructor only stores references, so no provider is
 * queried until get() runs. Every call therefore re-queries all sources.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class AppComponentsProvider implements Provider4 {
    /**
     * What each field actually supplies is fixed by the cast applied to it in get(), not by its
     * name. For example, clockProvider yields ConfigInfo and authProvider yields a TimeSource, so
     * rewire by the casts.
     */
    public final Provider5 contextProvider;
    public final Provider5 sessionInfoProvider;
    public final TypedValueSupplier appInfoProvider;
    public final TypedValueSupplier deviceInfoProvider;
    public final ProviderFactory3 clockProvider;
    public final Provider5 sessionProvider;
    public final Provider3 networkProvider;
    public final Provider3 storageProvider;
    public final Provider3 cacheProvider;
    public final ResponseSource taskExecutor;
    public final Provider5 configProvider;
    public final AuthProvider authProvider;
    public final Provider3 analyticsProvider;
    public final Provider3 userProvider;
    public final Provider5 billingProvider;
    public final Provider3 mediaProvider;
    public final Provider5 locationProvider;
    public final Provider5 recordingSinkProvider;
    public final Provider5 permissionProvider;
    public final Provider3 notificationProvider;
    public final Provider5 cameraProvider;
    public final Provider3 adProvider;
    public final Provider3 profileProvider;
    public final Provider3 eventProvider;
    public final Provider3 featureProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // Reads the wrapped source's value field instead of calling get(). The cast to
        // NonNullSupplier always holds because the constructor only accepts that type for this
        // field.
        SessionInfo session = (SessionInfo) ((NonNullSupplier) this.sessionInfoProvider).source.value;
        ColorUtil.checkNotNull(session);
        // Unlike the session, the app info comes from the source's jsonValue field rather than
        // value.
        JSONObject appInfo = (JSONObject) this.appInfoProvider.source.jsonValue;
        ColorUtil.checkNotNull(appInfo);
        ParsedRecord deviceInfo = (ParsedRecord) this.deviceInfoProvider.source.value;
        ColorUtil.checkNotNull(deviceInfo);
        // This source is read through getResponse() rather than get().
        ConfigInfo config = (ConfigInfo) this.clockProvider.getResponse();
        StorageInfo storage = (StorageInfo) this.sessionProvider.get();
        NetworkInfo network = (NetworkInfo) this.networkProvider.get();
        CacheInfo cache = (CacheInfo) this.storageProvider.get();
        AuthInfo auth = (AuthInfo) this.cacheProvider.get();
        AdTemplate adTemplate = this.taskExecutor.get();
        // Held as Provider5 but constructed from a HeaderSupplier, so this downcast matches what
        // the constructor received.
        HeaderSource requestConfig = ((HeaderSupplier) this.configProvider).get();
        TimeSource clock = this.authProvider.get();
        ServiceImpl analytics = (ServiceImpl) this.analyticsProvider.get();
        UserInfo user = (UserInfo) this.userProvider.get();
        SettingsHolder billing = (SettingsHolder) this.billingProvider.get();
        BillingInfo media = (BillingInfo) this.mediaProvider.get();
        MediaInfo location = (MediaInfo) this.locationProvider.get();
        RecordingSink sensor = (RecordingSink) this.recordingSinkProvider.get();
        PermissionInfo permission = (PermissionInfo) this.permissionProvider.get();
        NotificationInfo notification = (NotificationInfo) this.notificationProvider.get();
        ValueHolder camera = (ValueHolder) this.cameraProvider.get();
        CameraInfo ad = (CameraInfo) this.adProvider.get();
        SettingsEntry profile = (SettingsEntry) this.profileProvider.get();
        DefaultEntry event = (DefaultEntry) this.eventProvider.get();
        FeatureInfo feature = (FeatureInfo) this.featureProvider.get();

        // Arguments are positional, so their order must line up exactly with AppComponents'
        // constructor when a dependency is added or moved.
        return new AppComponents(context, session, appInfo, deviceInfo, config, storage, network, cache, auth, adTemplate, requestConfig, clock, analytics, user, billing, media, location, sensor, permission, notification, camera, ad, profile, event, feature);
    }

    /**
     * Parameters are typed more narrowly than the fields they fill. That narrowing is what makes
     * the NonNullSupplier and HeaderSupplier downcasts in get() hold.
     */
    public AppComponentsProvider(Provider3 contextProvider, NonNullSupplier sessionInfoProvider, TypedValueSupplier appInfoProvider, TypedValueSupplier deviceInfoProvider, ProviderFactory3 clockProvider, Provider3 sessionProvider, Provider3 networkProvider, Provider3 storageProvider, Provider3 cacheProvider, ResponseSource taskExecutor, HeaderSupplier configProvider, AuthProvider authProvider, Provider3 analyticsProvider, Provider3 userProvider, Provider3 billingProvider, Provider3 mediaProvider, Provider3 locationProvider, Provider3 recordingSinkProvider, Provider3 permissionProvider, Provider3 notificationProvider, Provider3 cameraProvider, Provider3 adProvider, Provider3 profileProvider, Provider3 eventProvider, Provider3 featureProvider) {
        this.contextProvider = contextProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.appInfoProvider = appInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.clockProvider = clockProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.cacheProvider = cacheProvider;
        this.taskExecutor = taskExecutor;
        this.configProvider = configProvider;
        this.authProvider = authProvider;
        this.analyticsProvider = analyticsProvider;
        this.userProvider = userProvider;
        this.billingProvider = billingProvider;
        this.mediaProvider = mediaProvider;
        this.locationProvider = locationProvider;
        this.recordingSinkProvider = recordingSinkProvider;
        this.permissionProvider = permissionProvider;
        this.notificationProvider = notificationProvider;
        this.cameraProvider = cameraProvider;
        this.adProvider = adProvider;
        this.profileProvider = profileProvider;
        this.eventProvider = eventProvider;
        this.featureProvider = featureProvider;
    }
}
