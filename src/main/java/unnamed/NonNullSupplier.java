/*
 * Each get call returns the source's current value cast to SettingsValue, after passing it through
 * ColorUtil.checkNotNull.
 */
package unnamed;

public final class NonNullSupplier implements Provider4
{
    public final PlayerSettings source;

    public NonNullSupplier(final PlayerSettings source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        final SettingsValue settingsValue = (SettingsValue)this.source.value;
        ColorUtil.checkNotNull(settingsValue);
        return settingsValue;
    }
}
