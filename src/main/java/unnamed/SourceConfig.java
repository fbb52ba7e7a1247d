package unnamed;

/** The delegate a DelegateHolder keeps. */
public class SourceConfig {
}
