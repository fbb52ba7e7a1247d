package unnamed;

/** An owner whose started flag follows its lifecycle: set on ON_START, cleared on ON_STOP. */
public class StartStopHolder {
    public boolean started;
}
