/*
 * Comparator whose ordering is picked by the mode byte. Mode 0 sorts AudioClip objects by the Long
 * that each one maps to in a HashMap held as first. Any other mode sorts MaterialButtons within
 * the MaterialButtonToggleGroup held as first. The type of first must match the mode, or the cast
 * in compare throws ClassCastException.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.HashMap;

public final class MultiComparator implements Comparator {
    public final byte mode;
    public final Object first;

    public MultiComparator(final Object first, final byte mode) {
        this.mode = mode;
        this.first = first;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                // Orders by checked state, then pressed state, then position in the group.
                final ViewGroup group = (MaterialButtonToggleGroup)this.first;
                final MaterialButton materialButton = (MaterialButton)o;
                final MaterialButton materialButton2 = (MaterialButton)o2;
                final int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(materialButton2.isChecked());
                if (compareTo == 0) {
                    final int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(materialButton2.isPressed());
                    if (compareTo2 == 0) {
                        // Buttons that are equal on both flags keep their group order; a button
                        // that is not in the group gets index -1 and sorts before the others.
                        return Integer.compare(group.indexOfChild(materialButton), group.indexOfChild(materialButton2));
                    }
                    return compareTo2;
                }
                return compareTo;
            }
            case 0: {
                final HashMap map = (HashMap)this.first;
                final AudioClip key = (AudioClip)o;
                final AudioClip key2 = (AudioClip)o2;
                // Unboxing throws NullPointerException if either key is missing from the map; for
                // example, mapped values 5 and 9 give a negative result, so the first key sorts
                // earlier.
                return Long.compare((Long)map.get(key), (Long)map.get(key2));
            }
        }
    }
}
