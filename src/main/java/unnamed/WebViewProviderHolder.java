/*
 * Builds one shared factory once, when the class is first loaded. If the handler can be created,
 * it is wrapped in a proxy for the boundary interface and adapted. If the handler's class is
 * missing, a NoopWebViewProvider is used. For the other reflection errors the exception is logged
 * and provider stays null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderHolder {
  public static final WebViewFactoryBoundary provider;

  static {
    WebViewFactoryBoundary factory = null;
    InvocationHandler handler = null;
    boolean loaded = false;
    try {
      handler = TimelineUtil.createHandler();
      loaded = true;
    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Log2.log(e);
    } catch (ClassNotFoundException e) {
      // No provider available: fall back to the stand-in.
      factory = new NoopWebViewProvider((byte) 3);
    }
    if (loaded) {
      factory = new ProviderAdapter((WebViewProviderFactoryBoundaryInterface) IntentFactory.createProxy(
          WebViewProviderFactoryBoundaryInterface.class, handler), (byte) 20);
    }
    provider = factory;
  }
}
