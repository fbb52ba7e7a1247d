/*
 * Binds activities to CmdService and shares the bound service instance through the static sService
 * field. bindToService starts the service and binds it through a ServiceBinder. That binder stores
 * the service in sService and forwards connection events to the caller's ServiceConnection. Each
 * binder is recorded under a fresh ContextWrapper, which the returned ServiceToken holds.
 * unbindFromService needs that token: it looks the binder up, unbinds it, and clears sService once
 * no recorded bindings remain.
 */
package com.admob.ads.cmd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Objects;

import unnamed.ImageUtils;
import unnamed.Logger3;

public
class ServiceUtils
{
    private static final String                              TAG          = "ServiceUtils";
    /**
     * ContextWrapper keeps identity equality, so every bind call gets its own entry. Only the
     * wrapper held by the returned token can find that entry again.
     */
    private static final HashMap<Context, ServiceBinder>     sConnectionMap     = new HashMap<>();
    /**
     * Set whenever a binding connects and cleared on disconnect or when the last token is unbound;
     * null while no connection is live.
     */
    public static        CmdService                          sService;

    public static
    class ServiceToken
    {
        /**
         * The exact wrapper that was passed to bindService and used as the sConnectionMap key, so
         * unbinding goes through the same Context that bound.
         */
        final ContextWrapper mWrappedContext;

        public
        ServiceToken(ContextWrapper mWrappedContext)
        {
            this.mWrappedContext = mWrappedContext;
        }
    }

    /**
     * Connection handed to bindService; it records the service in sService before notifying the
     * wrapped callback, which may be null.
     */
    public static final
    class ServiceBinder implements ServiceConnection
    {
        private final ServiceConnection mCallback;

        private
        ServiceBinder(ServiceConnection mCallback)
        {
            this.mCallback = mCallback;
        }

        /**
         * The int argument is ignored; this only delegates to the private constructor.
         */
        public
        ServiceBinder(ServiceConnection serviceConnection, int unused)
        {
            this(serviceConnection);
        }

        /**
         * Equality and hash depend only on the wrapped callback, so two binders around the same
         * callback, or both around null, compare equal.
         */
        @Override
        public final
        boolean equals(Object obj)
        {
            if (obj instanceof ServiceBinder)
            { ServiceBinder serviceBinder = (ServiceBinder) obj;

                if(Objects.equals(mCallback, serviceBinder.mCallback))
                {
                    return true;
                } }

            return false;
        }

        @Override
        public final
        int hashCode()
        {
            return Objects.hashCode(mCallback);
        }

        public
        ServiceConnection mCallback()
        {
            return mCallback;
        }

        @Override
        public
        void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {

            try
            { ServiceUtils.sService = ((CmdService.LocalBinder) iBinder).getService();
                ServiceConnection serviceConnection = this.mCallback;

                if(serviceConnection != null)
                { serviceConnection.onServiceConnected(componentName, iBinder); }
            }
            catch(Exception ignored)
            { Logger3 logger = ImageUtils.defaultOptions; }
        }

        @Override
        public
        void onServiceDisconnected(ComponentName componentName)
        {
            // The callback is notified before sService is cleared, so it can still read the
            // service while handling the disconnect.
            ServiceConnection serviceConnection = this.mCallback;

            if(serviceConnection != null)
            { serviceConnection.onServiceDisconnected(componentName); }

            ServiceUtils.sService = null;
        }

        @Override
        public final
        String toString()
        {
            final ServiceConnection mCallback = this.mCallback;
            // Field names come from the semicolon-separated string and values from the matching
            // array slot. With the single name mCallback this yields, for example,
            // ServiceBinder[mCallback=null] when no callback was given.
            final Object[] mCallback2 = (Object[]) new Object[]{mCallback};
            String[] strings;

            if
            ((("mCallback").length() == 0))
            { strings = new String[0]; }
            else
            { strings = ("mCallback").split(";"); }

            StringBuilder sb = new StringBuilder(ServiceBinder.class.getSimpleName());
            int index = 0;
            sb.append("[");

            while(index < strings.length)
            {
                sb.append(strings[index]);
                sb.append("=");
                sb.append(mCallback2[index]);

                if(index != strings.length-1)
                { sb.append(", "); }

                index++;
            }

            sb.append("]");
            return sb.toString();
        }
    }

    public static
    ServiceToken bindToService(Activity activity, ServiceConnection serviceConnection)
    { Activity activity2 = activity.getParent();

        // An activity embedded in a parent binds through that parent, so the binding follows the
        // outer activity's context.
        if(activity2 != null)
        { activity = activity2; }

        ContextWrapper contextWrapper = new ContextWrapper(activity);
        Intent intent = new Intent(contextWrapper, CmdService.class);
        // Starting the service first keeps it running after every binding is released. The
        // bindService flags of 0 omit BIND_AUTO_CREATE, so this start is also what creates the
        // service.
        contextWrapper.startService(intent);
        ServiceBinder serviceBinder = new ServiceBinder (serviceConnection, 0);

        if(contextWrapper.bindService(new Intent().setClass(contextWrapper, CmdService.class), serviceBinder, 0))
        {
            // Only a successful bind is recorded and gets a token; on failure null is returned,
            // though the service started above keeps running.
            sConnectionMap.put(contextWrapper, serviceBinder);
            return new ServiceToken(contextWrapper);
        }
        contextWrapper.unbindService(serviceBinder);
        return null;
    }

    public static
    void unbindFromService(ServiceToken serviceToken)
    {
        if(serviceToken == null)
        { return; }

        ContextWrapper contextWrapper = serviceToken.mWrappedContext;
        final HashMap<Context, ServiceBinder> hashMap = sConnectionMap;
        // Removing before unbinding makes a repeated call with the same token a no-op instead of a
        // second unbindService.
        ServiceBinder serviceBinder = hashMap.remove(contextWrapper);

        if(serviceBinder == null)
        { return; }

        contextWrapper.unbindService(serviceBinder);

        // sService is shared by all bindings, so it is cleared only when the last recorded one is
        // gone.
        if(hashMap.isEmpty())
        { sService = null; }
    }
}
