package b5;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Task queue that hands out the newest task first: offer puts at the head, so the pool's workers
 * take the last submitted task before older ones.
 */
public final class a<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T t) {
        return super.offerFirst(t);
    }

    @Override
    public T remove() {
        return super.removeFirst();
    }
}
