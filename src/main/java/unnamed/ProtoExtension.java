/*
 * An empty final subclass of OptionRegistry that adds nothing of its own.
 */
package unnamed;

public final class ProtoExtension extends OptionRegistry {}
