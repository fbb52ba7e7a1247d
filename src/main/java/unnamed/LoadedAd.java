package unnamed;

/** An ad that finished loading: the request and response it came from and its components. */
public class LoadedAd {
    /** The request side of a load. */
    public static final class Request {
        public final String requestId;

        public Request(String requestId) {
            this.requestId = requestId;
        }
    }

    /** The response side of a load. */
    public static final class Response {
        public final String responseId;

        public Response(String responseId) {
            this.responseId = responseId;
        }
    }

    /** The parts of a loaded ad. */
    public static final class Components {
        public final EventHub eventHub;

        public Components(EventHub eventHub) {
            this.eventHub = eventHub;
        }
    }

    public final Request request;
    public final Response response;
    public final Components components;
    public boolean loaded;

    public LoadedAd(Request request, Response response, Components components) {
        this.request = request;
        this.response = response;
        this.components = components;
    }

    public void finishLoading() {
        loaded = true;
    }
}
