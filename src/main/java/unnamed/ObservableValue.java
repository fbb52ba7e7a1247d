package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A live value that can be posted from any thread: the posted value waits in pendingData under
 * dataLock until the main thread sets it (RunnableTask2 kind 20).
 */
public class ObservableValue<T> extends MutableLiveData<T> {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
}
