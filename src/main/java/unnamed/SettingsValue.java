package unnamed;

/** A settings value that a settings message holds and a provider hands out. */
public class SettingsValue {
}
