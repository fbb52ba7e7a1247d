/*
 * Handles a map of string parameters in one of three ways picked by kind: kind 0 may start an
 * AsyncSource, kind 1 sets browser rendering, and any other kind edits cookies through a
 * CookieManager. Values such as the cookie URL and the clear suffix are read from ConfigHolder's
 * flags on each call rather than kept.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;

public final class WebViewMessageHandler implements MapConsumer {
   public final byte kind;
   public final Object target;

   /**
    * This constructor always selects the cookie branch, with the cookie manager taken from
    * AppServices.
    */
   public WebViewMessageHandler(Context context) {
      this.kind = 2;
      this.target = AppServices.instance.webViewSupport.getCookieManager();
   }

   public WebViewMessageHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(HashMap params) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            // Starting is gated by a flag; any Throwable from the start future is routed to
            // Fallbacks.ignoreError on the inline executor, so failures do not reach the caller.
            FlagKey enabledKey = FlagKeys.asyncStartEnabled;
            if ((Boolean)ConfigHolder.instance.flags.get(enabledKey)) {
               StringUtil.catching(FutureAdapter.from(((AsyncSource)target).start(true)), Throwable.class, Fallbacks.ignoreError, InlineExecutor.instance);
            }
            return;
         case 1:
            // Boolean.parseBoolean yields true only for "true" in any case, so any other non-empty
            // value turns browser rendering off; exceptions from the setter are logged, not
            // rethrown.
            String renderInBrowser = (String)params.get("render_in_browser");
            if (!TextUtils.isEmpty(renderInBrowser)) {
               try {
                  ((BrowserRenderToggle)target).setRenderInBrowser(Boolean.parseBoolean(renderInBrowser));
               } catch (Exception e) {
                  ErrorLog.warn("Invalid render_in_browser state", e);
               }
            }

            return;
         default:
            CookieManager manager = (CookieManager)target;
            // A null manager makes the cookie branch do nothing; the presence of "clear", whatever
            // its value, wins over "cookie".
            if (manager != null) {
               if ((String)params.get("clear") != null) {
                  // Rewrites every cookie of the configured URL as "name" followed by the configured suffix.
                  FlagKey urlKey = FlagKeys.cookieUrl;
                  String url = (String)ConfigHolder.instance.flags.get(urlKey);
                  String cookie = manager.getCookie(url);
                  if (cookie != null) {
                     // Splits the cookie header on ';' and each pair on '=', keeping the text
                     // before the first '=' as the name; a pair yielding no piece at all raises
                     // IndexOutOfBoundsException. With parts a=1 and b=2 and suffix S, the cookies
                     // set are aS and bS.
                     List parts = TextSplitter.on(new SingleCharMatcher(';')).splitToList(cookie);

                     for(int i = 0; i < parts.size(); ++i) {
                        String part = (String)parts.get(i);
                        TextSplitter pairSplitter = TextSplitter.on(new SingleCharMatcher('='));
                        SplitIterator pieces = (SplitIterator)((TokenSplitter)pairSplitter.strategy).iterator(pairSplitter, part);
                        if (!pieces.hasNext()) {
                           int capacity = String.valueOf(0).length() + 70;
                           String message = new StringBuilder(capacity)
                                 .append("position (0) must be less than the number of elements that remained (0)")
                                 .toString();
                           throw new IndexOutOfBoundsException(message);
                        }

                        String name = (String)pieces.next();
                        FlagKey suffixKey = FlagKeys.cookieClearSuffix;
                        String suffix = (String)ConfigHolder.instance.flags.get(suffixKey);
                        manager.setCookie(url, String.valueOf(name).concat(String.valueOf(suffix)));
                     }
                  }
               } else {
                  // Without "clear", a non-empty "cookie" value is set as given on the configured
                  // URL.
                  String value = (String)params.get("cookie");
                  if (!TextUtils.isEmpty(value)) {
                     FlagKey urlKey = FlagKeys.cookieUrl;
                     manager.setCookie((String)ConfigHolder.instance.flags.get(urlKey), value);
                  }
               }
            }
            return;
      }
   }
}
