/*
 * The four visibility levels a callable member can report.
 */
package reflect;

public enum Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;

}
