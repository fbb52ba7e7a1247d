package unnamed;

import java.util.ArrayList;

/** The audio groups a main-track group is linked to (EditorViewModel.normalizeTimeline). */
public final class GroupLinks {
    public final ArrayList<String> ids = new ArrayList<>();
}
