package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reaches the package-private and private parts of RecyclerView and its ViewHolder that the
 * app's copy of the child helper (unnamed.ChildHelper kind 0) works on: the holder of a child,
 * its flags and accessibility states, the debug switches, the error label, the pending
 * accessibility changes, the child-attach listeners, and ViewGroup's protected attach and detach
 * of a child that RecyclerView's own helper calls.
 */
public final class RecyclerViewInternals {
    private RecyclerViewInternals() {
    }

    public static RecyclerView.ViewHolder getChildViewHolderInt(View child) {
        return RecyclerView.getChildViewHolderInt(child);
    }

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }

    public static boolean verboseLoggingEnabled() {
        return RecyclerView.sVerboseLoggingEnabled;
    }

    public static boolean debugAssertionsEnabled() {
        return RecyclerView.sDebugAssertionsEnabled;
    }

    public static boolean isTmpDetached(RecyclerView.ViewHolder holder) {
        return holder.isTmpDetached();
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }

    public static int getFlags(RecyclerView.ViewHolder holder) {
        return holder.mFlags;
    }

    public static void setFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.mFlags = flags;
    }

    public static void addFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.addFlags(flags);
    }

    public static int getPendingAccessibilityState(RecyclerView.ViewHolder holder) {
        return holder.mPendingAccessibilityState;
    }

    public static void setPendingAccessibilityState(RecyclerView.ViewHolder holder, int state) {
        holder.mPendingAccessibilityState = state;
    }

    public static int getWasImportantForAccessibilityBeforeHidden(RecyclerView.ViewHolder holder) {
        try {
            return field(RecyclerView.ViewHolder.class, "mWasImportantForAccessibilityBeforeHidden").getInt(holder);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setWasImportantForAccessibilityBeforeHidden(RecyclerView.ViewHolder holder, int importance) {
        try {
            field(RecyclerView.ViewHolder.class, "mWasImportantForAccessibilityBeforeHidden").setInt(holder, importance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<RecyclerView.ViewHolder> pendingAccessibilityImportanceChange(RecyclerView recyclerView) {
        return recyclerView.mPendingAccessibilityImportanceChange;
    }

    @SuppressWarnings("unchecked")
    public static List<RecyclerView.OnChildAttachStateChangeListener> childAttachStateListeners(RecyclerView recyclerView) {
        try {
            return (List<RecyclerView.OnChildAttachStateChangeListener>) field(RecyclerView.class, "mOnChildAttachStateListeners").get(recyclerView);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void attachViewToParent(RecyclerView recyclerView, View child, int index, ViewGroup.LayoutParams params) {
        invoke(recyclerView, "attachViewToParent", new Class<?>[]{View.class, int.class, ViewGroup.LayoutParams.class}, child, index, params);
    }

    public static void detachViewFromParent(RecyclerView recyclerView, int index) {
        invoke(recyclerView, "detachViewFromParent", new Class<?>[]{int.class}, index);
    }

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(RecyclerView recyclerView, String name, Class<?>[] types, Object... args) {
        try {
            Method method = ViewGroup.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(recyclerView, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
