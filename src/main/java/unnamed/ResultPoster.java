/*
 * A runnable posted to the main thread. Kind 3 (MyApplication, 200 ms after start-up) runs the
 * start-up task. Instances of other kinds do nothing when run and serve as markers.
 */
package unnamed;

public final class ResultPoster implements Runnable {
    public final byte kind;

    public ResultPoster(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            new AppStartup().start();
        }
    }
}
