package unnamed;

/** Loads the ad directives; a load's result or failure is placed on it as a task (DelegatingListener kind 24). */
public class DirectiveLoader extends TaskHost {
}
