package unnamed;

/** The component that AdsComponents builds once and hands to its listeners. */
public class ComponentInstance {
}
