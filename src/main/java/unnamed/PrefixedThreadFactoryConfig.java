package unnamed;

/** Configuration a PrefixedThreadFactory of the ad SDK's task executor is made with. */
public final class PrefixedThreadFactoryConfig {
}
