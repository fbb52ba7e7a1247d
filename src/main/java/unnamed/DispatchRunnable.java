/*
 * Calls dispatch on its DispatchTarget when run; every type value leads to that same call.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {

    public final DispatchTarget target;
    public final byte type;

    public DispatchRunnable(DispatchTarget dispatcher, byte type) {
        this.type = type;
        target = dispatcher;
    }
    
	public void run() {
        byte type2 = type;
        DispatchTarget dispatchTarget = target;
        switch (type2) {
            case 0: dispatchTarget.dispatch(); break;
            default: dispatchTarget.dispatch(); break;
        }
    }
    
}
