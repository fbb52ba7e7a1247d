package unnamed;

import com.google.firebase.encoders.DataEncoder;

/** The event transport's upload side: the encoder that writes each log request as JSON. */
public final class HttpTransport {
    public final DataEncoder encoder;

    public HttpTransport(DataEncoder encoder) {
        this.encoder = encoder;
    }
}
