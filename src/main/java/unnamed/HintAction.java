package unnamed;

import java.util.function.BiConsumer;

/**
 * Sets one on/off clip setting (looping) on each selected clip.
 */
public final class HintAction implements BiConsumer {
    public final boolean enabled;

    public HintAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object project, Object clip) {
        ((AudioClip) clip).looping = enabled;
    }
}
