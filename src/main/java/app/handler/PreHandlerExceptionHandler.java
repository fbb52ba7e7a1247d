/*
 * A coroutine exception handler, registered under CoroutineExceptionHandler.Key, that on Android
 * API levels 26 and 27 passes a throwable to a uncaught-exception pre-handler on Thread, found by
 * reflection. The lookup runs lazily on first use, and its outcome, a Method or null, is cached in
 * a volatile field so later calls skip reflection. On other API levels handleException does
 * nothing.
 */
package app.handler;

import android.os.Build;

import app.coroutine.AbstractContextElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractContextElement implements CoroutineContext.Element {

    // Holds itself until the reflective lookup has run, then the found Method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    public final void handleException(Throwable th) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // Only SDK 26 and 27 take this path, since the lower bound is inclusive and the upper
        // bound is exclusive.
        if (26 <= sdk && sdk < 28) {
            Object obj = this._preHandler;
            Method method = null;
            // obj equal to this means no lookup has happened yet; a cached null means the lookup
            // failed, and it is not retried.
            if (obj != this) {
                method = (Method) obj;
            } else {
                try {
                    Method methodTmpGetDeclaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // The method is invoked with a null receiver below, so a method that is not
                    // both public and static is discarded.
                    if (!Modifier.isPublic(methodTmpGetDeclaredMethod.getModifiers()) || !Modifier.isStatic(methodTmpGetDeclaredMethod.getModifiers())) {
                        methodTmpGetDeclaredMethod = null;
                    }
                    method = methodTmpGetDeclaredMethod;
                } catch (Throwable unused) {
                }
                // There is no lock, so two threads may both run the lookup; each stores the same
                // kind of result, so the cache stays consistent.
                this._preHandler = method;
            }
            Object objInvoke = method != null ? method.invoke(null, null) : null;
            // If the method is missing or returns something other than an
            // UncaughtExceptionHandler, the throwable is not reported anywhere.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = objInvoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) objInvoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
