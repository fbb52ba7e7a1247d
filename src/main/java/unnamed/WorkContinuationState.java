/*
 * Holds a list of work requests and collects their ids as strings into two lists at construction.
 * The static initializer creates a tag when the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WorkContinuationState {

    static {
        CoreAdapter.createTag("WorkContinuationImpl");
    }
    public final WorkIdHolder workManager;
    public final ArrayList workIds;
    public final ArrayList allIds;

    public boolean enqueued;
    public final List requests;

    // Always returns an empty set.
    public static HashSet createIdSet(WorkContinuationState workContinuation) {
        HashSet prerequisiteIds = new HashSet();
        return prerequisiteIds;
    }

    public WorkContinuationState(WorkIdHolder workIdHolder, List requests) {
        this.workManager = workIdHolder;
        this.requests = requests;
        // workIds is presized to the request count. Both lists receive the same ids in request
        // order, so they start out equal.
        this.workIds = new ArrayList(requests.size());
        this.allIds = new ArrayList();
        for (int i = 0; i < requests.size(); i++) {
            String stringId = ((WorkRequestEntry) requests.get(i)).id.toString();
            this.workIds.add(stringId);
            this.allIds.add(stringId);
        }
    }
}
