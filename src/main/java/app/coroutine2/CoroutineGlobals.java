/*
 * Holds process-wide ImageLoader references: a mutable current one and a fixed one built with null
 * arguments.
 */
package app.coroutine2;

import app.loader.ImageLoader;

public abstract class CoroutineGlobals {
   public static ImageLoader current;
   public static final ImageLoader emptyHolder = new ImageLoader(null, null, null, 4);
}
