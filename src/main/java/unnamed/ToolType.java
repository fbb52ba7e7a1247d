/*
 * Fixed set of tool kinds; declaration order sets each constant's ordinal.
 */
package unnamed;

public enum ToolType {
    HD_EXPORT,
    TAGS,
    REVERB,
    DELAY,
    DE_ESSER,
    LIMITER,
    TRACKS,
    PROJECTS;

    ToolType() {
    }
}
