/*
 * Lets a frame report the frame that called it, so frames can be walked as a chain.
 */
package app.coroutine2;

public interface CallerFrame {
   CallerFrame getCallerFrame();
}
