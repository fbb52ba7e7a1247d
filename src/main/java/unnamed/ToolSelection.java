package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** The editor's tools that are in use now (AudioTimelineEditorActivity.getSelection). */
public final class ToolSelection {
    public final Set<OperationKind> selectedItems = EnumSet.noneOf(OperationKind.class);
}
