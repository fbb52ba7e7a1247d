/*
 * Holds the shared NONE instance, a NamedMatcher described as CharMatcher.none().
 */
package unnamed;

/**
 * Named matcher described as {@code CharMatcher.none()}.
 */
public final class NoneMatcher extends NamedMatcher {
  public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

  public NoneMatcher(String description) {
    super(description);
  }
}
