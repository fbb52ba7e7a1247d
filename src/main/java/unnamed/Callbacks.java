/*
 * Contract of three callbacks, without arguments or results, for start, stop and release.
 */
package unnamed;

public interface Callbacks {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRelease();
}
