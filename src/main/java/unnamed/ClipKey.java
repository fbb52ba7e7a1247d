/*
 * Value key made of a text and a from and to index; equality compares all three, with
 * TextUtils.equals treating two null texts as equal, and hashCode uses the same fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class ClipKey implements ItemKey {

    public String text;
    public int fromIndex;
    public int toIndex;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClipKey)) return false;
        ClipKey that = (ClipKey) o;
        return TextUtils.equals(text, that.text)
                && fromIndex == that.fromIndex
                && toIndex == that.toIndex;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(text, fromIndex, toIndex);
    }
}
