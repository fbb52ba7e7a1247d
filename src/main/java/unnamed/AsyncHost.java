package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Runs a search for one source and key on its executor and hands the built results to its
 * listener (TypedHolder kind 27, RunnableTask3).
 */
public class AsyncHost {
    public Object source;
    public String key;
    public FilterSpec filter;
    public ConfigSpec config;
    public ExtraSpec extras;
    public ResultBuilder resultBuilder;
    public ResultListener listener;
    public ExecutorService executor;
    public final List items = new ArrayList<>();

    public List currentItems() {
        return new ArrayList<>(items);
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    /** Builds the results of a query from the result text and the current items. */
    public interface ResultBuilder {
        ArrayList build(Object source, String key, boolean partial, String query, String result, List items, FilterSpec filter, ConfigSpec config);
    }

    /** Receives the built results. */
    public interface ResultListener {
        void onResults(ArrayList results, ExtraSpec extras);
    }
}
