package unnamed;

import com.google.common.base.CharMatcher;

/**
 * A splitter's settings: the matcher of the characters trimmed from both ends of each piece, and
 * whether empty pieces are left out.
 */
public class SplitterConfig {
    public final CharMatcher trimmerMatcher;
    public final boolean omitEmpty;

    public SplitterConfig(CharMatcher trimmerMatcher, boolean omitEmpty) {
        this.trimmerMatcher = trimmerMatcher;
        this.omitEmpty = omitEmpty;
    }
}
