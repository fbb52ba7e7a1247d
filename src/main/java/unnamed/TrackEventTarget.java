package unnamed;

import java.util.concurrent.Executors;

/**
 * A periodic command as a future: each run runs the command again, so the future never completes
 * with a result; a command that throws fails the future, which ends the repetition.
 */
public final class TrackEventTarget extends Task {
    public final Runnable command;

    public TrackEventTarget(Runnable command) {
        super(Executors.callable(command, null));
        this.command = command;
    }

    @Override
    public void run() {
        try {
            command.run();
        } catch (Throwable t) {
            fail(t);
            throw t;
        }
    }
}
