/*
 * Runs one of two jobs chosen by kind. Kind 0 submits a DispatchTask4 that wraps the Callable and
 * EditorHost2 to the owner's executor, and returns what submit returns. Every other kind reads the
 * tags of the work spec with the string id from the WorkProcessor's database into the caller's
 * list, and returns that work spec.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {

    @Override
    public final Object call() {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any kind other than 0 takes the default branch, so the objects must then match the
        // WorkProcessor, ArrayList and String casts.
        switch (kind) {
            case 0:
                ExecutorOwner owner = (ExecutorOwner) first;
                Callable callable = (Callable) second;
                EditorHost2 uiCallback = (EditorHost2) third;
                return owner.executor.submit(new DispatchTask4(callable, uiCallback, (byte) 3));

            default:
                WorkProcessor workProcessor = (WorkProcessor) first;
                ArrayList arrayList = (ArrayList) second;
                String str = (String) third;
                WorkDatabase workDatabase = workProcessor.workDatabase;
                WorkTagDao prunerRunner = workDatabase.workTagDao();
                List list = prunerRunner.getTagsForWorkSpecId(str);
                // The caller's list receives the query rows as a side effect, alongside the
                // returned lookup value, so it must be mutable.
                arrayList.addAll(list);
                return workDatabase.workSpecDao().getWorkSpec(str);
        }
    }

    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments are first, second, third and then kind, in the order the casts in call expect
     * them.
     */
    public CallableTask(Object obj, Object obj2, Object obj3, byte b) {
        super();
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
