/*
 * Runnable with two behaviours picked by its constructor. Kind 0 runs a DispatchLongsRunnable for
 * a PlaybackClock only if the clock's token still matches the stored id. Kind 1 passes the id to a
 * LongConsumer unless the AudioEditorViewModel has been released. target and argument hold the
 * objects that run casts back.
 */
package unnamed;

import java.util.HashSet;
import java.util.function.LongConsumer;

public final class TaskRunnable3 implements Runnable {

    /**
     * Set to 0 or 1 by the constructor that ran; any value other than 0 takes the view-model
     * branch.
     */
    public final byte kind;
    public final Object argument;
    public final Object target;
    public final long id;

    public TaskRunnable3(final PlaybackClock playbackClock, final long id, final DispatchLongsRunnable dispatchLongsRunnable) {
        super();
        this.kind = 0;
        this.target = playbackClock;
        this.id = id;
        this.argument = dispatchLongsRunnable;
    }

    public TaskRunnable3(final AudioEditorViewModel audioEditorViewModel, final LongConsumer longConsumer, final long id) {
        super();
        this.kind = 1;
        this.target = audioEditorViewModel;
        this.argument = longConsumer;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                final AudioEditorViewModel audioEditorViewModel = (AudioEditorViewModel)this.target;
                final LongConsumer longConsumer = (LongConsumer)this.argument;
                final long id = this.id;
                final HashSet undoableActionIds = AudioEditorViewModel.undoableActionIds;
                // Once the view model is released, the consumer is no longer called.
                if (!audioEditorViewModel.released) {
                    longConsumer.accept(id);
                }
                return;
            }
            case 0: {
                final PlaybackClock playbackClock = (PlaybackClock)this.target;
                // A stale runnable does nothing. For example, one with id 5 finds currentToken at
                // 6 and skips.
                final long id2 = this.id;
                final DispatchLongsRunnable dispatchLongsRunnable = (DispatchLongsRunnable)this.argument;
                // Only the most recently scheduled token may fire.
                if (id2 == playbackClock.currentToken) {
                    // Because scheduled is cleared first, it already reads false while
                    // dispatchLongsRunnable runs.
                    playbackClock.scheduled = false;
                    dispatchLongsRunnable.run();
                }
            }
        }
    }
}
