package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Collects finished load traces. */
public final class TraceSink {
    public final List<Map<String, Object>> records = new ArrayList<>();

    public synchronized void submit(Map<String, Object> record) {
        records.add(record);
    }
}
