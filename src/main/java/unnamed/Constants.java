/*
 * Holds one shared ActionListener, created once when the class initialises.
 */
package unnamed;

public abstract class Constants {
  public static final ActionListener defaultSpec;

  static {
    defaultSpec = new ActionListener((byte) 8);
  }
}
