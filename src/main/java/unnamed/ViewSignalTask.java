package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

/** Kind 8: the signal of a view for a given text: the text with the view's size, when it has one. */
public final class ViewSignalTask implements Callable<Object> {
    public final byte kind;
    public final SignalCollector collector;
    public final Context context;
    public final View view;
    public final String text;

    public ViewSignalTask(byte kind, SignalCollector collector, Context context, View view, String text) {
        this.kind = kind;
        this.collector = collector;
        this.context = context;
        this.view = view;
        this.text = text;
    }

    @Override
    public Object call() {
        if (view == null) {
            return text != null ? text : "";
        }
        return (text != null ? text : "") + ":" + view.getWidth() + "x" + view.getHeight();
    }
}
