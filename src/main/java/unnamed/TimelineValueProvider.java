/*
 * Exposes a timeline descriptor together with a value, both read through getters.
 */
package unnamed;

public interface TimelineValueProvider
{
    Timeline getDescriptor();

    Object getValue();
}
