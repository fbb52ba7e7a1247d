/*
 * A mutable holder that takes an id from Project.newUuid() when built; SegmentUpdate reads its
 * retryCount.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JsonPayload {
    public String requestId = Project.newUuid();
    public JSONObject payload = new JSONObject();
    public int retryCount;
    public final ArrayList pendingItems = new ArrayList();
}
