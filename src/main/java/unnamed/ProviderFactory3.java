/*
 * Builds one object per call of create(), choosing the branch by the kind byte given at
 * construction and reading every input from source, which each branch casts to its own type. Most
 * branches unwrap collaborators from the source's fields or nested providers, bind the result to
 * an executor from ExecutorHolder, and pass values through ColorUtil.requireNonNull before
 * returning them. Two branches read a boolean from ConfigHolder and return either a one-element
 * set or collection or an empty one. Kinds 24 to 26 and the default take a module's ModuleGraph,
 * wire its factories into Provider2 bindings, and return the RequestPipeline that results. Both
 * fields are final, so an instance always builds the same kind of object.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderFactory3 implements Provider3 {

    /**
     * Selects the branch of create(). Values 0 to 26 have their own case, and any other value,
     * including a negative one, falls to the default, which expects a ComponentSupplier of a
     * TertiaryModule.
     */
    public final byte kind;
    /**
     * Input for the selected branch. Its required runtime type depends on kind, and a mismatch
     * fails with ClassCastException inside create() rather than here.
     */
    public final Object source;

    public ProviderFactory3(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Unwraps source the same way case 14 does, as a ResponseInfoHolder whose value is
     * ResponseData, so it only works on instances built with a source of that type.
     */
    public ResponseData getResponse() {
        ResponseData response = (ResponseData) ((ResponseInfoHolder) source).value;
        ColorUtil.requireNonNull(response);
        return response;
    }

    @Override
    public final Object create() {
        // Both fields are copied into locals once. json stays null unless case 12 parses a
        // payload, so it is also what that case returns when parsing fails.
        byte mode = kind;
        JSONObject json = null;
        Object input = source;
        switch (mode) {
            case 0: {
                // The static task executor is checked before the component is read. The
                // component's value is then wrapped in a TaskWrapper bound to that executor.
                TaskExecutor executor = ExecutorHolder.taskExecutor;
                ColorUtil.requireNonNull(executor);
                return new TaskWrapper(executor, ((AppComponent) input).get(), (byte) 0);
            }
            case 1:
                // Reaches the context through two levels, ContextProvider.source and then
                // ContextHolder, builds a NetworkClient with false as its flag, and hands the
                // client to a WebViewMessageHandler.
                return new WebViewMessageHandler(new NetworkClient(((ContextHolder) ((ContextProvider) input).source).get(), false), (byte) 0);
            case 2:
                // Case 2 returns the container's value cast to ViewGroup. Case 3 returns whatever
                // the getter yields, unchanged.
                return (ViewGroup) ((ViewContainer) input).value;
            case 3:
                return ((ValueGetter) input).get();
            case 4: {
                AppComponent appComponent = (AppComponent) input;
                // The reporter gets the PlayerState held by the component's module, a
                // ReadyProvider created on each call, and the response from the source. It is then
                // bound to the task executor, which, unlike case 0, is not checked first.
                return new ExecutorBound(new ComposeUsageReporter((PlayerState) ((ComponentHolder) appComponent.holder).module.instance, (ReadyProvider) appComponent.provider.create(), ((ResponseSource) appComponent.source).get()), ExecutorHolder.taskExecutor);
            }
            case 5: {
                ProviderPair providerPair = (ProviderPair) input;
                // The player provider is always built, even though only the flag-on path uses it.
                // With the flag off, the shared EmptyCollection.EMPTY is returned instead.
                PlayerProvider playerProvider = new PlayerProvider((PlayerState) ((ComponentHolder) providerPair.holder).module.instance, (Executor) providerPair.provider.create());
                FlagKey flag = FlagKeys.flag;
                CollectionView collection;
                // The config value is unboxed, so a null entry throws NullPointerException instead
                // of counting as false.
                if ((Boolean) ConfigHolder.instance.config.get(flag)) {
                    collection = new TaggedCollectionView(new ExecutorBound(playerProvider, ExecutorHolder.taskExecutor));
                } else {
                    collection = EmptyCollection.EMPTY;
                }
                ColorUtil.requireNonNull(collection);
                return collection;
            }
            case 6:
                return ((ServiceFactory3) input).get();
            case 7: {
                DependencyFactory dependencyFactory = (DependencyFactory) input;
                // Pairs the context from the second dependency with the name from the third
                // dependency's app info in a ServiceRequest, and returns that request wrapped in a
                // ServiceFactory.
                Context context = ((ContextHolder) dependencyFactory.second).get();
                String name = ((AppInfoSource) dependencyFactory.third).get().name;
                ServiceRequest serviceRequest = new ServiceRequest(context, name);
                return new ServiceFactory(serviceRequest);
            }
            case 8:
                // Case 8 wraps a fresh map snapshot in a MapConsumer. Case 9 wraps the source's
                // error in ServiceError2. Case 10 returns the input itself, only cast.
                return new MapConsumer(((NestedMapSnapshot) input).create());
            case 9:
                return new ServiceError2(((ResponseSource) input).getError());
            case 10:
                return (PlayerSettings) input;
            case 11: {
                ResponseBundle bundle = (ResponseBundle) ((NonNullSupplier) input).holder.value;
                ColorUtil.requireNonNull(bundle);
                Set slots;
                // A bundle with a bannerConfig yields the one-element immutable set {"banner"};
                // otherwise the shared empty set is returned. Either way the result is never null.
                if (bundle.bannerConfig != null) {
                    slots = Collections.singleton("banner");
                } else {
                    slots = Collections.EMPTY_SET;
                }
                ColorUtil.requireNonNull(slots);
                return slots;
            }
            case 12: {
                // The AdData is created anew from the provider's source on every call.
                AdData adData = (AdData) ((AdDataProvider) input).source.create();
                ColorUtil.requireNonNull(adData);
                JSONObject payload = adData.json;
                // Prefers the JSON that is already parsed and parses the raw response text only
                // when it is absent. A JSONException makes this branch return null instead of
                // throwing, so callers must accept a null JSONObject.
                if (payload == null) {
                    try {
                        payload = new JSONObject(adData.response.rawJson);
                    } catch (JSONException e) {
                        return json;
                    }
                }
                json = payload;
                return json;
            }
            case 13: {
                // Each call wraps the current response in a new ResponseCallback and stores it in
                // a fresh StoreHolder, so separate calls never share a holder.
                ResponseCallback callback = new ResponseCallback(((ResponseProvider) input).source.getResponse());
                StoreHolder holder = new StoreHolder();
                holder.callback = callback;
                return holder;
            }
            case 14: {
                ResponseData response = (ResponseData) ((ResponseInfoHolder) input).value;
                ColorUtil.requireNonNull(response);
                return response;
            }
            case 15:
                // Case 15 creates the PlayerState from the input provider on each call. Case 16
                // reaches one level deeper, through another ProviderFactory3's source, and also
                // binds the dispatcher to ExecutorHolder.executor2.
                return new LifecycleDispatcher((PlayerState) ((Provider3) input).create(), (byte) 1);
            case 16:
                return new ExecutorBound(new LifecycleDispatcher((PlayerState) ((Provider3) ((ProviderFactory3) input).source).create(), (byte) 1), ExecutorHolder.executor2);
            case 17: {
                SessionDeps deps = (SessionDeps) input;
                // Builds a RequestSession from a freshly created fetcher, the shared executor
                // service wrapped as an ExecutorTask, a new guard holder and a ConfigFlag2, then
                // returns it inside a LifecycleGuard. SourceListener in this document drives such
                // a guard through its registered and started flags and its owner session.
                DataFetcher fetcher = (DataFetcher) deps.fetcher.create();
                ExecutorService executorService = ExecutorHolder.executorService;
                ColorUtil.requireNonNull(executorService);
                ExecutorTask executorTask = new ExecutorTask(executorService, (byte) 10);
                LifecycleGuardHolder guardHolder = (LifecycleGuardHolder) deps.guardHolder.create();
                ConfigFlag2 configFlag = new ConfigFlag2((byte) 23);
                return new LifecycleGuard(new RequestSession(fetcher, executorTask, guardHolder, configFlag));
            }
            case 18: {
                TaskExecutor executor = ExecutorHolder.taskExecutor;
                ColorUtil.requireNonNull(executor);
                ProviderPair pair = (ProviderPair) input;
                ResponseGetter getter = (ResponseGetter) ((Provider2) pair.holder).create();
                // The getter and the map snapshot are both created before the flag is read, so
                // they are built even when the flag turns out to be off.
                Map map = ((NestedMapSnapshot) pair.provider).create();
                TimingListener timingListener = new TimingListener(getter, map);
                FlagKey key = FlagKeys.key;
                Set listeners;
                // With the flag on, the set holds exactly one TimingListener bound to the task
                // executor; with it off, the set is empty.
                if ((Boolean) ConfigHolder.instance.config.get(key)) {
                    listeners = Collections.singleton(new ExecutorBound(timingListener, executor));
                } else {
                    listeners = Collections.EMPTY_SET;
                }
                ColorUtil.requireNonNull(listeners);
                return listeners;
            }
            case 19: {
                DependencyFactory dependencyFactory2 = (DependencyFactory) input;
                // The task takes the context from the second dependency and a ZipHolder created
                // from the third, and is then bound to the task executor, which is checked first.
                NetworkTask networkTask = new NetworkTask(((ContextHolder) dependencyFactory2.second).get(), (ZipHolder) dependencyFactory2.third.create());
                TaskExecutor executor = ExecutorHolder.taskExecutor;
                ColorUtil.requireNonNull(executor);
                return new ExecutorBound(networkTask, executor);
            }
            case 20: {
                ProviderPair pair2 = (ProviderPair) input;
                // Unpacks a nested ProviderPair. The outer holder supplies the timing source, and
                // the inner pair's holder and provider supply the two parts of TimingConfig.
                TimingSource timingSource = (TimingSource) ((Provider2) pair2.holder).create();
                ProviderPair pair3 = (ProviderPair) pair2.provider;
                TimingConfig timingConfig = new TimingConfig(((ProviderPair) pair3.holder).get(), ((ConfigKeyHolder) pair3.provider).create());
                TimingListener timingListener = new TimingListener(timingSource, timingConfig);
                TaskExecutor executor = ExecutorHolder.taskExecutor;
                ColorUtil.requireNonNull(executor);
                return new ExecutorBound(timingListener, executor);
            }
            case 21:
                // The holder's state extras are cast to Bundle and handed to ParcelUtil2 together
                // with its byte.
                return new ParcelUtil2((Bundle) ((ExtraHolder) input).state.extras, (byte) 5);
            case 22:
                // Both lookups serve only to fail early when the task executor or the error
                // reporter's handler is missing. The DefaultHandler that is returned receives
                // neither of them.
                ColorUtil.requireNonNull(ExecutorHolder.taskExecutor);
                ColorUtil.requireNonNull(((ErrorReporter) ((ServiceHolder2) input).errorCallback.value).handler);
                return new DefaultHandler();
            case 23: {
                // A PreferenceStore is assembled from four parts: a LocalStorage that pairs the
                // shared serializer with a file producer for the context, one migration loaded
                // from MigrationSource, a SimpleAction, and a TaskScope dispatching on the shared
                // executor service. The context and the executor service are checked before
                // anything is constructed.
                Context context2 = ((ContextModule) input).source.context;
                ColorUtil.requireNonNull(context2);
                ExecutorService executorService = ExecutorHolder.executorService;
                ColorUtil.requireNonNull(executorService);
                StoreSerializer serializer = StoreSerializer.INSTANCE;
                TaskScope scope = ScopeFactory.create(new ExecutorDispatcher(executorService));
                StoreFileProducer fileProducer = new StoreFileProducer(context2, (byte) 1);
                LocalStorage storage = new LocalStorage(serializer, fileProducer);
                SimpleAction action = new SimpleAction((byte) 12);
                List migrations = ListUtil.of(new LoadAction(MigrationSource.INSTANCE, null, (byte) 5));
                return new PreferenceStore(storage, migrations, action, scope);
            }
            case 24: {
                ViewContainer container = (ViewContainer) ((ComponentSupplier) input).create();
                // Builds a GraphAssembler over the module graph held in the container and asks
                // that assembler's provider for the pipeline.
                RequestPipeline pipeline = (RequestPipeline) ((Provider2) new GraphAssembler((ModuleGraph) container.value).provider).create();
                ColorUtil.requireNonNull(pipeline);
                return pipeline;
            }
            case 25: {
                // Wires the primary module's factories into Provider2 bindings, each of which
                // receives bindings made earlier. The statements must therefore stay in dependency
                // order: pair needs firstTriple, and service needs pair, secondChain, merged and
                // firstTriple. Only the final PipelineBinding is asked for an instance here; the
                // other bindings are passed along as providers.
                ModuleGraph graph = (ModuleGraph) ((PrimaryModule) ((ComponentSupplier) input).create()).graph;
                InstanceFactory rootFactory = (InstanceFactory) graph.rootFactory;
                InstanceFactory configFactory = (InstanceFactory) graph.configFactory;
                Provider2 loaderProvider = (Provider2) graph.loaderProvider;
                Provider2 firstTriple = Provider2.of(new BindingOfThree(rootFactory, configFactory, loaderProvider, (byte) 7));
                Provider2 pair = Provider2.of(new BindingOfTwo(rootFactory, firstTriple, (byte) 13));
                Provider2 schedulerProvider = (Provider2) graph.schedulerProvider;
                Provider2 executorProvider = (Provider2) graph.executorProvider;
                InstanceFactory paramsFactory = (InstanceFactory) graph.paramsFactory;
                Provider2 quad = Provider2.of(new BindingOfFour(pair, schedulerProvider, executorProvider, paramsFactory, (byte) 1));
                Provider2 firstChain = Provider2.of(new ChainBinding(rootFactory, pair, schedulerProvider, (byte) 3));
                Provider2 secondChain = Provider2.of(new ChainBinding(firstChain, configFactory, schedulerProvider, (byte) 4));
                Provider2 adapterProvider = (Provider2) graph.adapterProvider;
                Provider2 single = Provider2.of(new SingleBinding(adapterProvider, (byte) 16));
                // The same defaults binding feeds both merged and five, so one provider instance
                // serves both.
                Provider2 defaults = Provider2.of(IntentFactory.defaultBinding);
                Provider2 merged = Provider2.of(new MergeBinding(single, defaults, schedulerProvider, (byte) 0));
                Provider2 service = Provider2.of(new ServiceFactory3(rootFactory, pair, secondChain, schedulerProvider, configFactory, merged, firstTriple));
                Provider2 clockProvider = (Provider2) graph.clockProvider;
                Provider2 firstAssembly = Provider2.of(new AssemblyBinding(quad, service, secondChain, schedulerProvider, clockProvider, paramsFactory, (byte) 0));
                Provider2 listenerProvider = (Provider2) graph.listenerProvider;
                Provider2 secondTriple = Provider2.of(new BindingOfThree(rootFactory, paramsFactory, listenerProvider, (byte) 6));
                Provider2 five = Provider2.of(new BindingOfFive(rootFactory, secondTriple, firstTriple, paramsFactory, defaults));
                Provider2 secondAssembly = Provider2.of(new AssemblyBinding(five, secondChain, quad, schedulerProvider, configFactory, paramsFactory, (byte) 1));
                // Kind 26 and the default pass the same byte 19 to PipelineBinding, so all three
                // graphs end in the same way.
                RequestPipeline pipeline = (RequestPipeline) Provider2.of(new PipelineBinding(firstAssembly, secondAssembly, secondChain, paramsFactory, (byte) 19)).create();
                ColorUtil.requireNonNull(pipeline);
                return pipeline;
            }
            case 26: {
                // Uses the same pattern over the secondary module. Three SingleBinding and
                // ChainBinding pairs are built over the adapter and background providers; they
                // differ only in their bytes, 17 to 19 and 5 to 7, and feed one BindingOfFive that
                // both the assembly and the pipeline reuse.
                ModuleGraph graph = (ModuleGraph) ((SecondaryModule) ((ComponentSupplier) input).create()).graph;
                Provider2 executorProvider = (Provider2) graph.executorProvider;
                Provider2 schedulerProvider = (Provider2) graph.schedulerProvider;
                InstanceFactory paramsFactory = (InstanceFactory) graph.paramsFactory;
                Provider2 triple = Provider2.of(new BindingOfThree(executorProvider, schedulerProvider, paramsFactory, (byte) 8));
                // The session takes its clock from SharedBindings.clock, while the graph's
                // clockProvider goes only to the assembly.
                Provider2 shared = Provider2.of(SharedBindings.clock);
                InstanceFactory rootFactory = (InstanceFactory) graph.rootFactory;
                InstanceFactory configFactory = (InstanceFactory) graph.configFactory;
                Provider2 sessionProvider = (Provider2) graph.sessionProvider;
                Provider2 session = Provider2.of(new SessionBinding(rootFactory, configFactory, paramsFactory, sessionProvider, schedulerProvider, shared));
                Provider2 adapterProvider = (Provider2) graph.adapterProvider;
                Provider2 firstSingle = Provider2.of(new SingleBinding(adapterProvider, (byte) 17));
                Provider2 backgroundProvider = (Provider2) graph.backgroundProvider;
                Provider2 firstChain = Provider2.of(new ChainBinding(firstSingle, backgroundProvider, schedulerProvider, (byte) 5));
                Provider2 secondSingle = Provider2.of(new SingleBinding(adapterProvider, (byte) 18));
                Provider2 secondChain = Provider2.of(new ChainBinding(secondSingle, backgroundProvider, schedulerProvider, (byte) 6));
                Provider2 thirdSingle = Provider2.of(new SingleBinding(adapterProvider, (byte) 19));
                Provider2 thirdChain = Provider2.of(new ChainBinding(thirdSingle, backgroundProvider, schedulerProvider, (byte) 7));
                Provider2 five = Provider2.of(new BindingOfFive(firstChain, secondChain, thirdChain, configFactory, schedulerProvider));
                Provider2 clockProvider = (Provider2) graph.clockProvider;
                Provider2 assembly = Provider2.of(new AssemblyBinding(triple, session, five, schedulerProvider, clockProvider, paramsFactory, (byte) 0));
                Provider2 loaderProvider = (Provider2) graph.loaderProvider;
                Provider2 listenerProvider = (Provider2) graph.listenerProvider;
                Provider2 service = Provider2.of(new ServiceFactory3(loaderProvider, triple, five, listenerProvider, schedulerProvider, paramsFactory, configFactory));
                RequestPipeline pipeline = (RequestPipeline) Provider2.of(new PipelineBinding(assembly, service, five, paramsFactory, (byte) 19)).create();
                ColorUtil.requireNonNull(pipeline);
                return pipeline;
            }
            default: {
                // Any other kind builds the smallest graph, from a tertiary module. A
                // scheduler-based single binding, FallbackBindings.instance and a
                // DependencyFactory binding feed the assembly, the service and the pipeline.
                ModuleGraph graph = (ModuleGraph) ((TertiaryModule) ((ComponentSupplier) input).create()).graph;
                Provider2 schedulerProvider = (Provider2) graph.schedulerProvider;
                Provider2 single = Provider2.of(new SingleBinding(schedulerProvider, (byte) 20));
                Provider2 fallback = Provider2.of(FallbackBindings.instance);
                InstanceFactory configFactory = (InstanceFactory) graph.configFactory;
                Provider2 dependencies = Provider2.of(new DependencyFactory(configFactory, schedulerProvider, (byte) 13));
                Provider2 clockProvider = (Provider2) graph.clockProvider;
                InstanceFactory paramsFactory = (InstanceFactory) graph.paramsFactory;
                Provider2 assembly = Provider2.of(new AssemblyBinding(single, fallback, dependencies, schedulerProvider, clockProvider, paramsFactory, (byte) 0));
                Provider2 loaderProvider = (Provider2) graph.loaderProvider;
                Provider2 listenerProvider = (Provider2) graph.listenerProvider;
                Provider2 service = Provider2.of(new ServiceFactory3(loaderProvider, single, dependencies, listenerProvider, schedulerProvider, paramsFactory, configFactory));
                RequestPipeline pipeline = (RequestPipeline) Provider2.of(new PipelineBinding(assembly, service, dependencies, paramsFactory, (byte) 19)).create();
                ColorUtil.requireNonNull(pipeline);
                return pipeline;
            }
        }
    }
}
