package unnamed;

import java.util.UUID;

/** A work request, known by its id. */
public final class WorkRequestEntry {
    public final UUID id;

    public WorkRequestEntry(UUID id) {
        this.id = id;
    }
}
