package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Logs which personalization arm a fetched config chose, once per choice. */
public final class PersonalizationTracker {
    /** The analytics provider and the choice last logged for each arm key. */
    public static final class State {
        public final Object provider;
        public final Map lastChoices = new HashMap();

        public State(CacheProvider provider) {
            this.provider = provider;
        }
    }

    public final State state;

    public PersonalizationTracker(CacheProvider analytics) {
        this.state = new State(analytics);
    }
}
