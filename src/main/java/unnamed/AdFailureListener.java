package unnamed;

/** Told the error of a failed ad load. */
public interface AdFailureListener {
    void onAdFailed(AdEvent error);
}
