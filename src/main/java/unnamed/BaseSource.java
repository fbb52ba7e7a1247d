/*
 * Abstract base that joins AbstractSource behavior with the SourceContract interface.
 */
package unnamed;

public abstract class BaseSource extends AbstractSource implements SourceContract {
}
