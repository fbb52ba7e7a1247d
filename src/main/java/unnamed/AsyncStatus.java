/*
 * Wraps a status byte whose text form is IN_PROGRESS for zero and SUCCESS for every other value,
 * negatives included.
 */
package unnamed;

public final class AsyncStatus extends Checks {

    public final byte value;

    public AsyncStatus(byte value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        switch (value) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
