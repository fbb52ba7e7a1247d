package unnamed;

/** Gives a job the measurement hub it works on. */
public final class HubHolder {
    public final Object hub;

    public HubHolder(MeasurementHub hub) {
        this.hub = hub;
    }
}
