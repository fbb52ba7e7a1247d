/*
 * Invocation handler that forwards each proxied call to a DelegatingListener by looking up a
 * method with the same name and parameter types through DelegatingListener's class loader.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProxyHandler implements InvocationHandler {
    public final DelegatingListener delegate;

    public ReflectiveProxyHandler(DelegatingListener delegatingListener) {
        this.delegate = delegatingListener;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        DelegatingListener delegatingListener = this.delegate;
        ClassLoader classLoader = DelegatingListener.class.getClassLoader();
        try {
            String name = method.getDeclaringClass().getName();
            Class<?>[] parameterTypes = method.getParameterTypes();
            // The declaring class is loaded and initialized by name in that loader;
            // getDeclaredMethod finds only methods declared directly on it.
            return Class.forName(name, true, classLoader).getDeclaredMethod(method.getName(), parameterTypes).invoke(delegatingListener, objArr);
        } catch (InvocationTargetException e) {
            // The delegate's own exception is rethrown unwrapped, as if called directly.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e2) {
            Log2.i("Reflection failed for method ", method, e2);
            // Lookup or access failures are logged and the call yields null.
            return null;
        }
    }
}
