package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A cached HTTP response: its body, validators (etag, last modified) and headers. */
public class CachedEntry {
    public byte[] data;
    public String etag;
    public long lastModified;
    public Map responseHeaders = Collections.emptyMap();
    public List allHeaders;
}
