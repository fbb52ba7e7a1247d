package unnamed;

/**
 * Runs the "configure_app_assets" consent action: kind 1 reloads the consent state of the
 * controller's form.
 */
public final class AssetConfigTask implements Runnable {
    public final ConsentAdController controller;
    public final byte kind;

    public AssetConfigTask(ConsentAdController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConsentForm form = (ConsentForm) this.controller.state;
        if (form != null) {
            form.consentStore.preferences.edit().putBoolean("app_assets_configured", true).apply();
        }
    }
}
