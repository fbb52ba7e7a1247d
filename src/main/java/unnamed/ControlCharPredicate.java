/*
 * Tests whether a code point is an ISO control character, that is U+0000 to U+001F or U+007F to
 * U+009F.
 */
package unnamed;

import java.util.function.IntPredicate;

public final class ControlCharPredicate implements IntPredicate {

    @Override
    public boolean test(int value) {
        return Character.isISOControl(value);
    }

}
