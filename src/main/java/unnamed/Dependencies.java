/*
 * Immutable holder that groups a render target, a playback callback and a control state so they
 * can be passed around as one value.
 */
package unnamed;

public final class Dependencies {
    public final RenderTarget first;
    public final PlaybackCallback2 second;
    public final ControlState third;

    public Dependencies(RenderTarget a, PlaybackCallback2 b, ControlState c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
