/*
 * Builds a ServiceComponent from an application context by wiring suppliers and singleton
 * factories together. The same class also acts as a result callback that runs ContextTasks on
 * success, or on a service failure, when the matching feature switch is on. buildComponent needs
 * applicationContext to be set first.
 */
package unnamed;

import android.content.Context;

public final class ComponentBuilder implements ResultCallback11 {
    public Context applicationContext;

    public ServiceComponent buildComponent() {
        Context context = this.applicationContext;
        if (context == null) {
            // Thrown when applicationContext was never set; the message names the Context class.
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ServiceComponent result = new ServiceComponent();
        result.specFactory = SingletonFactory.of(Constants.defaultSpec);
        // One supplier wraps the context and is shared by every object built below.
        ValueSupplier contextSupplier = new ValueSupplier(context);
        result.contextSupplier = contextSupplier;
        DelegatingHandler delegatingHandler = new DelegatingHandler(contextSupplier, (byte) 8);
        result.contextFactory = SingletonFactory.of(new TypedHolder((byte) 11, contextSupplier, delegatingHandler, false));
        ValueSupplier supplier = result.contextSupplier;
        // Assigned at this point because the PlayerSettings built below reads it back from result.
        result.editorController = new EditorController(supplier);
        Factory listenerFactory = SingletonFactory.of(new DelegatingListener(supplier, (byte) 9));
        EditorController editorController = result.editorController;
        // The same notifier factory is handed to several consumers below, some of them twice, so
        // they all work with one factory object.
        Factory notifier = SingletonFactory.of(new PlayerSettings(editorController, listenerFactory, (byte) 13));
        result.notifier = notifier;
        ActionListener actionListener = new ActionListener((byte) 16);
        ValueSupplier sharedSupplier = result.contextSupplier;
        ArrayHolder arrayHolder = new ArrayHolder(sharedSupplier, notifier, actionListener);
        Factory specFactory = result.specFactory;
        Factory contextFactory = result.contextFactory;
        ServiceHelper initializer = new ServiceHelper(specFactory, contextFactory, arrayHolder, notifier, notifier, (byte) 1);
        // The fields are set one by one; each is the same object already passed to ServiceHelper.
        OptionRowHolder optionRowHolder = new OptionRowHolder(0);
        optionRowHolder.contextSupplier = sharedSupplier;
        optionRowHolder.contextFactory = contextFactory;
        optionRowHolder.notifier = notifier;
        optionRowHolder.arrayHolder = arrayHolder;
        optionRowHolder.specFactory = specFactory;
        optionRowHolder.eventStore = notifier;
        optionRowHolder.syncGuard = notifier;
        History history = new History(specFactory, notifier, arrayHolder, notifier);
        // handler combines the helper, the option rows and the history, and it is the last field
        // set on result.
        Factory handler = SingletonFactory.of(new Notifier(initializer, optionRowHolder, history, (byte) 10));
        result.handler = handler;

        return result;
    }

    @Override
    public void onSuccess(Object updatedSelect) {
        // The content of the result is not examined.
        FetchResult contentId = (FetchResult) updatedSelect;

        // Runs only when the success switch is on.
        if ((Boolean) FeatureSwitches.successCheck.value()) {
            ContextTasks.run(applicationContext);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Requires both the switch and a ServiceException; every other failure is ignored.
        if ((Boolean) FeatureSwitches.failureCheck.value() && throwable instanceof ServiceException) {
            ContextTasks.run(applicationContext);
        }
    }
}
