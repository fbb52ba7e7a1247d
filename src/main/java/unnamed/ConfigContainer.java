package unnamed;

import java.util.Date;

/** One stored config: its values and the time it was fetched. */
public final class ConfigContainer {
    public final org.json.JSONObject configs;
    public final Date fetchTime;

    public ConfigContainer(org.json.JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
