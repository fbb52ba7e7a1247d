package unnamed;

/** The registry that a SettingBase belongs to. */
public class SettingRegistry {
}
