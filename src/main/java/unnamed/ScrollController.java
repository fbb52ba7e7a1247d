package unnamed;

/**
 * A scrolling view's side of a differential fling: the factor that turns a motion axis value into
 * pixels, a fling of the given velocity on the view's own axis, and stopping the fling.
 */
public interface ScrollController {
    float getScrollOffset();

    boolean onScroll(float velocity);

    void scrollToEnd();
}
