package unnamed;

/**
 * Builds the component it registers.
 */
public interface Registrar {
    Object createComponent();
}
