/*
 * Holds two kinds of history in the same loosely typed fields, each group of methods casting them
 * its own way, so one instance serves only one group. record, restoreLast, reset, isCurrent and
 * getTopId keep an undo stack of StoreConfig entries with before and after JSON snapshots of an
 * AudioProject, where lastName and lastEntry mark an entry open for merging. (The batch of
 * MessageRecords that shared these fields is RecordBatch.)
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;

import org.json.JSONException;

public final class UndoHistory {
    public Object lastEntry;
    public Object lastName;
    public long nextId;
    public Object stack;
    public AbstractCollection redoStack;

    public UndoHistory() {
    }

    /**
     * Ends any open merge: clears the label and entry, and sets the top entry's time to 0 so the
     * 1500 ms window in record is no longer measured from that edit.
     */
    public final void reset() {
        this.lastName = null;
        this.lastEntry = null;
        StoreConfig storeConfig = (StoreConfig) ((ArrayDeque) this.stack).peek();
        if (storeConfig != null) {
            storeConfig.time = 0L;
        }
    }

    public final boolean commit(AudioProject audioProject, String str, String str2, Observer observer) {
        StoreConfig storeConfig = null;
        ArrayDeque arrayDeque = (ArrayDeque) this.stack;
        long nanoTime = System.nanoTime() / 1000000;
        // Merge rule for label str2: if it equals lastName, reuse lastEntry only while it is still
        // on top; otherwise reuse the top entry when it has the same label and was touched under
        // 1500 ms ago. Example: top saved at 10,000 ms with label "gain", a new "gain" edit at
        // 11,200 ms gives 1,200 < 1500, so both edits share one entry.
        if (str2 != null) {
            StoreConfig storeConfig2 = (StoreConfig) arrayDeque.peek();
            if (str2.equals(this.lastName)) {
                StoreConfig storeConfig3 = (StoreConfig) this.lastEntry;
                storeConfig = (storeConfig3 == null || storeConfig2 != storeConfig3) ? null : storeConfig3;
            } else if (storeConfig2 != null && str2.equals(storeConfig2.key) && nanoTime - storeConfig2.time < 1500) {
                storeConfig = storeConfig2;
            }
        }
        String jsonString = audioProject.toJsonString();
        if (storeConfig != null) {
            cloneRecord(audioProject, storeConfig.before);
        }
        observer.apply(audioProject);
        String jsonString2 = audioProject.toJsonString();
        // If the observer leaves the JSON unchanged, nothing is pushed or updated and the method
        // returns false.
        if (jsonString2.equals(jsonString)) {
            return false;
        }
        if (storeConfig != null) {
            storeConfig.after = jsonString2;
            storeConfig.time = nanoTime;
        } else {
            // A new entry takes the next id, so ids rise by one per pushed entry; push adds at the
            // head and removeLast trims the oldest, keeping at most 100 entries.
            long j = this.nextId + 1;
            this.nextId = j;
            StoreConfig storeConfig4 = new StoreConfig(j, str, str2, jsonString, jsonString2, nanoTime);
            arrayDeque.push(storeConfig4);
            if (str2 != null && str2.equals(this.lastName)) {
                this.lastEntry = storeConfig4;
            }
            while (arrayDeque.size() > 100) {
                arrayDeque.removeLast();
            }
        }
        ((ArrayDeque) this.redoStack).clear();
        return true;
    }

    /**
     * Rebuilds a project from a saved JSON snapshot while keeping the ui of the given project. A
     * snapshot that fails to parse is logged and yields null; a failure copying ui throws
     * IllegalStateException.
     */
    public static AudioProject cloneRecord(AudioProject audioProject, String str) {
        try {
            AudioProject parseProject = AudioProject.parseProject(str);
            try {
                parseProject.ui = AudioProject.copyJson(audioProject.ui);
                return parseProject;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } catch (JSONException e2) {
            Logger4.log(e2);
            return null;
        }
    }

    /**
     * Undoes only the open merged entry, and only when its label matches and it is still on top;
     * it is then popped and the project before it is returned, otherwise null.
     */
    public final AudioProject restoreLast(AudioProject audioProject, String str) {
        ArrayDeque arrayDeque = (ArrayDeque) this.stack;
        StoreConfig storeConfig = (StoreConfig) this.lastEntry;
        if (storeConfig == null || !str.equals(this.lastName) || arrayDeque.peek() != storeConfig) {
            return null;
        }
        arrayDeque.pop();
        this.lastEntry = null;
        return cloneRecord(audioProject, storeConfig.before);
    }

    public final boolean isCurrent(String str) {
        return str.equals(this.lastName) && ((StoreConfig) this.lastEntry) != null && ((ArrayDeque) this.stack).peek() == ((StoreConfig) this.lastEntry);
    }

    /**
     * Returns 0 for an empty stack; pushed ids start at 1 when nextId starts at 0.
     */
    public final long getTopId() {
        ArrayDeque arrayDeque = (ArrayDeque) this.stack;
        if (arrayDeque.isEmpty()) {
            return 0L;
        }
        return ((StoreConfig) arrayDeque.peek()).id;
    }
}
