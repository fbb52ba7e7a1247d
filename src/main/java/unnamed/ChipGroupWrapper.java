package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/** Holds listener groups and the last padding and margin insets handed to them. */
public final class ChipGroupWrapper {
    public final ArrayList items = new ArrayList();
    public Insets lastPadding = Insets.NONE;
    public Insets lastMargin = Insets.NONE;
}
