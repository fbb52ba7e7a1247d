package unnamed;

/**
 * A button of the video editor's tool row (EditorActivity.populateToolbar). ClickHandler2 runs
 * the action by ordinal, so the order of the constants is the order of its cases.
 */
public enum EditorTool {
    ADD(R.drawable.p4_tool_icon, R.string.p4_tool_add),
    TEXT(R.drawable.p4_tool_icon, R.string.p4_tool_text),
    STICKER(R.drawable.p4_tool_icon, R.string.p4_tool_sticker),
    MUSIC(R.drawable.p4_tool_icon, R.string.p4_tool_music),
    CANVAS(R.drawable.p4_tool_icon, R.string.p4_tool_canvas),
    SPLIT(R.drawable.p4_tool_icon, R.string.p4_tool_split),
    DELETE(R.drawable.p4_tool_icon, R.string.p4_tool_delete),
    SPEED(R.drawable.p4_tool_icon, R.string.p4_tool_speed),
    VOLUME(R.drawable.p4_tool_icon, R.string.p4_tool_volume),
    ROTATE(R.drawable.p4_tool_icon, R.string.p4_tool_rotate),
    FIT(R.drawable.p4_tool_icon, R.string.p4_tool_fit),
    EDIT_TEXT(R.drawable.p4_tool_icon, R.string.p4_tool_edit_text),
    DUPLICATE(R.drawable.p4_tool_icon, R.string.p4_tool_duplicate),
    REPLACE(R.drawable.p4_tool_icon, R.string.p4_tool_replace),
    PIP(R.drawable.p4_tool_icon, R.string.p4_tool_pip),
    RELINK(R.drawable.p4_tool_icon, R.string.p4_tool_relink),
    TRANSITION(R.drawable.p4_tool_icon, R.string.p4_tool_transition),
    PROXY(R.drawable.p4_tool_icon, R.string.p4_tool_proxy),
    CROP(R.drawable.p4_tool_icon, R.string.p4_tool_crop),
    INFO(R.drawable.p4_tool_icon, R.string.p4_tool_info);

    public final int iconRes;
    public final int labelRes;

    EditorTool(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
