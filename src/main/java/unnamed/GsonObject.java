/*
 * Gives subclasses a toString built by writing the object through a lenient JsonWriter2 into a
 * StringWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class GsonObject
{
    @Override
    public final String toString()
    {
        try
        {
            StringWriter stringWriter = new StringWriter();
            JsonWriter2 jsonWriter = new JsonWriter2(stringWriter);
            jsonWriter.lenient = true;
            // The string returned is whatever this call writes into the StringWriter.
            com.google.gson.internal.bind.a.w.b(jsonWriter , this);
            return stringWriter.toString();
        }
        catch(IOException e)
        {
            // A StringWriter does no real I/O, so an IOException here is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
