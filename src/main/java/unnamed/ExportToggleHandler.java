package unnamed;

/**
 * The export screen's preview switch (CheckedChangeDispatcher kind 11): host holds the export
 * screen (an AudioExportFragment), readiness tells whether the analysis the preview needs is
 * ready, and suppressed is set while the screen sets the switch itself.
 */
public final class ExportToggleHandler {
    public final BackPressCallback host;
    public final AudioExportViewModel exportModel;
    public final Readiness readiness;
    public boolean suppressed;

    public ExportToggleHandler(BackPressCallback host, AudioExportViewModel exportModel, Readiness readiness) {
        this.host = host;
        this.exportModel = exportModel;
        this.readiness = readiness;
    }

    /** Shows the current state on the screen again. */
    public void render() {
        exportModel.stateHolder.publish(exportModel.currentState());
    }

    /** Whether everything the preview needs is ready. */
    public interface Readiness {
        boolean isReady();
    }
}
