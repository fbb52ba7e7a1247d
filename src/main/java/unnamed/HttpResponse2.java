package unnamed;

import java.net.URL;

/** The answer to an upload: the status, the redirect target of a 301/302/307 and the wait time. */
public final class HttpResponse2 {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResponse2(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
