/*
 * Dependency provider that builds one of two objects on each get() call, chosen by type, and
 * caches nothing. The five suppliers mean different things for each type. Type 0 treats them as
 * settings, task config, task store, executor service and executor holder for a DataFetchTask. Any
 * other type treats them as context, executor holder, task executor, settings source and logger
 * for a ContextTaskRunner.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory2 implements Provider3 {
   public final byte type;
   public final ExecutorProvider contextSupplier;
   public final Provider2 settingsSupplier;
   public final Provider2 taskExecutorSupplier;
   public final ExecutorProvider executorSupplier;
   public final Provider2 executorHolderSupplier;

   public ServiceFactory2(ExecutorProvider contextSupplier, Provider2 settingsSupplier, Provider2 taskExecutorSupplier, ExecutorProvider executorSupplier, Provider2 executorHolderSupplier, byte type) {
      this.type = type;
      this.contextSupplier = contextSupplier;
      this.settingsSupplier = settingsSupplier;
      this.taskExecutorSupplier = taskExecutorSupplier;
      this.executorSupplier = executorSupplier;
      this.executorHolderSupplier = executorHolderSupplier;
   }

   @Override
   public final Object get() {
      byte type = this.type;
      Provider2 executorHolderSupplier = this.executorHolderSupplier;
      ExecutorProvider executorSupplier = this.executorSupplier;
      Provider2 taskExecutorSupplier = this.taskExecutorSupplier;
      Provider2 settingsSupplier = this.settingsSupplier;
      ExecutorProvider contextSupplier = this.contextSupplier;
      switch(type) {
         case 0:
            // ExecutorProvider arguments are read straight from their value field, while Provider2
            // arguments go through get() on every call.
            SettingsSource settings = (SettingsSource)contextSupplier.value;
            Object config = settingsSupplier.get();
            TaskStore store = (TaskStore)taskExecutorSupplier.get();
            ExecutorService executorService = (ExecutorService)executorSupplier.value;
            ExecutorHolder holder = (ExecutorHolder)executorHolderSupplier.get();
            return new DataFetchTask(settings, (TaskConfig)config, store, executorService, holder);
         default:
            // The supplied objects must match these casts for this type, or get() throws
            // ClassCastException.
            Context context = (Context)contextSupplier.value;
            ExecutorHolder executorHolder = (ExecutorHolder)settingsSupplier.get();
            TaskExecutor taskExecutor = (TaskExecutor)taskExecutorSupplier.get();
            SettingsSource source = (SettingsSource)executorSupplier.value;
            TaskLogger logger = (TaskLogger)executorHolderSupplier.get();
            return new ContextTaskRunner(context, executorHolder, taskExecutor, source, logger);
      }
   }
}
