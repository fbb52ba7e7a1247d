/*
 * Contract for a helper that logs stack traces, derives package, app, target, URI and label
 * strings from a context and views, and receives selection ranges, attached views and touch
 * events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ActionProvider2 {
    void logStackTrace(StackTraceElement[] thrown);

    String getPackageLabel(Context context);

    String getAppName(Context activity);

    String resolveTarget(Context context, String text, View track, Activity activity);

    String resolveUri(Context context, View thumb, Activity activity);

    String resolveLabel(Context context, String text, View view);

    void onSelectionChanged(int selected, int posFrom, int posTo);

    void attachView(View v);

    void onTouchEvent(MotionEvent event);

}
