/*
 * Runnable that calls refresh on the target of the given ImageLoadTask when run, whichever
 * constructor built it. The kind byte only picks between two switch branches that make the same
 * call.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
    public final byte kind;
    public final ImageLoadTask task;

    public DispatchTask2(ImageLoadTask imageLoadTask, int i, Throwable error) {
        this.kind = (byte) 0;
        this.task = imageLoadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        ImageLoadTask imageLoadTask = this.task;
        switch (b) {
            case 0:
                imageLoadTask.target.refresh();
                return;
            default:
                imageLoadTask.target.refresh();
                return;
        }
    }

    public DispatchTask2(ImageLoadTask imageLoadTask) {
        this.kind = (byte) 1;
        this.task = imageLoadTask;
    }
}
