/*
 * Callback contract that returns a title string for a given int position.
 */
package app.fastscroll;

public interface SectionTitleProvider {
    String getTitle(int position);
}
