/*
 * Provider whose get builds one of several objects, picked by a kind byte fixed at construction.
 * It draws on the first and second fields and a ConfigSource. Kind 0 builds a RequestInfo with a
 * fresh sequential id, kind 1 a TimeoutRequest, and kinds 2, 3 and every other value a ContextTask
 * from different inputs. The two typed constructors fix kinds 3 and 0, while the general one takes
 * any byte. The objects stored in first and second must therefore match what that kind casts them
 * to. The providers are queried on every get call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.math.BigInteger;

public final class ProviderFactory implements Provider4 {
    /**
     * Only getConfig is read from it, once per build.
     */
    public final ConfigSource clock;
    public final Provider5 first;
    public final byte kind;
    public final Provider5 second;

    public ProviderFactory(ConfigSource configSource, Provider2 provider2, VersionInfoFactory versionInfoFactory) {
        this.kind = (byte) 3;
        this.clock = configSource;
        this.first = provider2;
        this.second = versionInfoFactory;
    }

    public ProviderFactory(Provider2 provider2, StatsFactory statsFactory, ConfigSource configSource) {
        this.kind = (byte) 0;
        this.first = provider2;
        this.second = statsFactory;
        this.clock = configSource;
    }

    public ProviderFactory(Provider5 provider5, ConfigSource configSource, Provider5 provider52, byte b) {
        this.kind = b;
        this.first = provider5;
        this.clock = configSource;
        this.second = provider52;
    }

    /**
     * Used for kind 2. Here first must supply a RequestHandler and second a String.
     */
    public ContextTask buildRequest() {
        TaskExecutor taskExecutor = ExecutorHolder.executor;
        // The shared executor is checked before any provider is queried.
        ColorUtil.checkNotNull(taskExecutor);
        RequestHandler handler = (RequestHandler) this.first.get();
        AdConfig config = this.clock.getConfig();
        String value = (String) this.second.get();
        return new ContextTask(taskExecutor, handler, config, value, (byte) 3);
    }

    /**
     * Used for every kind outside 0 to 3. Here first itself must be a ContextHolder and second a
     * HandleProvider, rather than supplying them.
     */
    public ContextTask buildFallback() {
        Context context = ((ContextHolder) this.first).getContext();
        TaskExecutor taskExecutor = ExecutorHolder.executor;
        ColorUtil.checkNotNull(taskExecutor);
        AdConfig config = this.clock.getConfig();
        ServiceHandle handle = ((HandleProvider) this.second).getHandle();
        return new ContextTask(context, taskExecutor, config, handle);
    }

    @Override // unnamed.Provider4
    public final Object get() {
        // Negative or larger kind values fall through to buildFallback.
        switch (this.kind) {
            case 0: {
                SettingsHolder settingsHolder = (SettingsHolder) this.first.get();
                Stats stats = ((StatsFactory) this.second).get();
                String configId = this.clock.getConfig().configId;
                ValuePair counter = stats.requestCounter;
                String id;
                // Hands out sequential ids and remembers the last one issued.
                synchronized (counter) {
                    // With the counter at 41, this issues "41", stores 42 for the next call and
                    // records "41" as the last id.
                    id = ((BigInteger) counter.first).toString();
                    counter.first = ((BigInteger) counter.first).add(BigInteger.ONE);
                    counter.second = id;
                }
                return new RequestInfo(settingsHolder, stats, id, configId);
            }
            case 1:
                // second must supply a Long, and a null value throws on unboxing.
                return new TimeoutRequest((SettingsHolder) this.first.get(), this.clock.getConfig(), ((Long) this.second.get()).longValue());
            case 2:
                return buildRequest();
            case 3: {
                TaskExecutor taskExecutor = ExecutorHolder.executor;
                ColorUtil.checkNotNull(taskExecutor);
                AdConfig config = this.clock.getConfig();
                PackageInfo packageInfo = (PackageInfo) this.first.get();
                VersionInfo versionInfo = ((VersionInfoFactory) this.second).get();
                return new ContextTask(taskExecutor, config, packageInfo, versionInfo, (byte) 5);
            }
            default:
                return buildFallback();
        }
    }
}
