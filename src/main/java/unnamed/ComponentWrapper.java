package unnamed;

/**
 * Base of the builders of generated lite messages: a builder starts from a new mutable instance
 * of its default instance's class (dispatchMethod 4).
 */
public class ComponentWrapper {
    public final GeneratedMessage2 defaultInstance;
    public GeneratedMessage2 instance;

    public ComponentWrapper(GeneratedMessage2 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessage2) defaultInstance.runMethod(4);
    }
}
