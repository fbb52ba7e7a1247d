package unnamed;

/** Region edge drag on the timeline strip: sets one region's bounds to fromUs..toUs. */
public final class TrackSplitRequest implements Observer {
    public final long fromUs;
    public final String regionId;
    public final long toUs;

    public TrackSplitRequest(long fromUs, String regionId, long toUs) {
        this.fromUs = fromUs;
        this.regionId = regionId;
        this.toUs = toUs;
    }

    @Override
    public final void apply(AudioProject project) {
        project.setRegionBounds(fromUs, regionId, toUs);
    }
}
