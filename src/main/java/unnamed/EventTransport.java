package unnamed;

import android.content.Context;

/** The event store's database description: its schema version, context and file name. */
public final class EventTransport {
    public static final String VERSION = "7";
    public final int version;
    public final Context context;
    public final String name;

    public EventTransport(int version, Context context, String name) {
        this.version = version;
        this.context = context;
        this.name = name;
    }
}
