package unnamed;

/** Takes the outcome of an ad request (null when none came back). */
public interface ResultHandler {
    void update(Object result);
}
