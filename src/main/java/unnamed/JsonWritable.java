package unnamed;

import android.util.JsonWriter;
import java.io.IOException;

/** Something that writes itself as JSON. */
public interface JsonWritable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
