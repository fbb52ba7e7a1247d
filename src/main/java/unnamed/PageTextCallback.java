/*
 * Receives the string result of a script run in one WebView and adds that page's text to a shared
 * ContentCollector. Each callback decrements the collector's pending count. The callback that
 * finds the count at zero passes the collector to the fetcher's content sink. fetchTask must
 * already hold a PageContentFetcher when the callback runs.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageTextCallback implements ValueCallback {

    public final ObjectRef fetchTask;
    public final ContentCollector collector;
    public final WebView webView;
    public final boolean withTitle;

    public PageTextCallback(ObjectRef fetchTask, ContentCollector collector, WebView webView, boolean withTitle) {
        this.fetchTask = fetchTask;
        this.collector = collector;
        this.webView = webView;
        this.withTitle = withTitle;
    }

    @Override
    public final void onReceiveValue(Object value) {
        PageContentFetcher fetcher = (PageContentFetcher) this.fetchTask.value;
        String text = (String) value;
        synchronized (this.collector.lock) {
            // The count is decremented before parsing, so a page with empty or malformed output
            // still counts as finished.
            this.collector.pendingCount--;
        }
        try {
            if (!TextUtils.isEmpty(text)) {
                // The result is a JSON object of which only the text field is used; a missing
                // field gives an empty string.
                String pageText = new JSONObject(text).optString("text");
                if (!fetcher.ignoreTitle && !TextUtils.isEmpty(this.webView.getTitle())) {
                    String title = this.webView.getTitle();
                    // Presizes the builder for the title, a newline and the text, so a 4-character
                    // title and 10-character text give 15.
                    int capacity = String.valueOf(title).length() + 1 + String.valueOf(pageText).length();
                    String withTitleText = new StringBuilder(capacity).append(title).append("\n").append(pageText).toString();
                    this.collector.addText(withTitleText, this.withTitle, this.webView.getX(), this.webView.getY(), this.webView.getWidth(), this.webView.getHeight());
                }
                else {
                    this.collector.addText(pageText, this.withTitle, this.webView.getX(), this.webView.getY(), this.webView.getWidth(), this.webView.getHeight());
                }
            }

            // Hands the collected content on once no page is pending any more.
            boolean done;
            synchronized (this.collector.lock) {
                done = this.collector.pendingCount == 0;
            }
            if (done) {
                fetcher.contentSink.onContentCollected(this.collector);
            }
        }
        catch (JSONException e) {
            AdLog.error("Json string may be malformed.");
            boolean done;
            synchronized (this.collector.lock) {
                done = this.collector.pendingCount == 0;
            }
            if (done) {
                fetcher.contentSink.onContentCollected(this.collector);
            }
        }
        catch (Throwable e) {
            AdLog.isLoggable(3);
            AppServices.instance.exceptionReporter.report("ContentFetchTask.processWebViewContent", e);
        }
    }
}
