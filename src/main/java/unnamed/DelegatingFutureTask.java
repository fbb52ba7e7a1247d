/*
 * Future that, when run, completes from its delegate future through setFuture. clear drops the
 * delegate, and after that run does nothing and pendingToString returns null.
 */
package unnamed;

public final class DelegatingFutureTask extends BaseSource implements Runnable {

    public ExecutableFuture delegate;

    @Override
    public final void clear() {
        this.delegate = null;
    }

    @Override
    public final String pendingToString() {
        ExecutableFuture currentDelegate = this.delegate;
        if (currentDelegate != null) {
            String delegateStr = currentDelegate.toString();
            // 11 reserves room for "delegate=[" and the closing bracket.
            return new StringBuilder(delegateStr.length() + 11).append("delegate=[").append(delegateStr).append("]").toString();
        }
        return null;
    }

    @Override
    public final void run() {
        ExecutableFuture currentDelegate = this.delegate;
        if (currentDelegate != null) {
            setFuture(currentDelegate);
        }
    }
}
