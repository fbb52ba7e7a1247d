package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective handles used to stop an activity that the framework left running after it was
 * destroyed: the activity's token and main-thread fields, and the main thread's performStopActivity
 * in its three- and two-argument forms. Each is null where the platform lacks it.
 */
public final class LeakReflection {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenMap = field("mToken");
    public static final Field targetMap = field("mMainThread");
    public static final Method performStopActivity3Params = stopMethod(IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = stopMethod(IBinder.class, boolean.class);

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method stopMethod(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
