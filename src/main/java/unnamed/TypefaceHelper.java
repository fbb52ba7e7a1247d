/*
 * Adds no members to QueryHelper and cannot be subclassed further.
 */
package unnamed;

public final class TypefaceHelper extends QueryHelper
{
}
