/*
 * Defines a boolean shared-preference flag under a fixed key, defaulting to false.
 */
package unnamed;

public abstract class ScarFlags {

  public static final SharedPreferenceValue scarThreadFlag =
      SharedPreferenceValue.ofBoolean("gads:limit_scar_service_thread_ph:enabled", false);

}
