/*
 * One class that serves as many small callbacks: each behaviour is chosen by the type byte and
 * casts target to the object that behaviour needs. onSuccess, onFailure, clear, get and accept
 * branch on type, and their default branch covers every value not listed; the other interface
 * methods assume a single kind of target. The no-argument constructor sets type 10 with a
 * two-element int array, which getViewLocation reuses as a screen-position buffer. The target must
 * match the cast in whichever method is called, or a ClassCastException follows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedTask implements ResultCallback11, NamedConfigurable, TouchHandler, Continuation<Object, Object>, ConfigProvider, Function<HttpRequest2, HttpResponse2, IOException>, ErrorHandler, ValueProvider2, EventFunction, Supplier2, Callback2 {
   public final byte type;
   public final Object target;

   public TaggedTask() {
      this.type = 10;
      // Holds the x and y from getLocationOnScreen and is reused on every call, so no array is
      // allocated per measurement.
      this.target = new int[2];
   }

   private final void reportError(Throwable error) {
   }

   private final void reportFailure(Throwable error) {
   }

   public TaggedTask(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   /**
    * owner is not stored; only type and target are kept.
    */
   public TaggedTask(Object owner, Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public void clear() {
      switch(this.type) {
         case 3:
            // Type 3 removes the video media view entry from the registry while holding the view
            // state's lock; with no view state there is nothing to remove. Every other type
            // releases the tracker.
            AdViewState viewState = ((AdViewController)this.target).viewState;
            if (viewState != null) {
               synchronized(viewState) {
                  viewState.registry.removeView("_videoMediaView");
                  break;
               }
            }
            break;
         default:
            ((NativeAdTracker)this.target).release();
      }

   }

   @Override
   public HttpResponse2 apply(HttpRequest2 request) throws IOException {
      return ((CallbackWrapper)this.target).execute(request);
   }

   @Override
   public void resetFlag() {
      AppComponent component = (AppComponent)this.target;
      // Writes ready under component.lock, so it doesn't race with code that reads or sets the
      // flag under that lock.
      synchronized(component.lock) {
         component.ready = false;
      }
   }

   @Override
   public void onTouch(MotionEvent event) {
   }

   @Override
   public JSONObject getState() {
      return null;
   }

   @Override
   public Object then(com.google.android.gms.tasks.Task task) {
      // Successful or cancelled tasks pass through unchanged. Failures with status 43001, 43002,
      // 43003 or 17 are retried through the client's fallback request. Status 43000 and status 15
      // become new failed tasks with a readable message. Any other failure, including one that is
      // not an ApiException, is returned as it is.
      AppSetIdClient client = (AppSetIdClient)this.target;
      if (task.isSuccessful() || task.isCanceled()) {
         return task;
      } else {
         Exception exception = task.getException();
         if (exception instanceof ApiException) {
            int code = ((ApiException)exception).getStatusCode();
            if (code == 43001 || code == 43002 || code == 43003 || code == 17) {
               return client.fallback.request();
            }

            if (code == 43000) {
               return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
            }

            if (code == 15) {
               return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
            }
         }

         return task;
      }
   }

   @Override
   public void onSuccess(Object result) {
      // Type 0 reports success to the ping controller's listener. Type 4 marks the load status
      // loaded before firing the coordinator's signal, so anything woken by the signal can already
      // see the flag. Type 5 forwards the result as a service error. Every other type treats the
      // result as a database and runs the ping task on it.
      switch(this.type) {
         case 0:
            ServiceRequest request = (ServiceRequest)result;
            ((PingController)this.target).listener.setResult(true);
            break;
         case 4:
            ((LoadStatus)result).loaded = true;
            ((LoadCoordinator)this.target).signal.fire();
            break;
         case 5:
            ErrorForwarder forwarder = (ErrorForwarder)this.target;
            ServiceError error = (ServiceError)result;
            forwarder.delegate.onServiceError(error);
            break;
         default:
            SQLiteDatabase database = (SQLiteDatabase)result;

            // An exception from the database task is logged with its message and not rethrown; a
            // null message is logged as the text "null".
            try {
               ((PingDatabaseTask)this.target).execute(database);
            } catch (Exception e) {
               String message = String.valueOf(e.getMessage());
               ErrorLogger.log("Error executing function on offline buffered ping database: ".concat(message));
            }
      }

   }

   @Override
   public Object get() {
      // Type 17 puts a new UpdateScheduler, built from the builder's source, in a present
      // optional. Every other type takes an executor from the target supplier, schedules an empty
      // task to run after 10,000 ms, and returns the task paired with its future.
      switch(this.type) {
         case 17:
            EventBuilder builder = (EventBuilder)this.target;
            UpdateScheduler updateScheduler = new UpdateScheduler((Supplier2)builder.source);
            return new PresentOptional(updateScheduler);
         default:
            CloseableScheduledExecutor executor = (CloseableScheduledExecutor)((Supplier2)this.target).get();
            // This throws NullPointerException if the supplier returned null, before anything is
            // scheduled.
            executor.getClass();
            EmptyTask emptyTask = EmptyTask.INSTANCE;
            Task task = new Task(emptyTask);
            ScheduledFuture future = executor.scheduler.schedule(task, 10000L, TimeUnit.MILLISECONDS);
            return new ScheduledFutureWrapper(task, future);
      }
   }

   public JSONObject getViewLocation(View view) {
      JSONObject location;
      // A null view gives an all-zero rectangle. Otherwise the screen position fills the shared
      // buffer; for example, a 300x120 view at (40, 500) gives create(40, 500, 300, 120).
      if (view == null) {
         location = RectJson.create(0, 0, 0, 0);
      } else {
         int[] position = (int[])this.target;
         int width = view.getWidth();
         int height = view.getHeight();
         view.getLocationOnScreen(position);
         location = RectJson.create(position[0], position[1], width, height);
      }

      return location;
   }

   @Override
   public void onDeepLinkResponse(int status, Throwable error, byte[] response) {
      ServiceContainer container = (ServiceContainer)this.target;
      EventLogger eventLogger = container.eventLogger;
      MeasurementHub.Config config = container.config;
      MeasurementLogger diagnostics = container.logger;
      // Only statuses 200, 204 and 304 count as answers. Any other status is logged as a failed
      // request together with the error, and handling stops.
      if (status != 200 && status != 204) {
         if (status != 304) {
            ServiceContainer.checkLogger(diagnostics);
            diagnostics.warning.logWithValues("Network Request for Deferred Deep Link failed. response, exception", status, error);
            return;
         }

         status = 304;
      }

      // An accepted status that still comes with an error is logged as a failure in the else
      // branch below.
      if (error == null) {
         StoragePrefs storage = container.storage;
         ServiceContainer.checkInitialized(storage);
         // The retrieved flag is set before the body is checked, so an empty or unusable response
         // still counts as retrieved.
         storage.deepLinkRetrieved.set(true);
         if (response == null || response.length == 0) {
            ServiceContainer.checkLogger(diagnostics);
            diagnostics.verbose.log("Deferred Deep Link response empty.");
            return;
         }

         // The body is decoded with the platform's default charset.
         String body = new String(response);

         String deepLink;
         String gclid;
         String gbraid;
         String adSource;
         double timestamp;
         try {
            JSONObject json = new JSONObject(body);
            // Missing keys read as empty text and a missing timestamp reads as 0.0. An empty deep
            // link ends handling after a verbose log.
            deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
               ServiceContainer.checkLogger(diagnostics);
               diagnostics.verbose.log("Deferred Deep Link is empty.");
               return;
            }

            gclid = json.optString("gclid", "");
            gbraid = json.optString("gbraid", "");
            adSource = json.optString("gad_source", "");
            timestamp = json.optDouble("timestamp", 0.0D);
         } catch (JSONException e) {
            ServiceContainer.checkLogger(diagnostics);
            diagnostics.error.logError("Failed to parse the Deferred Deep Link response. exception", e);
            return;
         }

         Bundle params = new Bundle();
         DeepLinkHelper deepLinks = container.deepLinks;
         ServiceContainer.checkInitialized(deepLinks);
         // A link that fails validation is logged with its click ids and is never saved. If the
         // feature flag is on and the metadata is eligible, an event is still logged, with the
         // link's URI parameters added using false.
         if (!deepLinks.validateDeepLink(deepLink)) {
            ServiceContainer.checkLogger(diagnostics);
            diagnostics.warning.logWithThreeValues("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
            LazySingleton.ensureInitialized();
            if (config.isEnabled((String)null, FeatureFlags.deferredDeepLink) && DeepLinkHelper.isEligible(container.getMetadata().getValue())) {
               deepLinks.addUriParams(params, Uri.parse(deepLink), false);
               params.putString("", "");
               eventLogger.logEvent("auto", params, "");
            }

            return;
         }

         // gbraid and gad_source are added only when non-empty, while gclid is always added, even
         // when it is empty.
         if (!TextUtils.isEmpty(gbraid)) {
            params.putString("gbraid", gbraid);
         }

         if (!TextUtils.isEmpty(adSource)) {
            params.putString("gad_source", adSource);
         }

         params.putString("gclid", gclid);
         params.putString("", "");
         LazySingleton.ensureInitialized();
         // URI parameters are merged only when both the flag and the eligibility check hold.
         // Either way, the event is logged and the link is saved with its timestamp.
         if (config.isEnabled((String)null, FeatureFlags.deferredDeepLink) && DeepLinkHelper.isEligible(container.getMetadata().getValue())) {
            deepLinks.addUriParams(params, Uri.parse(deepLink), true);
         }

         eventLogger.logEvent("auto", params, "");
         deepLinks.saveDeepLink(deepLink, timestamp);
      } else {
         ServiceContainer.checkLogger(diagnostics);
         diagnostics.warning.logWithValues("Network Request for Deferred Deep Link failed. response, exception", status, error);
      }

   }

   @Override
   public void accept(Object value) {
      // Type 2 delivers the stored payload to the given receiver. Type 9 puts the pair's value
      // into the sink. Every other type tells the listener the holder's current auto state.
      switch(this.type) {
         case 2:
            ((MessageReceiver)value).receive((MessagePayload)this.target);
            break;
         case 9:
            ValueSink sink = (ValueSink)value;
            ValuePair pair = (ValuePair)this.target;
            PairKey key = (PairKey)pair.key;
            sink.put(pair.value);
            break;
         default:
            StateListener listener = (StateListener)value;
            listener.onAutoChanged(((StateHolder)this.target).state);
      }

   }

   @Override
   public Object getPayload() {
      return (PlaybackPayload)this.target;
   }

   @Override
   public JSONObject getConfig() {
      return null;
   }

   @Override
   public void onFailure(Throwable error) {
      // Type 0 reports failure to the controller's listener, types 4 and 5 ignore failures, and
      // every other type logs the error message.
      switch(this.type) {
         case 0:
            ((PingController)this.target).listener.setResult(false);
            break;
         case 4:
         case 5:
            break;
         default:
            String message = String.valueOf(error.getMessage());
            ErrorLogger.log("Failed to get offline buffered ping database: ".concat(message));
      }

   }
}
