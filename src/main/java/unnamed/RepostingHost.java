package unnamed;

/** A host whose worker runs reposted tasks: d readies the host, V0 gives its scheduler. */
public interface RepostingHost {
    void d();

    Scheduler V0();

    interface Scheduler {
        void s2(Runnable task);
    }
}
