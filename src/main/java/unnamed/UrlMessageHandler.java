/*
 * Handles incoming message maps in one of three ways, fixed by the constructor that built it. Mode
 * 0 opens the "u" URL through a UrlHandler while a weakly held AppComponents is still alive. Mode
 * 1 forwards to another handler while a weakly held target lives, and unregisters itself once the
 * target is gone. Mode 2 notifies a listener, then resolves the URL asynchronously and hands the
 * result to a callback. The four Object fields change type by mode, so every cast in handle relies
 * on the matching constructor having set them.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class UrlMessageHandler implements MessageHandler {
    /**
     * Set once by each constructor to 0, 1 or 2; any value other than 0 or 1 takes the default
     * branch in handle.
     */
    public final byte mode;
    public final Object next;
    public final Object context;
    public final Object reference;
    public final Object sink;

    public UrlMessageHandler(AppComponents object, UrlHandler urlHandler, ClickSource clickSource, RecordingSink recordingSink) {
        this.mode = 0;
        this.reference = new WeakReference<>(object);
        this.sink = urlHandler;
        this.next = clickSource;
        this.context = recordingSink;
    }

    @Override // unnamed.MessageHandler
    public final void handle(Object obj, Map map) {
        switch (this.mode) {
            case 0:
                AppComponents components = (AppComponents) ((WeakReference) this.reference).get();
                String str = (String) map.get("u");
                // A collected AppComponents, or a null or empty URL, drops the message silently.
                if (components != null && !TextUtils.isEmpty(str)) {
                    ((UrlHandler) this.sink).handleUrl(str, (ClickSource) this.next, (RecordingSink) this.context, components.clickContext);
                    return;
                }
                return;
            case 1:
                Object target = ((WeakReference) this.reference).get();
                if (target == null) {
                    ((ParsedRecord) this.context).removeHandler((String) this.sink, this);
                    return;
                } else {
                    ((MessageHandler) this.next).handle(target, map);
                    return;
                }
            default:
                PlayerHolder player = (PlayerHolder) obj;
                ClickMessages.notifyListener(map, (SelectionListener) this.reference);
                String str2 = (String) map.get("u");
                // Only null is rejected here; an empty string still goes on to resolveUrl.
                if (str2 == null) {
                    int level = Logger2.level;
                    Logger2.log("URL missing from click GMSG.");
                    return;
                }
                ClickReporter reporter = (ClickReporter) this.next;
                ClickTracker tracker = (ClickTracker) this.context;
                UrlHandler urlHandler = (UrlHandler) this.sink;
                ExecutableFuture future = ClickMessages.resolveUrl(player, str2);
                ResponseBundle response = new ResponseBundle(player, reporter, urlHandler, tracker, (byte) 16);
                TaskExecutor executor = TaskExecutors.defaultExecutor;
                // The callback wraps the future and the response bundle and is registered on the
                // future with the default executor, so handle returns before the URL is resolved.
                future.addListener(new FutureCallbackTask(future, response, (byte) 0), executor);
                return;
        }
    }

    public UrlMessageHandler(SelectionListener listener, ClickReporter reporter, UrlHandler urlHandler, ClickTracker tracker) {
        this.mode = 2;
        this.reference = listener;
        this.next = reporter;
        this.sink = urlHandler;
        this.context = tracker;
    }

    public UrlMessageHandler(ParsedRecord fragment, WeakReference weakReference, String str, MessageHandler handler) {
        this.mode = 1;
        this.context = fragment;
        this.reference = weakReference;
        this.sink = str;
        this.next = handler;
    }
}
