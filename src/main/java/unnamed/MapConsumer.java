/*
 * Callback contract that receives a raw HashMap for the implementer to handle.
 */
package unnamed;

import java.util.HashMap;

public interface MapConsumer {
    void accept(HashMap map);
}
